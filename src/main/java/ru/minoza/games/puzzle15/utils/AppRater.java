/*
 * Shows a rating prompt unless a flag in its own private preferences file is set. The Rate and No
 * thanks handlers set that flag, so every later call returns before it builds a dialog.
 */
package ru.minoza.games.puzzle15.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import ru.minoza.games.puzzle15.R;

/**
 * Asks the player to rate the game. The caller decides when to ask; after Rate or No thanks it
 * never asks again, after Later it asks at the next call.
 */
public class AppRater {
    private static final String PREF_FILENAME = "apprater";
    private static final String PREF_DONT_SHOW_AGAIN = "dontshowagain";

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE);
        // A missing key reads as false, so the very first call shows the dialog.
        if (prefs.getBoolean(PREF_DONT_SHOW_AGAIN, false)) {
            return;
        }
        // Later has no listener, so it only closes the dialog and leaves the flag unset. A dialog
        // dismissed any other way also leaves the flag unset.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage("If you enjoy playing, please take a moment to rate the game. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        // commit writes the flag at once, so a call right after this returns
                        // early.
                        prefs.edit().putBoolean(PREF_DONT_SHOW_AGAIN, true).commit();
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(PREF_DONT_SHOW_AGAIN, true).commit();
                    }
                })
                .show();
    }
}
