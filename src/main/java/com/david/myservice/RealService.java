/*
 * Watches the accelerometer while the service runs and opens SimpleTouchMain when the x-axis
 * reading jumps sharply during a phone call. onStart registers this object for accelerometer
 * events at game rate, and onDestroy unregisters it. Each event compares the current truncated x
 * value with the previous one kept in the static accx array.
 */
package com.david.myservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

public class RealService extends Service implements SensorEventListener {

    TelephonyManager tm;
    SensorManager sm;
    Context context;
    /**
     * Slot 0 holds the current truncated x reading and slot 1 the previous one; the first event
     * compares against the initial 0.
     */
    public static int[] accx = new int[2];
    public static int acc_flag = 0;
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        context = getBaseContext();
        int accType = event.sensor.getType();
        switch(accType){
        case Sensor.TYPE_ACCELEROMETER:

            accx[0] = (int)(event.values[0]);

            // A sudden change on the x axis during a call opens the main screen
            if(Math.abs(accx[0] - accx[1])>20){

                tm = (TelephonyManager)context.getSystemService(Service.TELEPHONY_SERVICE);
                if(tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK){

                    Log.d("testtttttt","activated");
                    Intent i = new Intent(RealService.this,SimpleTouchMain.class); 
                    // A service has no activity task of its own, so starting an activity from it
                    // needs this flag.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);    
                    acc_flag=1;
                }

            }
            // Stored after the check whether or not it fired, so each comparison is only between
            // consecutive events.
            accx[1] = accx[0];


            break;
        }

    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);

        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sm.unregisterListener(this,sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
    }
}
