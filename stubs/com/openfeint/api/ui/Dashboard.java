/* Stand-in for OpenFeint's dashboard: there is no dashboard to show, so open() logs it. */
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {
    public static void open() {
        Log.i("OpenFeint", "dashboard opened");
    }
}
