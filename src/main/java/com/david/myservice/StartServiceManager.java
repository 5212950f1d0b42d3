/*
 * Starts RealService after the device finishes booting, but only when the "checkbox_auto"
 * preference is true, and then posts the service notification. Any other intent, including a boot
 * broadcast while auto-start is off, is only logged.
 */
package com.david.myservice;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Broadcast Receiver
 * 
 */
public class StartServiceManager extends BroadcastReceiver {
	public static final String TAG = "StartServiceManager";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Don't start service if auto start is disabled
		Boolean isAutoStartService = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("checkbox_auto", false);

		// The preference defaults to false, so auto-start stays off until the user enables it.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && isAutoStartService) {
			ComponentName comp = new ComponentName(context.getPackageName(), RealService.class.getName());
			// A null result means the service component could not be found, so no notification is
			// posted.
			ComponentName service = context.startService(new Intent().setComponent(comp));
			if (null != service) {
			    StNotification mySt;
			    mySt = new StNotification(context);
			    mySt.enableNotification();
			} else {
				Log.e(TAG, "Could not start service " + comp.toString());
			}
		} else {
			Log.e(TAG, "Received unexpected intent " + intent.toString());
		}
	}
	
}
