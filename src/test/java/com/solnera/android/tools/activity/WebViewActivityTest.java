/*
 * Starts the web page screen twice from one Intent. It checks that the screen loads the "url"
 * extra into its WebView and hides the toolbar only while the "hideToolBar" extra is true.
 */
package com.solnera.android.tools.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.solnera.android.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void loadsTheUrlAndHidesTheToolbarOnlyWhenAsked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://docs.example/terms-of-use").putExtra("hideToolBar", true);
        WebViewActivity hidden = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView shadow records the last address it was asked to load instead of fetching it.
        assertEquals("https://docs.example/terms-of-use", shadowOf((WebView) hidden.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, hidden.findViewById(R.id.toolbar).getVisibility());

        // With the extra removed, the activity falls back to its default, which must leave the
        // toolbar visible.
        intent.removeExtra("hideToolBar");
        WebViewActivity shown = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.toolbar).getVisibility());
    }
}
