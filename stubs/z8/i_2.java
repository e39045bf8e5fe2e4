package z8;

import android.util.Log;

/** Stand-in for the billing library's log helper (its build shrank the name). */
public class i_2 {
    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    public static void g(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
