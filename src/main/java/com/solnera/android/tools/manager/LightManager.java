/*
 * Controls the back camera's torch through CameraManager and can flash it in a repeating pattern
 * on a background thread. One lazily created instance finds, once at construction, a back-facing
 * camera that reports a flash. If none is found, or the lookup throws, torch calls only log.
 * startDistressSignal creates one pattern thread, and stopDistressSignal ends it and clears the
 * reference so a later start works.
 */
package com.solnera.android.tools.manager;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

public final class LightManager {
    private static final String TAG = LightManager.class.getSimpleName();

    private CameraManager mCameraManager;
    private String mCameraId;

    /**
     * Each '.' lights the torch for 500 ms and each '-' for 1500 ms, with 500 ms dark after every
     * symbol. One pass here takes 3*500 + 3*1500 + 9*500 + 500 = 11000 ms.
     */
    private String mDistressSignal = "...---...";
    private DistressSignalThread mDistressThread;

    /**
     * The field is volatile so double-checked locking never hands out a partly built instance.
     */
    private static volatile LightManager instance = null;

    private LightManager(Context context) {
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        try {
            // Any failure leaves the id null, and setFlashlight then only logs.
            mCameraId = getCameraId();
        } catch (Throwable e) {
            Log.e(TAG, "Couldn't initialize.", e);
            mCameraId = null;
        }
    }

    public static LightManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LightManager.class) {
                if (instance == null) {
                    instance = new LightManager(context);
                }
            }
        }
        return instance;
    }

    public void setFlashlight(boolean enabled) {
        Log.d(TAG, "setFlashlight: enabled=" + enabled);
        // Locking on this keeps calls from the pattern thread and from callers from overlapping.
        synchronized (this) {
            if (mCameraId != null) {
                try {
                    mCameraManager.setTorchMode(mCameraId, enabled);
                } catch (CameraAccessException e) {
                    Log.e(TAG, "Couldn't set torch mode", e);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "Couldn't set torch mode", e);
                }
            } else {
                Log.i(TAG, "Camera id is null or no torch mode changed mCameraId: " + mCameraId);
            }
        }
    }

    /**
     * Returns the first id, in list order, whose camera has a flash and faces back, or null if
     * there is none. For example, with ids "0" and "1" where "0" is the back camera with a flash,
     * it returns "0".
     */
    private String getCameraId() throws CameraAccessException {
        String[] ids = mCameraManager.getCameraIdList();
        if (ids != null) {
            for (String id : ids) {
                CameraCharacteristics c = mCameraManager.getCameraCharacteristics(id);
                Boolean flashAvailable = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer lensDirection = c.get(CameraCharacteristics.LENS_FACING);
                if (flashAvailable != null && flashAvailable && lensDirection != null && lensDirection == CameraCharacteristics.LENS_FACING_BACK) {
                    return id;
                }
            }
        } else {
            Log.d(TAG, "getCameraId getCameraIdList length: NULL");
        }
        return null;
    }

    public void startDistressSignal() {
        Log.d(TAG, "startDistressSignal");

        // Only one pattern thread may exist, so a second start is ignored until stop.
        if (mDistressThread != null) {
            Log.e(TAG, "startDistressSignal : Distress thread already running");
            return;
        }

        mDistressThread = new DistressSignalThread();
        mDistressThread.startDistress();

        Log.d(TAG, "startDistressSignal : Distress thread started");
    }

    public void stopDistressSignal() {
        Log.d(TAG, "stopDistressSignal");

        if (mDistressThread == null) {
            Log.e(TAG, "stopDistressSignal : Distress thread not running");
            return;
        }

        mDistressThread.stopDistress();
        // The reference is cleared because a Thread can be started only once, so the next start
        // needs a new one.
        mDistressThread = null;

        Log.d(TAG, "stopDistressSignal : Distress thread stopped");
    }

    private class DistressSignalThread extends Thread {
        private boolean mInDistress = true;

        public DistressSignalThread() {
        }

        public void startDistress() {
            mInDistress = true;
            start();
        }

        public void stopDistress() {
            mInDistress = false;
            // The torch is switched off here at once; the interrupted thread switches it off again
            // as it leaves.
            setFlashlight(false);
            // Interrupting wakes the thread from its current sleep, so it exits without finishing
            // the pass.
            interrupt();
        }

        @Override
        public void run() {
            try {
                // Waits 500 ms before the first flash. If interrupted here, the loop below does
                // not start, since stopDistress clears mInDistress first.
                sleep(500);
            } catch (InterruptedException e) {
                Log.d(TAG, "could not initial sleep to wait for dircles to be turned off");
            }
            // Repeats the whole pattern until stopDistress clears the flag or interrupts the
            // thread.
            while (mInDistress && !isInterrupted()) {
                try {
                    for (int i = 0; i < mDistressSignal.length(); i++) {
                        long t = 0;
                        if ('.' == mDistressSignal.charAt(i)) {
                            t = 500;
                        }else if ('-' == mDistressSignal.charAt(i)){
                            t = 1500;
                        }
                        setFlashlight(true);
                        sleep(t);
                        setFlashlight(false);
                        sleep(500);
                    }
                    // Together with the symbol's own 500 ms gap, this leaves 1000 ms of darkness
                    // between passes.
                    sleep(500);
                } catch (InterruptedException e) {
                    // A stop can come just before the torch-on call, so the torch goes off again.
                    setFlashlight(false);
                    break;
                }
            }
        }
    }
}
