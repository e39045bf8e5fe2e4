package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import l1.a_2;
import l1.d_2;
import l1.f_2;
import l1.j_2;

/**
 * Stand-in for the store's billing client (the library's build shrank the names). No store is
 * here, so it answers unpaid: it knows no product and no owned purchase unless a test's own call
 * adds one, and a purchase flow ends with no purchase unless a test set one. Answers come on the
 * main thread, as the store's do.
 */
public class b_2 {
    public interface StateListener {
        void onBillingSetupFinished(d_2 result);

        void onBillingServiceDisconnected();
    }

    public interface PurchasesListener {
        void onPurchasesUpdated(d_2 result, List<Purchase> purchases);
    }

    /** Hands the purchase flows' purchases to the app until b ends that. */
    public static final class Updates {
        public PurchasesListener listener;

        public void b() {
            listener = null;
        }
    }

    /** Set by a test alone: the products offered, the purchases owned, what the next flow buys. */
    public static final List<SkuDetails> products = new ArrayList<>();
    public static final List<Purchase> owned = new ArrayList<>();
    public static Purchase nextPurchase;

    /** Connection state: 0 disconnected, 2 connected, 3 closed. */
    public int a;
    public final Updates d = new Updates();
    public Context e;
    /** The bound store service: none, as no store is here. */
    public Object f;
    public j_2 g;
    /** The worker for the store's calls: none, as no call waits on a store here. */
    public ExecutorService s;
    private final Handler main = new Handler(Looper.getMainLooper());

    public b_2(Context context, PurchasesListener listener) {
        e = context;
        d.listener = listener;
    }

    public boolean a() {
        return a == 2;
    }

    /**
     * Connects at once without binding any service, where the billing library binds the store's
     * billing service first.
     */
    public void startConnection(StateListener listener) {
        g = new j_2(listener);
        a = 2;
        main.post(() -> {
            if (a()) {
                listener.onBillingSetupFinished(new d_2(d_2.OK));
            }
        });
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<>(owned);
    }

    public void querySkuDetails(List<String> skuList, f_2 listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails product : products) {
            if (skuList.contains(product.b.optString("productId"))) {
                found.add(product);
            }
        }
        main.post(() -> listener.a(new d_2(d_2.OK), found));
    }

    /**
     * Only flags matching owned purchases and answers nothing; the library sends this to the store
     * and answers a listener.
     */
    public void acknowledgePurchase(a_2 params) {
        for (Purchase purchase : owned) {
            if (params.a.equals(purchase.a())) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (JSONException ignored) {
                }
            }
        }
    }

    /**
     * Ignores the activity and shows no purchase screen, unlike the library.
     */
    public void launchBillingFlow(Activity activity, SkuDetails product) {
        Purchase bought = nextPurchase;
        nextPurchase = null;
        if (bought != null) {
            owned.add(bought);
        }
        main.post(() -> {
            if (d.listener != null) {
                d.listener.onPurchasesUpdated(new d_2(bought == null ? d_2.USER_CANCELED : d_2.OK),
                        bought == null ? null : Collections.singletonList(bought));
            }
        });
    }
}
