/*
 * Reads skuDetails and billingManager from the purchase screen on each tap. The event is logged
 * only when the flow is requested, and BillingManager may still drop the request if the client is
 * not connected.
 */
package common;

import android.view.View;

import com.tallavia.Calculator.App;
import com.tallavia.Calculator.PurchaseActivity;

/** Starts the purchase flow for the premium product, once the store has told its details. */
public class PurchaseButtonClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;

    public PurchaseButtonClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.skuDetails != null) {
            App.logEvent("purchase", "action", "start");
            activity.billingManager.initiatePurchaseFlow(activity.skuDetails);
        }
    }
}
