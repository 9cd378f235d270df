/*
 * Constructs an Airpush instance with the given app id and key on every broadcast this receiver
 * gets, keeping no reference to it.
 */
package ru.minoza.games.puzzle15.airpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.airpush.android.Airpush;

public class BootReceiver  extends BroadcastReceiver {
	 
	@Override
	 public void onReceive(Context context, Intent intent) {
	  new Airpush(context, "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY");
	 }
	}
