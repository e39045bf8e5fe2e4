/*
 * Clears the label under the fixed key PurchaseActivity rather than a package name, then starts
 * the purchase screen over Settings, which stays on the back stack.
 */
package common;

import android.content.Intent;
import android.view.View;

import com.tallavia.Calculator.PurchaseActivity;
import com.tallavia.Calculator.SettingsActivity;

/** The premium row: drops its NEW label and opens the purchase screen. */
public class PremiumEditionClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public PremiumEditionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appChecker.clearFlag("PurchaseActivity");
        activity.startActivity(new Intent(activity, PurchaseActivity.class));
    }
}
