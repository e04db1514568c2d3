/*
 * Runs the torch page. A single toggle, reachable from both the on/off button and its background
 * image, switches the flashlight through LightManager. An SOS button starts or stops SOSService
 * with start and stop actions. mLightState and mSosEnable hold the page state, and
 * updateButtonState and updateSOSButtonBackgroundColor redraw the buttons from it. While SOS is
 * on, the torch toggles are unclickable. In debug mode, onVisible randomly shows extra debug
 * buttons and onInvisible hides them.
 */
package com.solnera.android.compass.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.solnera.android.compass.R;
import com.solnera.android.tools.manager.LightManager;
import com.solnera.android.compass.service.SOSService;
import com.solnera.android.tools.umeng.UmengManager;
import com.solnera.android.tools.utils.Utils;

/**
 * LightFragment.
 */

public class LightFragment extends BaseFragment{
    private static final String TAG = LightFragment.class.getSimpleName();

    /**
     * Holds the torch state as last set from this page. The buttons reflect this value, not a
     * read-back from LightManager.
     */
    private boolean mLightState = false;
    /**
     * True while SOS was started from this page; it also locks both torch toggles.
     */
    private boolean mSosEnable = false;

    private View mView;

    private Button mBtn_OnOff = null;
    private Button mSosBtn = null;
    private ImageView mLightButtonBg;
    /**
     * These two are set only in debug mode. onVisible and onInvisible touch them only behind the
     * same isDebugMode check.
     */
    private Button mSosDebugBtn = null;
    private Button mOnOffDebugBtn = null;


    public static LightFragment newInstance() {
        return new LightFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        if (Utils.isDebugMode()) {
            mView = inflater.inflate(R.layout.fragment_light_debug, container, false);
            mSosDebugBtn = mView.findViewById(R.id.debug_sos);
            mOnOffDebugBtn = mView.findViewById(R.id.debug_onoff);
        } else {
            mView = inflater.inflate(R.layout.fragment_light, container, false);
        }

        ViewGroup container1 = mView.findViewById(R.id.light_root);

        mBtn_OnOff = container1.findViewById(R.id.btn_onoff);
        // The button and its background flip the same mLightState, so a tap on either toggles the
        // torch once.
        mBtn_OnOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLightState = !mLightState;
                    LightManager.getInstance(getContext()).setFlashlight(mLightState);
                    updateButtonState(mLightState);
                }
        });
        mLightButtonBg = mView.findViewById(R.id.btn_onoff_bg);
        mLightButtonBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLightState = !mLightState;
                LightManager.getInstance(getContext()).setFlashlight(mLightState);
                updateButtonState(mLightState);
            }
        });

        mSosBtn = container1.findViewById(R.id.torch_btn_sos);
        mSosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with the torch on, an SOS tap sets mLightState false and redraws the
                // off look, flips mSosEnable to true, locks both toggles and sends the start
                // action. A second tap unlocks them and sends the stop action.
                mLightState = false;
                updateButtonState(mLightState);
                mSosEnable = !mSosEnable;

                if (mSosEnable) {
                    mLightButtonBg.setClickable(false);
                    mBtn_OnOff.setClickable(false);
                    startDistressSignal(getContext());
                } else {
                    mLightButtonBg.setClickable(true);
                    mBtn_OnOff.setClickable(true);
                    stopDistressSignal(getContext());
                }

                updateSOSButtonBackgroundColor();
            }
        });

        // A view made again for a living fragment shows the torch and SOS state it keeps.
        updateButtonState(mLightState);
        mLightButtonBg.setClickable(!mSosEnable);
        mBtn_OnOff.setClickable(!mSosEnable);
        updateSOSButtonBackgroundColor();

        return mView;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onVisible() {
        UmengManager.getInstance(getContext()).sendLightEvent("clickLight");

        if (Utils.isDebugMode()) {
            // Each visible event rolls Utils.getRandom(1, 100) separately for each debug button. A
            // roll below 40 shows the SOS debug button, and a roll below 60 shows the on/off one.
            if (Utils.getRandom(1, 100) < 40) {
                mSosDebugBtn.setVisibility(View.VISIBLE);
            } else {
                mSosDebugBtn.setVisibility(View.GONE);
            }

            if (Utils.getRandom(1, 100) < 60) {
                mOnOffDebugBtn.setVisibility(View.VISIBLE);
            } else {
                mOnOffDebugBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onInvisible() {
        if (Utils.isDebugMode()) {
            mSosDebugBtn.setVisibility(View.GONE);
            mOnOffDebugBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }

    /**
     * Swaps the background drawable, the foreground icon and its tint between the on and off
     * looks. It reads resources through getContext, so the fragment must be attached.
     */
    private void updateButtonState(boolean status) {
        Log.d(TAG, "updateButtonState");
        if (status) {
            mLightButtonBg.setBackgroundResource(R.drawable.circular);
            mBtn_OnOff.setForeground(getContext().getResources().getDrawable(R.drawable.light_icon_focused));
            mBtn_OnOff.setForegroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.light_button_enabled_tint)));
        } else {
            mLightButtonBg.setBackgroundResource(R.drawable.circular_off);
            mBtn_OnOff.setForeground(getContext().getResources().getDrawable(R.drawable.light_off));
            mBtn_OnOff.setForegroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.light_button_disabled_tint)));
        }
    }

    /**
     * Uses the theme colour and selected text colour while mSosEnable is true, and the normal
     * button tint and text colour otherwise.
     */
    private void updateSOSButtonBackgroundColor() {
        if (mSosEnable) {
            mSosBtn.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_theme_color)));
            mSosBtn.setTextColor(getContext().getColor(R.color.button_text_selected));
        } else {
            mSosBtn.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.compass_button_background_tint)));
            mSosBtn.setTextColor(getContext().getColor(R.color.button_text_normal));
        }
    }

    private void startDistressSignal(Context context){
        Intent serviceIntent = new Intent(context, SOSService.class);
        serviceIntent.setAction(SOSService.ACTION_START_DISTRESS);
        context.startService(serviceIntent);
    }

    /**
     * Sends the stop action through startService, then calls stopService with the same intent to
     * end the service.
     */
    private void stopDistressSignal(Context context){
        Intent serviceIntent = new Intent(context, SOSService.class);
        serviceIntent.setAction(SOSService.ACTION_STOP_DISTRESS);

        context.startService(serviceIntent);
        context.stopService(serviceIntent);
    }
}
