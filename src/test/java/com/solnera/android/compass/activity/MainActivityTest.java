/*
 * Tests the main screen under Robolectric: the three bottom tabs and their pages, the banner ad's
 * load, render, replacement, dislike and destroy, and one analytics event each time a page becomes
 * visible. Each test starts from reset singletons with the ad holder started. The ad and analytics
 * SDKs are checked only through the messages they log.
 */
package com.solnera.android.compass.activity;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.material.tabs.TabLayout;
import com.solnera.android.compass.R;
import com.solnera.android.compass.Singletons;
import com.solnera.android.compass.activity.fragment.LevelFragment;
import com.solnera.android.compass.activity.fragment.LightFragment;
import com.solnera.android.compass.activity.fragment.MoreFragment;
import com.solnera.android.compass.toutiao.TTAdManagerHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        // The reset clears both init flags, so the holder is started again for this test's
        // application before any activity is built.
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void threeTabsWithTheSelectedTitleInTheThemeColor() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.bottom_tab_layout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        String[] titles = {"手电筒", "水平仪", "更多"};
        Class<?>[] pages = {LightFragment.class, LevelFragment.class, MoreFragment.class};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], title(tabs, i).getText().toString());
            // Each tab has a custom view, and its icon and title are read by id.
            assertNotNull(tabs.getTabAt(i).getCustomView().findViewById(R.id.iv_icon).getBackground());
            assertEquals(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        int theme = ContextCompat.getColor(activity, R.color.main_theme_color);
        int basic = ContextCompat.getColor(activity, R.color.basic_text);
        // Only the selected tab's title uses the theme colour; the others use the basic text
        // colour.
        assertEquals(theme, title(tabs, 0).getCurrentTextColor());
        assertEquals(basic, title(tabs, 1).getCurrentTextColor());

        tabs.getTabAt(1).select();
        assertEquals(basic, title(tabs, 0).getCurrentTextColor());
        assertEquals(theme, title(tabs, 1).getCurrentTextColor());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void bannerShowsAfterRenderIsReplacedOnResumeAndRemovedOnDislike() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FrameLayout container = controller.get().findViewById(R.id.express_container);
        // The banner request is the first message under the ad tag: one 600 by 90 ad for the
        // banner code id.
        assertEquals("loadBannerExpressAd codeId=YOUR_BANNER_AD_CODE_ID count=1 size=600.0x90.0",
                ShadowLog.getLogsForTag("TTAdNative").get(0).msg);
        // The ad is expected within 100 ms of main-looper time, and only then is it added to the
        // container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, container.getChildCount());
        View first = container.getChildAt(0);
        assertEquals("广告 600×90", ((TextView) first).getText().toString());

        // Each resume loads a fresh banner: the new view replaces the old one in the container,
        // and the old ad is destroyed once.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, container.getChildCount());
        View second = container.getChildAt(0);
        assertNotSame(first, second);
        assertEquals(Collections.singletonList("destroy"), AboutActivityTest.logs("TTNativeExpressAd"));

        // An answer with no ad leaves the banner in place.
        Singletons.set(TTAdSdk.class, "sInitialized", false);
        // The same view instance must remain afterwards, and no further destroy is logged at this
        // point.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertSame(second, container.getChildAt(0));

        // A click on the banner view stands for the dislike, which empties the container.
        second.performClick();
        assertEquals(0, container.getChildCount());

        controller.pause().stop().destroy();
        // By the end a second destroy is logged, for the second banner.
        assertEquals(Arrays.asList("destroy", "destroy"), AboutActivityTest.logs("TTNativeExpressAd"));
    }

    @Test
    public void eachPageSendsItsEventEachTimeItBecomesVisible() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.bottom_tab_layout);
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        tabs.getTabAt(0).select();
        // The first event comes from page 0, which is shown at setup; returning to that page sends
        // a second one.
        assertEquals(Arrays.asList("onEvent Light clickLight", "onEvent Level clickLevel", "onEvent More clickMore",
                "onEvent Light clickLight"), AboutActivityTest.logs("MobclickAgent"));
    }

    private static TextView title(TabLayout tabs, int position) {
        return tabs.getTabAt(position).getCustomView().findViewById(R.id.tv_title);
    }
}
