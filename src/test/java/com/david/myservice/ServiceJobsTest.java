/*
 * Robolectric tests for the app's service features, driven through the main screen, the settings
 * screens and system broadcasts. Each test checks Robolectric's records of started or stopped
 * services, posted notifications, started activities and the main display's background. The
 * getNext calls take entries from those records in order, so each assertion consumes what the step
 * before it produced. The two helpers read the display's drawable and fake the list of running
 * services.
 */
package com.david.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Gives the resource id the main display's background was inflated from, so a test can compare
     * it with R.drawable.main_display_shape1 or shape2.
     */
    private int indicator(SimpleTouchMain main) {
        ImageView display = (ImageView) main.findViewById(R.id.main_display);
        return shadowOf(display.getBackground()).getCreatedFromResId();
    }

    /**
     * Robolectric's ActivityManager lists no running services unless told; this replaces its list
     * with one entry naming RealService, so a check for running services finds it.
     */
    private void reportServiceRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, RealService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(info));
    }

    @Test
    public void serviceSwitchStartsAndStopsTheServiceAndItsNotification() {
        SimpleTouchMain main = Robolectric.buildActivity(SimpleTouchMain.class).setup().get();
        // With nothing started yet, the display shows shape1.
        assertEquals(R.drawable.main_display_shape1, indicator(main));

        // The first click on main_btn5 should start RealService, post its notification and switch
        // the display to shape2.
        main.findViewById(R.id.main_btn5).performClick();
        assertEquals(RealService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // get(0) takes the first posted notification and throws if none was posted.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(R.drawable.kedit, posted.icon);
        assertEquals(app.getString(R.string.notify_ticker), posted.tickerText);
        assertEquals(app.getString(R.string.notify_title),
                posted.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notify_text),
                posted.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(4, posted.vibrate.length);
        // The contentIntent's saved intent targets SimpleTouchMain, so tapping the notification
        // returns to the main screen.
        assertEquals(SimpleTouchMain.class.getName(), shadowOf(posted.contentIntent)
                .getSavedIntent().getComponent().getClassName());
        assertEquals(R.drawable.main_display_shape2, indicator(main));

        // The service list is faked before the second click, so that click should stop the service
        // instead of starting it again.
        reportServiceRunning();
        main.findViewById(R.id.main_btn5).performClick();
        assertEquals(RealService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Stopping also removes the notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(R.drawable.main_display_shape1, indicator(main));

        // The faked list from above still names RealService, and a freshly created screen shows
        // shape2.
        SimpleTouchMain again = Robolectric.buildActivity(SimpleTouchMain.class).setup().get();
        assertEquals(R.drawable.main_display_shape2, indicator(again));
    }

    @Test
    public void settingsHoldTheBootSwitchAndOpenTheManual() {
        SimpleTouchMain main = Robolectric.buildActivity(SimpleTouchMain.class).setup().get();
        // Menu item 5 starts no activity, while item 3 opens EditPreferences.
        shadowOf(main).clickMenuItem(5);
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(main).clickMenuItem(3);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(EditPreferences.class.getName(), settings.getComponent().getClassName());

        // The preferences screen is built from the very intent the menu item started.
        EditPreferences prefs = Robolectric.buildActivity(EditPreferences.class, settings).setup().get();
        CheckBoxPreference auto = (CheckBoxPreference) prefs.findPreference("checkbox_auto");
        assertEquals(app.getString(R.string.checkbox_auto_title), auto.getTitle());
        // Clicking list row 1 with id 1 should open CustomDialogActivity1.
        prefs.getListView().performItemClick(null, 1, 1);
        Intent manual = shadowOf(prefs).getNextStartedActivity();
        assertEquals(CustomDialogActivity1.class.getName(), manual.getComponent().getClassName());
        CustomDialogActivity1 dialog =
                Robolectric.buildActivity(CustomDialogActivity1.class, manual).setup().get();
        // The first child of android.R.id.content is expected to be a TextView whose text mentions
        // Calendar.
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("Calendar"));
    }

    @Test
    public void bootStartsTheServiceOnlyWhenAutoStartIsOn() {
        // With auto-start off, the boot broadcast starts nothing and posts nothing; the idle call
        // delivers the queued broadcast on the main looper.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkbox_auto", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkbox_auto", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RealService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The null shows that the boot started the service exactly once.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void shakingDuringACallOpensTheMainScreen() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the service is created and started, so it already
        // exists when the service runs.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Runs onCreate and then onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(RealService.class).create().startCommand(0, 1);

        float[] shake = { 0, 25, 10 };
        // The same three x readings are sent twice, first while the phone is idle and then while
        // it is off-hook.
        for (int callState : new int[] { TelephonyManager.CALL_STATE_IDLE, TelephonyManager.CALL_STATE_OFFHOOK }) {
            shadowOf(phone).setCallState(callState);
            for (float x : shake) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(accelerometer).setValues(new float[] { x, 0, 0 }).build());
            }
        }
        // Only the jump from 0 to 25 during the call opens the screen; 25 to 10 is too small.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleTouchMain.class.getName(), opened.getComponent().getClassName());
        // The intent carries FLAG_ACTIVITY_NEW_TASK because it is started from the service and not
        // from an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The null proves that only one screen was opened, so the shake while idle opened none.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callBroadcastsRememberTheOtherPartysNumber() {
        // The number of an outgoing call is stored and returned by InNumber.getIncomingNumber.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "0101112222"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0101112222", InNumber.getIncomingNumber());

        // A ringing state carries the caller's number in the incoming_number extra; the idle state
        // that follows carries none.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra("incoming_number", "0103334444"));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        // The number from the ringing broadcast survives the later idle broadcast.
        assertEquals("0103334444", InNumber.getIncomingNumber());
    }
}
