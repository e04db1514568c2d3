/*
 * Tests ZhiboUtil's dotted version comparison, the install Intent it builds for a downloaded
 * package file, the three dialogs it shows on an activity, and its connectivity check. The dialogs
 * are shown on an About activity because they need a window. Results are read from Robolectric's
 * shadows for started activities, the latest dialog and the active network.
 */
package com.solnera.android.tools.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.solnera.android.compass.R;
import com.solnera.android.tools.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhiboUtilTest {
    @Test
    public void compareVersionComparesPartByPart() {
        // Parts compare as numbers, not as text, so 10 > 9 gives 1 even though "10" sorts before
        // "9" as a string.
        assertEquals(1, ZhiboUtil.compareVersion("1.0.10", "1.0.9"));
        assertEquals(-1, ZhiboUtil.compareVersion("1.0.9", "1.0.10"));
        // A missing part counts as 0, so 1.0 equals 1.0.0 and is smaller than 1.0.1. The first
        // part that differs decides, which is why 2 beats 1.9.9.
        assertEquals(0, ZhiboUtil.compareVersion("1.0.0", "1.0"));
        assertEquals(1, ZhiboUtil.compareVersion("1.0.1", "1.0"));
        assertEquals(-1, ZhiboUtil.compareVersion("1.0", "1.0.1"));
        assertEquals(1, ZhiboUtil.compareVersion("2", "1.9.9"));
    }

    @Test
    public void installAppHandsTheFileToTheInstallerThroughTheFileProvider() {
        Application app = RuntimeEnvironment.getApplication();
        // The file sits in the product data path, which the file provider maps under "files"; the
        // installer receives the resulting content Uri.
        ZhiboUtil.installApp(app, ZhiboUtil.getProductDataPath(app) + "update.apk");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.solnera.android.tools.fileprovider/files/update.apk", intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // NEW_TASK is needed to start an activity from an application context, and the read grant
        // lets the installer open the content Uri. Because this is an equality check, no other
        // flags may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
    }

    @Test
    public void dialogsShowTheirTextAndTheForcedOneFinishesOnCancel() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With the last argument true, the cancel button is gone and only the confirm button
        // remains; confirm closes the dialog.
        ZhiboUtil.showBaseDialog(activity, "标题", "内容", true);
        Dialog base = ShadowDialog.getLatestDialog();
        assertEquals("标题", ((TextView) base.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("内容", ((TextView) base.findViewById(R.id.dialog_content)).getText().toString());
        assertEquals(View.GONE, base.findViewById(R.id.dialog_btn_cancel).getVisibility());
        base.findViewById(R.id.dialog_btn_sure).performClick();
        assertFalse(base.isShowing());

        ZhiboUtil.showUpdateApkDialog(activity);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("下载并更新到最新版本", ((TextView) update.findViewById(R.id.dialog_content)).getText().toString());
        // Cancelling the ordinary update dialog only closes it, and the activity keeps running.
        update.findViewById(R.id.dialog_btn_cancel).performClick();
        assertFalse(update.isShowing());
        assertFalse(activity.isFinishing());

        // In the forced variant, cancel finishes the activity that was passed in.
        ZhiboUtil.showForceUpdateApkDialog(activity, activity);
        Dialog force = ShadowDialog.getLatestDialog();
        assertEquals("请更新到最新版本继续使用", ((TextView) force.findViewById(R.id.dialog_content)).getText().toString());
        force.findViewById(R.id.dialog_btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectivityFollowsTheActiveNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A connected Wi-Fi network counts as connected. A disconnected network, or no active
        // network at all, gives false.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ZhiboUtil.checkConnectivity(app));
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(ZhiboUtil.checkConnectivity(app));
        connectivity.setActiveNetworkInfo(null);
        assertFalse(ZhiboUtil.checkConnectivity(app));
    }
}
