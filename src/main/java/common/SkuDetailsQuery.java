/*
 * Captures a product list and a result listener so the query can be passed as a Runnable, for
 * example to executeServiceRequest. run reads billingClient when it executes, not when it is
 * constructed.
 */
package common;

import com.tallavia.Calculator.BillingManager;

import java.util.ArrayList;

import l1.f_2;

/** Asks the billing client for the details of the listed products. */
public class SkuDetailsQuery implements Runnable {
    public final BillingManager billingManager;
    public final ArrayList<String> skuList;
    public final f_2 listener;

    public SkuDetailsQuery(BillingManager billingManager, ArrayList<String> skuList, f_2 listener) {
        this.billingManager = billingManager;
        this.skuList = skuList;
        this.listener = listener;
    }

    @Override
    public void run() {
        billingManager.billingClient.querySkuDetails(skuList, listener);
    }
}
