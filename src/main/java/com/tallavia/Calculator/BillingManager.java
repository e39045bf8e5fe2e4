/*
 * Wraps the billing client for one activity. The constructor creates the client with a purchase
 * callback and starts its connection at once. Every later request goes through
 * executeServiceRequest, which runs it only while the client reports a connection. Results reach
 * the caller through PurchaseListener: first the product query request, then the purchases already
 * owned.
 */
package com.tallavia.Calculator;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

import java.util.List;

import l1.a_2;
import l1.d_2;

/**
 * Connects the billing client and, once it is ready, has the listener query the premium product
 * and hands it the purchases already owned. Purchases that a purchase flow ends with go to the
 * listener too.
 */
public class BillingManager {
    /**
     * Callbacks for the billing owner; only onPurchasesUpdated must be written, and the other two
     * default to doing nothing.
     */
    public interface PurchaseListener {
        void onPurchasesUpdated(List<Purchase> purchases);

        default void onBillingDisconnected() {
        }

        default void queryPremiumSku() {
        }
    }

    public final Activity activity;
    public b_2 billingClient;

    public BillingManager(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        billingClient = new b_2(activity, (result, purchases) -> {
            // Failed or cancelled flows, and a null list, never reach the listener.
            if (result.a == d_2.OK && purchases != null) {
                listener.onPurchasesUpdated(purchases);
            }
        });
        billingClient.startConnection(new b_2.StateListener() {
            @Override
            public void onBillingSetupFinished(d_2 result) {
                if (result.a == d_2.OK) {
                    // Runs only after a successful setup; the product query is requested first,
                    // then the purchases already owned are passed on.
                    listener.queryPremiumSku();
                    listener.onPurchasesUpdated(billingClient.queryPurchases());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                listener.onBillingDisconnected();
            }
        });
    }

    /** Runs the request while the client is connected. */
    public void executeServiceRequest(Runnable request) {
        // A null client or a lost connection drops the request with only a warning; nothing is
        // queued or retried.
        if (billingClient != null && billingClient.a()) {
            request.run();
        } else {
            Log.w("BillingManager", "The billing client is not connected.");
        }
    }

    public void acknowledgePurchase(a_2 params) {
        executeServiceRequest(() -> billingClient.acknowledgePurchase(params));
    }

    public void initiatePurchaseFlow(SkuDetails skuDetails) {
        executeServiceRequest(() -> billingClient.launchBillingFlow(activity, skuDetails));
    }
}
