/*
 * Decides whether to offer an update by comparing the store's available version code with the
 * installed one. It records the session number in the shared preferences, so the dialog appears at
 * most once per session number. Accepting starts the update flow on the given activity; Later only
 * closes the dialog.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.tallavia.Calculator.App;
import com.tallavia.Calculator.R;

/** Offers the update that the store has for the app, once a session. */
public class UpdateHelper {
    public final Activity activity;
    public final AppUpdateManager updateManager = new AppUpdateManager();

    public UpdateHelper(Activity activity) {
        this.activity = activity;
    }

    public void check(int sessionNum, int uncaughtException) {
        showDialogIfNeeded(sessionNum, uncaughtException);
    }

    /**
     * Shows the update dialog when the store offers a newer version and the dialog has not been
     * shown in this session. Returns whether it showed.
     */
    public boolean showDialogIfNeeded(int sessionNum, int uncaughtException) {
        if (!isUpdateAvailable() || App.preferences.getInt("updateDialogSession") == sessionNum) {
            return false;
        }
        // Saved before the dialog shows, so even a dismissed dialog counts for this session. With
        // session 3 stored, calls with 3 return false until the number changes.
        App.preferences.putInt("updateDialogSession", sessionNum);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update, (dialog, which) -> startUpdate())
                .setNegativeButton(R.string.later, null)
                .show();
        return true;
    }

    public void startUpdate() {
        App.logEvent("update", "action", "start");
        updateManager.startUpdateFlow(activity);
    }

    public boolean isUpdateAvailable() {
        try {
            int installed = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionCode;
            return updateManager.availableVersionCode() > installed;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be looked up, no update is offered.
            return false;
        }
    }
}
