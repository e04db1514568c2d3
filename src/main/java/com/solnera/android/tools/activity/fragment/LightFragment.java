/*
 * Runs a torch screen. The on/off button and its background image flip mLightState, pass it to
 * LightManager and redraw the button. The SOS button toggles mSosEnable and sends a start or stop
 * action to SOSService through an intent. Both flags live on the fragment, so onCreateView redraws
 * them when the view is made again. While SOS is on, both on/off controls are unclickable and the
 * torch flag stays off, and the visibility hooks are empty, so paging away changes neither state.
 */
package com.solnera.android.tools.activity.fragment;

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

import com.solnera.android.tools.R;
import com.solnera.android.tools.manager.LightManager;
import com.solnera.android.tools.service.SOSService;

public class LightFragment extends BaseFragment {
    private final static String TAG = LightFragment.class.getSimpleName();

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
        mView = inflater.inflate(R.layout.fragment_light, container, false);
        ViewGroup flash = mView.findViewById(R.id.light_root);
        mBtn_OnOff = flash.findViewById(R.id.btn_onoff);
        // The button and its background image run the same toggle, so either tap flips the torch,
        // and the two handlers must stay identical.
        mBtn_OnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips first so that LightManager and the redraw both see the new state;
                // for example, false becomes true and the focused icon is shown.
                mLightState = !mLightState;
                LightManager.getInstance(getContext()).setFlashlight(mLightState);
                updateButtonState(mLightState);
            }
        });
        mLightButtonBg = mView.findViewById(R.id.btn_onoff_bg);
        mLightButtonBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLightState = !mLightState;
                LightManager.getInstance(getContext()).setFlashlight(mLightState);
                updateButtonState(mLightState);
            }
        });
        mSosBtn = flash.findViewById(R.id.torch_btn_sos);
        mSosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any SOS press resets the torch flag and the button look to off before SOS is
                // toggled.
                mLightState = false;
                updateButtonState(mLightState);

                mSosEnable = !mSosEnable;
                if (mSosEnable){
                    // While SOS runs, the torch controls ignore taps, so the flag cannot change
                    // under the signal; they become clickable again when SOS stops.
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
        // For example, with SOS on, both controls come back unclickable.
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

    /**
     * Left empty, so a visibility change stops neither the torch nor SOS.
     */
    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }

    private View mView;
    private Button mBtn_OnOff = null;
    private ImageView mLightButtonBg;
    private Button mSosBtn = null;
    /**
     * These flags are kept on the fragment and not on the view, so they outlive onDestroyView.
     */
    private boolean mLightState = false;
    private boolean mSosEnable = false;

    /**
     * True picks the circular background, the focused icon and the enabled tint, and false picks
     * the off set. getContext() must not be null, so call this only while the fragment is
     * attached.
     */
    private void updateButtonState(boolean state) {
        Log.d(TAG, "updateButtonState");
        if (state) {
            mLightButtonBg.setBackgroundResource(R.drawable.circular);
            mBtn_OnOff.setForeground(getContext().getResources().getDrawable(R.drawable.light_icon_focused));
            mBtn_OnOff.setForegroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.light_button_enabled_tint)));
        } else {
            mLightButtonBg.setBackgroundResource(R.drawable.circular_off);
            mBtn_OnOff.setForeground(getContext().getResources().getDrawable(R.drawable.light_off));
            mBtn_OnOff.setForegroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.light_button_disabled_tint)));
        }
    }

    private void updateSOSButtonBackgroundColor(){
        // With SOS on, the button uses the theme color and the selected text color; with SOS off,
        // it uses the compass button tint and the normal text color.
        if (mSosEnable){
            mSosBtn.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_theme_color)));
            mSosBtn.setTextColor(getContext().getColor(R.color.button_text_selected));
        } else {
            mSosBtn.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.compass_button_background_tint)));
            mSosBtn.setTextColor(getContext().getColor(R.color.button_text_normal));
        }
    }
    private void startDistressSignal(Context context) {
		Intent i = new Intent(context, SOSService.class);
		// The action tells SOSService which request this intent carries.
		i.setAction(SOSService.ACTION_START_DISTRESS);
		context.startService(i);
    }

    private void stopDistressSignal(Context context) {
        Intent i = new Intent(context, SOSService.class);
        i.setAction(SOSService.ACTION_STOP_DISTRESS);
        // The stop action is sent first, and then stopService is called with the same intent.
        context.startService(i);
        context.stopService(i);
    }
}
