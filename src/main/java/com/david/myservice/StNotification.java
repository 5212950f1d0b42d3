/*
 * Posts and cancels a single status-bar notification for the service under the fixed id 2450.
 * Because both calls use the same id, posting again replaces the existing notification rather than
 * adding another, and cancelling removes it.
 */
package com.david.myservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class StNotification {

    private NotificationManager mNotification;
    private final int NOTIFICATION_ID = 2450;
    private Context mContext;

    public StNotification(Context c) {
	mContext = c;
	mNotification = (NotificationManager) c
		.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void enableNotification() {
	myNotify();
    }

    public void disableNotification() {
	myNotifyCancel();

    }

    private void myNotify() {
	String ticker = mContext.getString(R.string.notify_ticker);
	String title = mContext.getString(R.string.notify_title);
	String text = mContext.getString(R.string.notify_text);
	// Tapping the notification opens SimpleTouchMain.
	Intent notiIntent = new Intent(mContext, SimpleTouchMain.class);
	// Tapping the notification opens SimpleTouchMain in a new task.
	notiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	// Request code 0 and no flags.
	PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notiIntent, 0);
	// 상태바 설정
	Notification myNoti = new Notification(R.drawable.kedit, ticker,
		System.currentTimeMillis());
	// Alternates wait and vibrate durations in milliseconds: wait 100, vibrate 400, wait 100,
	// vibrate 300.
	long[] vibr = { 100, 400, 100, 300 };
	myNoti.vibrate = vibr;
	myNoti.contentIntent = pendingIntent;
	// Title and text go into the extras bundle instead of being set through a builder.
	myNoti.extras.putCharSequence(Notification.EXTRA_TITLE, title);
	myNoti.extras.putCharSequence(Notification.EXTRA_TEXT, text);
	mNotification.notify(NOTIFICATION_ID, myNoti);
    }

    private void myNotifyCancel() {
	mNotification.cancel(NOTIFICATION_ID);
    }
}
