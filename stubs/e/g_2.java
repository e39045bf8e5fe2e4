package e;

import android.app.Activity;

/**
 * Stand-in for the base activity of the app's outside support library (its build shrank the
 * name). The screens need nothing of it beyond android.app.Activity.
 */
public class g_2 extends Activity {
}
