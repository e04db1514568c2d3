/*
 * App-level helpers around the Android framework. They check network state and installed packages,
 * build the files directory path, and style the system bars. They also start APK installation
 * through a view intent, show dialogs built from a shared layout, and decide whether an update
 * exists. hasNewVersion connects the rest: it reads the update version stored in preferences and
 * the installed versionName, and compares them with compareVersion, which works through
 * dot-separated numeric parts. ISDEBUG is a compile-time constant that Utils.isDebugMode also
 * reads.
 */
package com.solnera.android.tools.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.solnera.android.tools.R;

import java.io.File;

public class ZhiboUtil {
    private static final String TAG = ZhiboUtil.class.getSimpleName();
    public static final boolean ISDEBUG = false;

    public static boolean checkConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as not connected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前产品数据内部数据存储路径
     */
    public static String getProductDataPath(Context context) {
        // The path ends with a slash, so callers can add a file name directly.
        return context.getFilesDir().getPath() + "/";
    }

    public static boolean isOOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }


    /**
     * 根据Android版本设置状态栏
     */
    public static void setStatusBar(Activity activity) {
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion > 23) {
            // Applies the same bar styling as Utils.setStatusBar: status bar colour on API 24 and
            // higher, then light bars or a navigation bar colour depending on night mode. When
            // night mode is undefined, neither switch case runs.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar_color, null));

            int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO: // 夜间模式非选中
                    if (isOOrHigher()) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    break;
                case Configuration.UI_MODE_NIGHT_YES: // 夜间模式选中
                    activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.status_bar_color));
                    break;
            }

            ActionBar actionBar = activity.getActionBar();
            if (null != actionBar) {
                actionBar.setBackgroundDrawable(activity.getDrawable(R.color.status_bar_color));
            }
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
            ActionBar actionBar = activity.getActionBar();
            if (null != actionBar) {
                actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorPrimary)));
            }
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Null and empty names are rejected before the package manager is asked.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // An unknown package throws NameNotFoundException. That leaves packageInfo null, so
            // the method returns false instead of passing the exception on.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    static Uri getUriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getUriFromFileForN(context, file);
        }
        return Uri.fromFile(file);
    }

    static Uri getUriFromFileForN(Context context, File file) {
        // The authority string must match a FileProvider declared in the app manifest, or
        // getUriForFile throws.
        return FileProvider.getUriForFile(context, "com.solnera.android.tools.fileprovider", file);
    }

    public static void installApp(Context context, String filePathName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when startActivity is called from a context that is not an
        // Activity, such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apkFile = new File(filePathName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read grant lets the installer open the content URI. Without it, the installer
            // cannot read the APK.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(
                    getUriFromFile(context, apkFile),
                    "application/vnd.android.package-archive"
            );
            // Builds the URI a second time only to log it.
            Log.d(TAG, "installApp getUriFromFile(context, apkFile) = " + getUriFromFile(context, apkFile));
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    public static void showBaseDialog(Context context, String title, String content, boolean isCancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_layout, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(content);
        Button dialog_btn_sure = view.findViewById(R.id.dialog_btn_sure);
        Button dialog_btn_cancel = view.findViewById(R.id.dialog_btn_cancel);
        // Only the confirm button is shown, so this dialog is informational.
        dialog_btn_cancel.setVisibility(View.GONE);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(isCancelable);


        dialog.show();
        // The custom view is set on the window after show(), which replaces the content the
        // AlertDialog installs when it is shown. Setting it before show() would be overwritten.
        dialog.getWindow().setContentView(view);
        dialog_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public static void showUpdateApkDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_layout, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("更新应用");
        ((TextView) view.findViewById(R.id.dialog_content)).setText("下载并更新到最新版本");
        Button dialog_btn_sure = view.findViewById(R.id.dialog_btn_sure);
        Button dialog_btn_cancel = view.findViewById(R.id.dialog_btn_cancel);

        final AlertDialog dialog = builder.create();
        // Because the dialog cannot be cancelled, back and outside taps do nothing, and it closes
        // only through one of its two buttons.
        dialog.setCancelable(false);


        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The dialog is built with context, while activity is the screen closed when the user declines
     * the update.
     */
    public static void showForceUpdateApkDialog(Context context, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_layout, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("更新应用");
        ((TextView) view.findViewById(R.id.dialog_content)).setText("请更新到最新版本继续使用");
        Button dialog_btn_sure = view.findViewById(R.id.dialog_btn_sure);
        Button dialog_btn_cancel = view.findViewById(R.id.dialog_btn_cancel);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);


        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining the forced update dismisses the dialog and then closes the given
                // activity.
                activity.finish();
            }
        });
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     *
     * @param verA 版本号
     * @param verB 版本号参数
     */
    public static int compareVersion(String verA, String verB) {
        // Identical strings return 0 before any parsing. After that, each part must be an integer
        // or parseInt throws NumberFormatException.
        if (verA.equals(verB))
            return 0;
        int res = 0;
        String[] verArray = verA.split("\\.");
        String[] verBArray = verB.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + verArray.length);
        Log.d("HomePageActivity", "version2Array==" + verBArray.length);
        int len1 = verArray.length;
        int len2 = verBArray.length;
        int minLen = Math.min(len1, len2);
        int verTag1, verTag2;
        Log.d("HomePageActivity", "verTag2=2222=" + verArray[0]);
        int i = 0;
        for (; i < minLen; i++) {
            verTag1 = Integer.parseInt(verArray[i]);
            verTag2 = Integer.parseInt(verBArray[i]);
            // The first unequal part decides the result. For example, "1.10" against "1.9" gives
            // 10 - 9 = 1, so 1 is returned.
            if ((res = verTag1 - verTag2) != 0) //一旦有1组数不相等就可以跳出循环了
                break;
        }
        if (res == 0) {//前面都相等,现在数组元素多余,所以有元素为0算相等,否则就算不相等
            // index starts where the shared parts ended. The second loop goes on from where the
            // first one stopped, so it only looks at parts that verB has beyond the length of
            // verA.
            int index = i;
            for (; index < verArray.length; index++) {
                if (Integer.parseInt(verArray[index]) > 0) {
                    return 1;
                }
            }
            for (; index < verBArray.length; index++) {
                // For example, "1.2" against "1.2.1" matches on two parts, and verB's extra 1
                // gives -1. Against "1.2.0", both extra loops find no positive part, so the result
                // is 0.
                if (Integer.parseInt(verBArray[index]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            // Only the sign is returned, so callers see -1, 0 or 1 whatever the size of the
            // difference.
            return res > 0 ? 1 : -1;
        }
    }

    public static boolean hasNewVersion(Context context) {
        String updateVersion = SharedPreferencesHelper.getUpdateAppVersion(context);
        // If the package lookup fails, the current version stays as the empty string.
        String currentVersion = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersion = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no stored update version, whether null or empty, the result is false. Otherwise
        // there is an update only when the stored version compares strictly greater than the
        // installed one.
        return !TextUtils.isEmpty(updateVersion) && compareVersion(updateVersion, currentVersion) > 0;
    }
}
