/*
 * Runs the light distress signal as a started, unbound service driven by two intent actions. The
 * start action takes a partial wake lock so the CPU keeps running, then starts the signal through
 * LightManager. The stop action stops the signal and releases the lock. Destroying the service
 * does the same cleanup. START_STICKY asks the system to recreate the service if it is killed.
 */
package com.solnera.android.tools.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.solnera.android.tools.manager.LightManager;

public class SOSService extends Service {
    private static final String TAG = SOSService.class.getSimpleName();

    public static final String ACTION_START_DISTRESS = "com.sec.android.app.quicktool.action.START_DISTRESS";
    public static final String ACTION_STOP_DISTRESS = "com.sec.android.app.quicktool.action.STOP_DISTRESS";

    private PowerManager.WakeLock mWakeLock;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // Not reference counted, so one release frees the lock however many start actions acquired
        // it.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LIGHT SOS");
        mWakeLock.setReferenceCounted(false);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Stops the signal and frees the wake lock whenever the service is destroyed, even if no
        // stop action arrived.
        LightManager.getInstance(this).stopDistressSignal();
        releaseWakeLock();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        String action = null;
        // A sticky restart can deliver a null intent. The action then stays null and neither
        // branch runs.
        if(intent != null)
            action = intent.getAction();
        Log.d(TAG, "onStartCommand : action=" + action);
        if(ACTION_START_DISTRESS.equals(action)){
            acquireWakeLock();
            LightManager.getInstance(this).startDistressSignal();
        }else if(ACTION_STOP_DISTRESS.equals(action)){
            LightManager.getInstance(this).stopDistressSignal();
            releaseWakeLock();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void acquireWakeLock(){
        // The isHeld checks keep repeated start or stop actions from acquiring twice or releasing
        // an unheld lock.
        if(!mWakeLock.isHeld())
            mWakeLock.acquire();
    }

    private void releaseWakeLock(){
        if(mWakeLock.isHeld())
            mWakeLock.release();
    }

}
