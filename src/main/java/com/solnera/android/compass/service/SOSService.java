/*
 * Runs a distress light signal from a started service. A start action takes a partial wake lock so
 * the CPU keeps running, then starts the signal through the light manager. A stop action stops the
 * signal and releases the lock. Other actions and null intents change nothing. Every command
 * shares the lock created in onCreate.
 */
package com.solnera.android.compass.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.solnera.android.tools.manager.LightManager;

public class SOSService extends Service {
    private static final String TAG = SOSService.class.getSimpleName();

    private PowerManager.WakeLock mWakeLock;

    public static final String ACTION_START_DISTRESS = "com.sec.android.app.quicktool.action.START_DISTRESS";
    public static final String ACTION_STOP_DISTRESS = "com.sec.android.app.quicktool.action.STOP_DISTRESS";

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LIGHT SOS");
        // Without reference counting, one release frees the lock however many starts came before
        // it, and the isHeld checks below skip acquiring or releasing twice.
        mWakeLock.setReferenceCounted(false);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Stops the signal and frees the wake lock even when the service is destroyed without a
        // stop action.
        LightManager.getInstance(this).stopDistressSignal();
        releaseWakeLock();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }

        Log.d(TAG, "onStartCommand : action=" + action);

        if (ACTION_START_DISTRESS.equals(action)) {
            acquireWakeLock();
            LightManager.getInstance(this).startDistressSignal();
        } else if (ACTION_STOP_DISTRESS.equals(action)) {
            LightManager.getInstance(this).stopDistressSignal();
            releaseWakeLock();
        }
        // Asks the system to recreate the service after it is killed; a restart can deliver a null
        // intent, which matches neither action and does nothing.
        return START_STICKY;
    }

    private void acquireWakeLock() {
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
