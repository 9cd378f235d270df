/* Stand-in for Airpush (no registry serves the SDK and there is no push server): it logs that
 * Airpush started for the app. */
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {
    public Airpush(Context context, String appId, String apiKey) {
        Log.i("Airpush", "Airpush started for " + appId);
    }
}
