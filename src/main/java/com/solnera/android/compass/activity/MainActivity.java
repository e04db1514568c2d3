/*
 * Main screen with a three-page ViewPager, a bottom tab bar, a banner ad slot and a presenter for
 * badge dots. onCreate builds the fragments, titles and custom tab views, registers PointPresenter
 * through addPresenter and creates the ad loader. Each onResume asks the presenter to show points
 * and loads a fresh banner. A loaded ad replaces the one held in mTTAd and gets its render,
 * interaction, dislike and, for some ads, download callbacks bound. Its rendered view is then
 * swapped into mExpressContainer. onDestroy releases the last held banner.
 */
package com.solnera.android.compass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.android.material.tabs.TabLayout;
import com.solnera.android.compass.R;
import com.solnera.android.compass.activity.fragment.LevelFragment;
import com.solnera.android.compass.activity.fragment.LightFragment;
import com.solnera.android.compass.activity.fragment.MoreFragment;
import com.solnera.android.compass.presenter.PointPresenter;
import com.solnera.android.compass.presenter.contract.IPointContract;
import com.solnera.android.compass.toutiao.TTAdManagerHolder;
import com.solnera.android.tools.activity.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements IPointContract.View {
    private static boolean mTest = false;
    private FrameLayout mExpressContainer;
    private List<Fragment> mFragmentList;
    /**
     * Bound to the main looper, so the posted view swap runs on the UI thread whichever thread the
     * render callback arrives on.
     */
    private Handler mHandler;
    private Intent mIntent;
    private IPointContract.Presenter mPointPresenter;
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    TabLayout mTabLayout;
    private List<String> mTitles;
    ViewPager mViewPager;
    private ImageView mPointIv = null;
    /**
     * Timestamp used to log how long rendering took. It is set in bindAdListener and set again
     * after a banner load.
     */
    private long startTime = 0;
    /**
     * Set to true on the first active-download callback; the shown code never resets it.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MainActivity", "onCreate getIntent() = " + getIntent());
        this.mHandler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.activity_main);
        this.mViewPager = findViewById(R.id.viewPager);
        // Passed to the adapter alongside mTitles; both lists hold three entries in matching
        // order.
        this.mFragmentList = new ArrayList<>();
        this.mFragmentList.add(LightFragment.newInstance());
        this.mFragmentList.add(LevelFragment.newInstance());
        this.mFragmentList.add(MoreFragment.newInstance());
        this.mTitles = new ArrayList<>();
        this.mTitles.add("手电筒");
        this.mTitles.add("水平仪");
        this.mTitles.add("更多");
        this.mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), this.mFragmentList, this.mTitles));
        // A limit of 4 exceeds the distance between any two of the three pages, so every fragment
        // stays alive once created.
        this.mViewPager.setOffscreenPageLimit(4);
        this.mExpressContainer = findViewById(R.id.express_container);
        this.mTabLayout = findViewById(R.id.bottom_tab_layout);
        this.mTabLayout.setupWithViewPager(this.mViewPager);
        // getTabAt returns null for a missing tab, so these lookups assume the adapter produced at
        // least three tabs. Only the first title starts in the theme color, matching the page the
        // pager shows first.
        this.mTabLayout.getTabAt(0).setCustomView(R.layout.item_tablayout);
        final TextView textView = this.mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_title);
        textView.setText("手电筒");
        textView.setTextColor(getResources().getColor(R.color.main_theme_color));
        this.mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.iv_icon).setBackgroundResource(R.drawable.recommend_tab_icon_xml);
        this.mTabLayout.getTabAt(1).setCustomView(R.layout.item_tablayout);
        final TextView textView2 = this.mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_title);
        textView2.setText("水平仪");
        this.mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_icon).setBackgroundResource(R.drawable.category_tab_icon_xml);
        this.mTabLayout.getTabAt(2).setCustomView(R.layout.item_tablayout);
        final TextView textView3 = this.mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_title);
        textView3.setText("更多");
        this.mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.iv_icon).setBackgroundResource(R.drawable.mypage_tab_icon_xml);
        // Badge dot view inside the third tab's custom layout.
        this.mPointIv = this.mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.iv_point);
        this.mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 2 map to the three title views captured above; any other position
                // changes nothing.
                int position = tab.getPosition();
                if (position == 0) {
                    textView.setTextColor(MainActivity.this.getResources().getColor(R.color.main_theme_color));
                } else if (position == 1) {
                    textView2.setTextColor(MainActivity.this.getResources().getColor(R.color.main_theme_color));
                } else if (position == 2) {
                    textView3.setTextColor(MainActivity.this.getResources().getColor(R.color.main_theme_color));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    textView.setTextColor(MainActivity.this.getResources().getColor(R.color.basic_text));
                } else if (position == 1) {
                    textView2.setTextColor(MainActivity.this.getResources().getColor(R.color.basic_text));
                } else if (position == 2) {
                    textView3.setTextColor(MainActivity.this.getResources().getColor(R.color.basic_text));
                }
            }
        });
        // addPresenter attaches the presenter at once, because BaseActivity.onCreate has already
        // run its own attach pass by this point.
        this.mPointPresenter = new PointPresenter(this);
        addPresenter(this.mPointPresenter);
        // Must exist before onResume, which calls loadExpressAd and uses this loader right after
        // onCreate.
        this.mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    @Override
    public void showTabPoint(boolean show) {
    }

    @Override
    public void showUpdatePoint(boolean show) {
    }

    @Override
    public void showNoticesPoint(boolean show) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen requests another banner. The earlier
        // banner is destroyed only when a new one arrives.
        this.mPointPresenter.showPoint();
        loadExpressAd("YOUR_BANNER_AD_CODE_ID", 600, 90);
    }

    private void loadExpressAd(String codeId, int width, int height) {
        // Requests one banner at an accepted size of 600 by 90. Errors are ignored, so a failed
        // load keeps whatever banner is already shown.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setExpressViewAcceptedSize(width, height).build();
        this.mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is ignored and the current banner stays in place.
                if (ads != null && ads.size() != 0) {
                    // The banner this one replaces is destroyed first.
                    if (MainActivity.this.mTTAd != null) {
                        MainActivity.this.mTTAd.destroy();
                    }
                    MainActivity.this.mTTAd = ads.get(0);
                    MainActivity.this.mTTAd.setSlideIntervalTime(30000);
                    MainActivity.this.bindAdListener(MainActivity.this.mTTAd);
                    // Reset after bindAdListener has already called render(), so the times logged
                    // by the render callbacks are measured from this point.
                    MainActivity.this.startTime = System.currentTimeMillis();
                    Log.i("MainActivity", "load success!");
                }
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        Log.i("LightFragment", "LightFragment bindAdListener");
        this.startTime = System.currentTimeMillis();
        if (ad != null) {
            ad.render();
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String message, int code) {
                    Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - MainActivity.this.startTime));
                }

                @Override
                public void onRenderSuccess(final View view, float width, float height) {
                    Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - MainActivity.this.startTime));
                    // The swap is delayed 100 ms and clears the container first, so only the
                    // latest rendered banner view is shown.
                    MainActivity.this.mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            MainActivity.this.mExpressContainer.removeAllViews();
                            MainActivity.this.mExpressContainer.addView(view);
                        }
                    }, 100L);
                }
            });
            bindDislike(ad, false);
            // Only ads whose interaction type equals 4 get a download listener. All others return
            // here, after the dislike callback has been bound.
            if (ad.getInteractionType() != 4) {
                return;
            }
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                }

                @Override
                public void onIdle() {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                    if (!MainActivity.this.mHasShowDownloadActive) {
                        MainActivity.this.mHasShowDownloadActive = true;
                    }
                }
            });
        }
    }

    /**
     * Attaches a dislike menu owned by this activity. Choosing a reason empties the banner
     * container; showing or cancelling the menu only logs.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean z) {
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.i("MainActivity", "setDislikeCallback onShow");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.i("MainActivity", "setDislikeCallback onSelected position:" + position + ", value:" + value + ", enforce:" + enforce);
                // Removes the banner view but keeps mTTAd, which is still destroyed when replaced
                // or in onDestroy.
                MainActivity.this.mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.i("MainActivity", "setDislikeCallback onCancel");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("MainActivity", "onPause");
        // Drops the intent stored by onNewIntent, so it is held only between a new intent and the
        // next pause.
        this.mIntent = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTTAd is null if no banner load has succeeded; earlier banners were destroyed when
        // replaced.
        if (this.mTTAd != null) {
            this.mTTAd.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("MainActivity", "onNewIntent intent = " + intent);
        // Stored rather than acted on here; onPause clears it.
        this.mIntent = intent;
    }
}
