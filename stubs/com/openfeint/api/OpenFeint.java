/* Stand-in for OpenFeint (its service no longer exists): with no server to ask, initialize signs in
 * one local player at once; scores and achievements live in memory for the process. */
package com.openfeint.api;

import android.content.Context;
import android.util.Log;

import com.openfeint.api.resource.User;

public class OpenFeint {
    private static User sCurrentUser;

    public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
        sCurrentUser = new User();
        Log.i("OpenFeint", "initialized " + settings.name + ", local player signed in");
    }

    public static boolean isUserLoggedIn() {
        return sCurrentUser != null;
    }

    public static User getCurrentUser() {
        return sCurrentUser;
    }
}
