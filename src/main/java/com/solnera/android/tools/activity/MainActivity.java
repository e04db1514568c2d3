/*
 * Hosts the main screen, a ViewPager of three fragments linked to a bottom TabLayout. Each tab
 * uses a custom layout with a title and an icon, and the third tab also has a dot. A listener
 * recolors the titles as the selection moves. A PointPresenter is attached with this activity as
 * its view and is asked to show the point on each resume. A location permission result for request
 * code 1 triggers a GPS lookup that is only logged.
 */
package com.solnera.android.tools.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnera.android.tools.R;
import com.solnera.android.tools.activity.fragment.LevelFragment;
import com.solnera.android.tools.activity.fragment.LightFragment;
import com.solnera.android.compass.activity.fragment.MoreFragment;
import com.solnera.android.tools.presenter.PointPresenter;
import com.solnera.android.tools.presenter.contract.IPointContract;
import com.solnera.android.tools.test.GPSUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements IPointContract.View {
    ViewPager mViewPager;
    TabLayout mTabLayout;

    private List<Fragment> mFragmentList;
    private List<String> mTitles;

    /**
     * Holds the intent delivered to onNewIntent while the activity is in front and is reset to
     * null in onPause.
     */
    private Intent mIntent;

    private IPointContract.Presenter mPointPresenter;
    /**
     * Dot view inside the third tab's custom layout. It stays null until onCreate has built the
     * tabs, so showTabPoint must not run before that.
     */
    private ImageView mPointIv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MainActivity", "onCreate getIntent() = " + getIntent());
        setContentView(R.layout.activity_main);

        mViewPager = findViewById(R.id.viewPager);
        // The order of this list sets the page order. Indexes 0, 1 and 2 must line up with the
        // titles below and with the tab positions used in the listener.
        mFragmentList = new ArrayList<>();
        LightFragment lightFragment = LightFragment.newInstance();
        mFragmentList.add(lightFragment);
        LevelFragment levelFragment = LevelFragment.newInstance();
        mFragmentList.add(levelFragment);
        MoreFragment moreFragment = MoreFragment.newInstance();
        mFragmentList.add(moreFragment);

        mTitles = new ArrayList<>();
        mTitles.add("手电筒");
        mTitles.add("水平仪");
        mTitles.add("更多");

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitles);
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 4 is larger than any distance between two pages, so swiping
        // never destroys a fragment's view.
        mViewPager.setOffscreenPageLimit(4);

        mTabLayout = findViewById(R.id.bottom_tab_layout);
        // setupWithViewPager builds the tabs from the adapter's pages, so the getTabAt(0) to
        // getTabAt(2) calls below depend on the adapter reporting three pages.
        mTabLayout.setupWithViewPager(mViewPager);

        // 第一个手电筒
        mTabLayout.getTabAt(0).setCustomView(R.layout.item_tablayout);
        TextView tvItem1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_title);
        tvItem1.setText("手电筒");
        // Only the first title starts in the theme color because the first tab is selected at
        // start. The other two keep the layout's color until the listener changes them.
        tvItem1.setTextColor(getResources().getColor(R.color.main_theme_color));
        ImageView ivItem1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.iv_icon);
        ivItem1.setBackgroundResource(R.drawable.recommend_tab_icon_xml);

        // 第二个水平仪
        mTabLayout.getTabAt(1).setCustomView(R.layout.item_tablayout);
        TextView tvItem2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_title);
        tvItem2.setText("水平仪");
        ImageView ivItem2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_icon);
        ivItem2.setBackgroundResource(R.drawable.category_tab_icon_xml);

        // 第三个更多
        mTabLayout.getTabAt(2).setCustomView(R.layout.item_tablayout);
        TextView tvItem3 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_title);
        tvItem3.setText("更多");
        ImageView ivItem3 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.iv_icon);
        ivItem3.setBackgroundResource(R.drawable.mypage_tab_icon_xml);
        mPointIv = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.iv_point);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions map directly to the three titles. The selected tab takes the theme
                // color, and in onTabUnselected the tab losing selection goes back to basic_text,
                // so only one title is highlighted at a time.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        tvItem1.setTextColor(getResources().getColor(R.color.main_theme_color));
                        break;
                    case 1:
                        tvItem2.setTextColor(getResources().getColor(R.color.main_theme_color));
                        break;
                    case 2:
                        tvItem3.setTextColor(getResources().getColor(R.color.main_theme_color));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        tvItem1.setTextColor(getResources().getColor(R.color.basic_text));
                        break;
                    case 1:
                        tvItem2.setTextColor(getResources().getColor(R.color.basic_text));
                        break;
                    case 2:
                        tvItem3.setTextColor(getResources().getColor(R.color.basic_text));
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The presenter is created after super.onCreate, so the base class's attach loop has
        // already run. addPresenter attaches this activity as the presenter's view and registers
        // it for detach in onDestroy.
        mPointPresenter = new PointPresenter(this);
        addPresenter(mPointPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the dot state is refreshed each time the
        // screen is shown. mPointPresenter is set in onCreate, which always comes before onResume.
        mPointPresenter.showPoint();

        PackageManager manager = getPackageManager();
        String versionName;
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("MainActivity", "onPause");
        mIntent = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("MainActivity", "onNewIntent intent = " + intent);
        mIntent = intent;
    }

    @Override
    public void showTabPoint(boolean show) {
        if (show) {
            mPointIv.setVisibility(View.VISIBLE);
        } else {
            mPointIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoticesPoint(boolean show) {

    }

    @Override
    public void showUpdatePoint(boolean show) {

    }

    private void initPermission() {
        // A check result of 0 is PackageManager.PERMISSION_GRANTED. If either location permission
        // is missing on API 23 or later, both are requested together under request code 1.
        if (Build.VERSION.SDK_INT >= 23 && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != 0 || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != 0)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 1, and only when both entries equal 0 (granted), coarse then
        // fine in the order requested. The location is then fetched once and logged if it is
        // available.
        if (requestCode == 1 && (grantResults[0] == 0 && grantResults[1] == 0)) {
            Log.i("GpsDebug", "getLocation");
            Location location = GPSUtils.getInstance(this).getLocation();
            if (location != null) {
                Log.i("GpsDebug", "设备位置：纬度:" + location.getLatitude() + ",经度:" + location.getLongitude());
            }
        }
    }

}
