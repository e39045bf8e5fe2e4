/*
 * Closes the purchase screen and returns to whatever started it; nothing is saved or cancelled
 * here.
 */
package common;

import android.view.View;

import com.tallavia.Calculator.PurchaseActivity;

public class PurchaseReturnClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;

    public PurchaseReturnClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
