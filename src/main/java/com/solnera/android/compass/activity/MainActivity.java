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

/**
 * Three-tab host (pages in a ViewPager, bottom TabLayout) that also shows a banner ad below the
 * pages.
 */
public class MainActivity extends BaseActivity implements IPointContract.View {
    private static boolean mTest = false;
    private FrameLayout mExpressContainer;
    private List<Fragment> mFragmentList;
    private Handler mHandler;
    private Intent mIntent;
    private IPointContract.Presenter mPointPresenter;
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    TabLayout mTabLayout;
    private List<String> mTitles;
    ViewPager mViewPager;
    private ImageView mPointIv = null;
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("MainActivity", "onCreate getIntent() = " + getIntent());
        // Bound to the main looper so the delayed banner insert runs on the UI thread.
        this.mHandler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.activity_main);
        this.mViewPager = (ViewPager) findViewById(R.id.viewPager);
        this.mFragmentList = new ArrayList<>();
        LightFragment newInstance = LightFragment.newInstance();
        this.mFragmentList.add(newInstance);
        LevelFragment newInstance2 = LevelFragment.newInstance();
        this.mFragmentList.add(newInstance2);
        MoreFragment newInstance3 = MoreFragment.newInstance();
        this.mFragmentList.add(newInstance3);
        this.mTitles = new ArrayList<>();
        this.mTitles.add("手电筒");
        this.mTitles.add("水平仪");
        this.mTitles.add("更多");
        // Fragments and titles are parallel lists; index i of each must describe the same page.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this.mFragmentList, this.mTitles);
        this.mViewPager.setAdapter(myFragmentPagerAdapter);
        // A limit of 4 is more than the three pages, so no page is ever destroyed when swiping.
        this.mViewPager.setOffscreenPageLimit(4);
        this.mExpressContainer = (FrameLayout) findViewById(R.id.express_container);
        this.mTabLayout = (TabLayout) findViewById(R.id.bottom_tab_layout);
        // setupWithViewPager builds one tab per adapter page, so getTabAt(0..2) exist only while
        // the adapter has three pages.
        this.mTabLayout.setupWithViewPager(this.mViewPager);
        this.mTabLayout.getTabAt(0).setCustomView(R.layout.item_tablayout);
        final TextView textView = (TextView) this.mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_title);
        textView.setText("手电筒");
        // Tab 0 starts in the theme color because it is the page selected at start; the other tabs
        // keep their layout color.
        textView.setTextColor(getResources().getColor(R.color.main_theme_color));
        ((ImageView) this.mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.iv_icon)).setBackgroundResource(R.drawable.recommend_tab_icon_xml);
        this.mTabLayout.getTabAt(1).setCustomView(R.layout.item_tablayout);
        final TextView textView2 = (TextView) this.mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_title);
        textView2.setText("水平仪");
        ((ImageView) this.mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_icon)).setBackgroundResource(R.drawable.category_tab_icon_xml);
        this.mTabLayout.getTabAt(2).setCustomView(R.layout.item_tablayout);
        final TextView textView3 = (TextView) this.mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_title);
        TextView textView4 = (TextView) this.mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_title);
        textView3.setText("更多");
        ((ImageView) this.mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.iv_icon)).setBackgroundResource(R.drawable.mypage_tab_icon_xml);
        // Badge view on the third tab, found only after its custom view is set.
        this.mPointIv = (ImageView) this.mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.iv_point);
        this.mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0-2 must match the tab order built above; any other position changes
                // no color.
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
        // addPresenter attaches the presenter to this activity right away, so it has its view
        // before onResume calls showPoint().
        this.mPointPresenter = new PointPresenter(this);
        addPresenter(this.mPointPresenter);
        this.mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    @Override
    public void showTabPoint(boolean z) {
    }

    @Override
    public void showUpdatePoint(boolean z) {
    }

    @Override
    public void showNoticesPoint(boolean z) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mPointPresenter.showPoint();
        // A new banner is requested on every resume; the accepted size is 600 by 90.
        loadExpressAd("YOUR_BANNER_AD_CODE_ID", 600, 90);
    }

    private void loadExpressAd(String str, int i, int i2) {
        // One ad is requested, and only the first entry of the result is used.
        AdSlot build = new AdSlot.Builder().setCodeId(str).setAdCount(1).setExpressViewAcceptedSize(i, i2).build();
        this.mTTAdNative.loadBannerExpressAd(build, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i3, String str2) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result leaves the current banner in place.
                if (list != null && list.size() != 0) {
                    // The banner this one replaces is destroyed first.
                    if (MainActivity.this.mTTAd != null) {
                        MainActivity.this.mTTAd.destroy();
                    }
                    MainActivity.this.mTTAd = list.get(0);
                    // 30000 ms, so the banner rotates every 30 seconds.
                    MainActivity.this.mTTAd.setSlideIntervalTime(30000);
                    MainActivity mainActivity = MainActivity.this;
                    mainActivity.bindAdListener(mainActivity.mTTAd);
                    // startTime is set again in bindAdListener, so the render logs measure from
                    // binding, not from load.
                    MainActivity.this.startTime = System.currentTimeMillis();
                    Log.i("MainActivity", "load success!");
                }
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd tTNativeExpressAd) {
        Log.i("LightFragment", "LightFragment bindAdListener");
        this.startTime = System.currentTimeMillis();
        if (tTNativeExpressAd != null) {
            // The render result arrives in onRenderSuccess or onRenderFail of the listener set
            // below.
            tTNativeExpressAd.render();
            tTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                }

                @Override
                public void onAdShow(View view, int i) {
                }

                @Override
                public void onRenderFail(View view, String str, int i) {
                    Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - MainActivity.this.startTime));
                }

                @Override
                public void onRenderSuccess(final View view, float f, float f2) {
                    Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - MainActivity.this.startTime));
                    // After a 100 ms delay the container is emptied before the new view is added,
                    // so only one banner ever shows.
                    MainActivity.this.mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            MainActivity.this.mExpressContainer.removeAllViews();
                            MainActivity.this.mExpressContainer.addView(view);
                        }
                    }, 100L);
                }
            });
            bindDislike(tTNativeExpressAd, false);
            // The download listener is attached only when getInteractionType() returns 4; other
            // ads return here after the dislike binding.
            if (tTNativeExpressAd.getInteractionType() != 4) {
                return;
            }
            tTNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onDownloadPaused(long j, long j2, String str, String str2) {
                }

                @Override
                public void onIdle() {
                }

                @Override
                public void onInstalled(String str, String str2) {
                }

                @Override
                public void onDownloadFailed(long j, long j2, String str, String str2) {
                }

                @Override
                public void onDownloadFinished(long j, String str, String str2) {
                }

                @Override
                public void onDownloadActive(long j, long j2, String str, String str2) {
                    // The flag only goes from false to true, once per activity instance.
                    if (!MainActivity.this.mHasShowDownloadActive) {
                        MainActivity.this.mHasShowDownloadActive = true;
                    }
                }
            });
        }
    }

    private void bindDislike(TTNativeExpressAd tTNativeExpressAd, boolean z) {
        tTNativeExpressAd.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.i("MainActivity", "setDislikeCallback onShow");
            }

            @Override
            public void onSelected(int i, String str, boolean z2) {
                Log.i("MainActivity", "setDislikeCallback onSelected position:" + i + ", value:" + str + ", enforce:" + z2);
                // Choosing a dislike reason removes the banner from the container.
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
        // mIntent holds only the intent passed to onNewIntent, and only until the next pause.
        this.mIntent = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTTAd is null if no banner load has succeeded; earlier banners were destroyed when
        // replaced.
        TTNativeExpressAd tTNativeExpressAd = this.mTTAd;
        if (tTNativeExpressAd != null) {
            tTNativeExpressAd.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Android calls onNewIntent before onResume, so the stored intent is already set when
        // onResume runs.
        super.onNewIntent(intent);
        Log.d("MainActivity", "onNewIntent intent = " + intent);
        this.mIntent = intent;
    }
}
