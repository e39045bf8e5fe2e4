/*
 * Shows the purchase screen and connects it to a BillingManager that reports back through the
 * inner PurchaseUpdateListener. onCreate logs the open event, creates the manager and wires the
 * return and purchase buttons. The listener fills the premium radio button from queried SKU
 * details. When purchases are reported, it acknowledges unacknowledged ones, saves every SKU to
 * App.preferences and brings MainActivity forward. onDestroy tears down the client held by the
 * manager and clears the manager's reference to it. The public skuDetails field is written by the
 * query callback and can be read by any class holding this activity.
 */
package com.tallavia.Calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

import common.PurchaseButtonClickListener;
import common.PurchaseReturnClickListener;
import common.SkuDetailsQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import l1.a_2;
import l1.d_2;
import l1.f_2;
import l1.j_2;

import z8.i_2;

public class PurchaseActivity extends Activity {

    public App app;
    /**
     * Created on the thread that runs onCreate, so runnables posted to it from billing callbacks
     * run on that thread and may touch views.
     */
    public Handler handler;
    public BillingManager billingManager;
    /**
     * Stays null until queryPremiumSku's callback delivers a result; each delivered entry
     * overwrites it.
     */
    public SkuDetails skuDetails;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (App) getApplication();
        handler = new Handler();
        App.logEvent("purchase_activity_open", null, null);

        // The listener is an inner class, so its callbacks can reach billingManager, handler and
        // findViewById of this activity.
        billingManager = new BillingManager(this, new PurchaseUpdateListener());

        setContentView(R.layout.activity_purchase);

        findViewById(R.id.imageButtonReturn).setOnClickListener(new PurchaseReturnClickListener(this));
        findViewById(R.id.buttonPurchase).setOnClickListener(new PurchaseButtonClickListener(this));
    }

    @Override
    public final void onDestroy() {
        // Every reference is null-checked before use, so onDestroy also works when no client was
        // ever set up.
        if (null != billingManager) {
            Log.d("BillingManager", "Destroying the manager.");
            b_2 billingClient = billingManager.billingClient;
            if (null != billingClient) {
                // Teardown runs only when billingClient.a() returns true; otherwise both the
                // client and the manager's reference are left as they are.
                if (billingClient.a()) {
                    // End the billing client connection
                    try {
                        billingClient.d.b();
                        if (null != billingClient.g) {
                            j_2 serviceConnection = billingClient.g;
                            // Both fields are changed inside one block synchronized on
                            // serviceConnection.a, so code locking the same object never sees only
                            // one of them updated.
                            synchronized (serviceConnection.a) {
                                serviceConnection.c = null;
                                serviceConnection.b = true;
                            }
                        }
                        // unbindService is called only when both g and f are set, and g is nulled
                        // right after, so a repeated teardown skips the unbind.
                        if (null != billingClient.g && null != billingClient.f) {
                            i_2.e("BillingClient", "Unbinding from service.");
                            billingClient.e.unbindService(billingClient.g);
                            billingClient.g = null;
                        }
                        billingClient.f = null;
                        ExecutorService executorService = billingClient.s;
                        if (null != executorService) {
                            // shutdownNow interrupts tasks still running on the executor; the
                            // field is then nulled so it cannot be used again.
                            executorService.shutdownNow();
                            billingClient.s = null;
                        }
                    } catch (Exception e) {
                        // Any failure in the steps above is logged and swallowed, so onDestroy
                        // still reaches super.onDestroy.
                        i_2.g("BillingClient", "There was an exception while ending connection!", e);
                    } finally {
                        // Runs whether teardown succeeded or threw.
                        billingClient.a = 3;
                    }
                    billingManager.billingClient = null;
                }
            }
        }
        super.onDestroy();
    }

    public final class PurchaseUpdateListener implements BillingManager.PurchaseListener {

        @Override
        public final void onPurchasesUpdated(List<Purchase> purchases) {
            // purchases must not be null; an empty list does nothing.
            if (0 < purchases.size()) {
                for (Purchase purchase : purchases) {
                    // A missing purchaseState is read as 1, which counts as purchased; only the
                    // value 4 excludes the entry.
                    boolean isPurchased = purchase.c.optInt("purchaseState", 1) != 4;
                    if (isPurchased) {
                        // A missing acknowledged flag defaults to true, so no acknowledgement is
                        // sent in that case.
                        boolean acknowledged = purchase.c.optBoolean("acknowledged", true);
                        if (!acknowledged) {
                            // Acknowledgement if needed
                            String purchaseToken = purchase.a();
                            // The exception leaves this callback, so later purchases in the list
                            // are not processed.
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            a_2 acknowledgeParams = new a_2();
                            acknowledgeParams.a = purchaseToken;
                            billingManager.acknowledgePurchase(acknowledgeParams);
                        }
                    }
                    // A pending purchase is not paid yet: nothing is saved for it.
                    if (!isPurchased) {
                        continue;
                    }
                    // Every SKU of the purchase is saved, so a purchase covering several products
                    // marks each of them.
                    for (String sku : purchase.b()) {
                        App.preferences.savePurchasedProduct(sku);
                    }
                    // MainActivity is started once for each purchased entry. NEW_TASK is needed
                    // because the start goes through the application context rather than an
                    // activity. CLEAR_TOP removes any activities above an existing MainActivity.
                    Intent intent = new Intent(app.getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    app.startActivity(intent);
                }
            }
        }

        @Override
        public final void queryPremiumSku() {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("premium_edition");
            final f_2 skuDetailsListener = new f_2() {
                @Override
                public final void a(d_2 billingResult, List<SkuDetails> skuDetailsList) {
                    try {
                        // A null list or a failing view lookup is caught by the outer Throwable
                        // handler, leaving the button text unchanged.
                        for (final SkuDetails skuDetails : skuDetailsList) {
                            final RadioButton premiumRadioButton = findViewById(R.id.radioButtonPremiumEdition);
                            PurchaseActivity.this.skuDetails = skuDetails;
                            String title = skuDetails.b.optString("title");
                            try {
                                // Keeps the text before the first '('. For "Premium (Calc)" this
                                // gives "Premium ". With no '(' indexOf returns -1, substring
                                // throws, and the full title is kept.
                                title = title.substring(0, title.indexOf("("));
                            } catch (Throwable ignored) {
                            }
                            final String text = "  " + title + "\n" + "  " + skuDetails.b.optString("price");
                            // label is empty, so run always hides textViewSale.
                            final String label = "";
                            // The view updates are posted to handler so they run on the thread
                            // that created it in onCreate, not on whichever thread delivered this
                            // result.
                            PurchaseActivity.this.handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    premiumRadioButton.setText(text);
                                    TextView saleTextView = findViewById(R.id.textViewSale);
                                    if (label.length() > 0) {
                                        saleTextView.setVisibility(View.VISIBLE);
                                        saleTextView.setText(label);
                                    } else {
                                        saleTextView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    } catch (Throwable ignored) {
                    }
                }
            };
            // The listener above receives the result of this request.
            billingManager.executeServiceRequest(new SkuDetailsQuery(billingManager, skuList, skuDetailsListener));
        }
    }
}
