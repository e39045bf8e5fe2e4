package com.mod;

import android.content.Context;

/** Stand-in for outside dialog code that the main screen calls at start. It shows nothing. */
public class dlg {
    public static void Show(Context context) {
    }
}
