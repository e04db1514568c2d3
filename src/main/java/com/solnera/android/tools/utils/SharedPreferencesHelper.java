/*
 * Stores app state in SharedPreferences through static getter and setter pairs. The state covers
 * the last run version, the agreement popup flag, privacy and agreement texts, update info,
 * contact, promotion, red point states and two string lists. Each value lives in its own private
 * preferences file whose name equals its key, both taken from DeviceInfo. Getters guard against a
 * null context and fall back to a default. Setters use the context directly and write with commit.
 * Lists are stored as a size entry plus one indexed string entry per element.
 */
package com.solnera.android.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * 保存一些静态的信息
 */
public class SharedPreferencesHelper {
    private static String TAG = "SharedPreferencesHelper";

    /**
     * 两个版本的lastRunVersion做一个比较, 返回是否是一个新版本的第一次运行 (true 表示是, false 表示不是)
     *
     * @param context
     * @return boolean
     */
    public static boolean getIsCurrentVersionFirstRun(Context context) {
        Log.d(TAG, "getIsCurrentVersionFirstRun" + context);
        // A null context, or a null preferences object, counts as a first run. Either guard
        // returns true without reading package info.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_LAST_RUN_VERSION, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getIsCurrentVersionFirstRun is null");
            return true;
        }
        // Empty string is the default, so a version never saved by setIsCurrentVersionFirstRun
        // also counts as a first run.
        String lastRunVersion = context.getSharedPreferences(DeviceInfo.PREF_KEY_LAST_RUN_VERSION, Context.MODE_PRIVATE).getString(DeviceInfo.PREF_KEY_LAST_RUN_VERSION, "");
        if (TextUtils.isEmpty(lastRunVersion)) {
            return true;
        }
        String newVersion = "";
        try {
            // Looks up the installed package with flags 0. If the lookup throws
            // NameNotFoundException, control falls through to return true.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            newVersion = pi.versionName;
            // Only an exact string match means not first run. Stored "1.2" against installed "1.3"
            // returns true, while stored "1.3" against "1.3" returns false.
            if (newVersion.equals(lastRunVersion)) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached on a version mismatch or a failed package lookup.
        return true;
    }

    /**
     * 保存上次运行的版本为当前版本
     *
     * @param version 版本号为空时取当前版本号
     * @param context
     * @return void
     */
    public static void setIsCurrentVersionFirstRun(String version, Context context) {
        // Only null triggers the lookup. An empty string passed in is stored as given.
        if (version == null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // On lookup failure "" is saved. getIsCurrentVersionFirstRun treats that as no
                // saved version, so the next check still reports a first run.
                version = "";
            }
        }
        // Unlike the getters, the setters have no null check, so context must be non-null.
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_LAST_RUN_VERSION, Context.MODE_PRIVATE).edit();
        editor.putString(DeviceInfo.PREF_KEY_LAST_RUN_VERSION, version);
        // commit writes synchronously on the calling thread, and its boolean result is ignored
        // here and in every other setter.
        editor.commit();
    }

    /**
     * 用户协议更新弹窗 上次运行时是否有弹出过
     */
    public static boolean isAgreementPopEverShow(Context context) {
        // Defaults to true for a null context and for a key never written. The method keeps
        // returning true until setAgreementPopEverShow stores false.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_AGREEMENT_POPEVER_SHOW, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getIsCurrentVersionFirstRun is null");
            return true;
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_AGREEMENT_POPEVER_SHOW, Context.MODE_PRIVATE).getBoolean(DeviceInfo.PREF_KEY_AGREEMENT_POPEVER_SHOW, true);
    }

    /**
     * 标识"用户协议"或"隐私政策"更新弹窗 上次运行时就弹出过
     */
    public static void setAgreementPopEverShow(Boolean bool, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_AGREEMENT_POPEVER_SHOW, Context.MODE_PRIVATE).edit();
        // bool is unboxed for putBoolean, so a null Boolean throws NullPointerException and
        // nothing is committed.
        editor.putBoolean(DeviceInfo.PREF_KEY_AGREEMENT_POPEVER_SHOW, bool);
        editor.commit();
    }

    /**
     * 获取应用宝地址
     *
     * @param context
     * @return String
     */
    public static String getYingyongbaoUrl(Context context) {
        // Returns "" for a null context or an unset key, so callers cannot tell those cases apart
        // from a stored empty string.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_YINGYONGBAO_URL, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getYingyongbaoUrl is null");
            return "";
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_YINGYONGBAO_URL, Context.MODE_PRIVATE).getString(DeviceInfo.PREF_KEY_YINGYONGBAO_URL, "");
    }

    /**
     * 设置应用宝地址
     *
     * @param updateUrl
     * @param context
     * @return void
     */
    public static void setYingyongbaoUrl(String updateUrl, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_YINGYONGBAO_URL, Context.MODE_PRIVATE).edit();
        // Under SharedPreferences rules a null updateUrl removes the entry, after which
        // getYingyongbaoUrl returns "" again.
        editor.putString(DeviceInfo.PREF_KEY_YINGYONGBAO_URL, updateUrl);
        editor.commit();
    }

    /**
     * 获取隐私版
     *
     * @param context
     * @return String
     */
    public static String getPrivacyTitle(Context context) {
        // Same fallback as the other string getters: "" for a null context or a missing key.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_PRIVACY_TITLE, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getYingyongbaoUrl is null");
            return "";
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_PRIVACY_TITLE, Context.MODE_PRIVATE).getString(DeviceInfo.PREF_KEY_PRIVACY_TITLE, "");
    }

    /**
     * 设置隐私版
     *
     * @param privacyTitle
     * @param context
     * @return void
     */
    public static void setPrivacyTitle(String privacyTitle, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_PRIVACY_TITLE, Context.MODE_PRIVATE).edit();
        // Stored in its own file, so setting the title leaves the privacy content untouched.
        editor.putString(DeviceInfo.PREF_KEY_PRIVACY_TITLE, privacyTitle);
        editor.commit();
    }

    /**
     * 获取隐私版内容
     *
     * @param context
     * @return String
     */
    public static String getPrivacyContent(Context context) {
        // Title and content are separate entries, so each must be read and written on its own.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_PRIVACY_CONTENT, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getYingyongbaoUrl is null");
            return "";
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_PRIVACY_CONTENT, Context.MODE_PRIVATE).getString(DeviceInfo.PREF_KEY_PRIVACY_CONTENT, "");
    }

    /**
     * 设置隐私版内容
     *
     * @param privacyContent
     * @param context
     * @return void
     */
    public static void setPrivacyContent(String privacyContent, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_PRIVACY_CONTENT, Context.MODE_PRIVATE).edit();
        editor.putString(DeviceInfo.PREF_KEY_PRIVACY_CONTENT, privacyContent);
        editor.commit();
    }

    /**
     * 获取用户协议
     *
     * @param context
     * @return String
     */
    public static String getLawTitle(Context context) {
        // Falls back to "" for a null context or a missing key, like the privacy getters.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_LAW_TITLE, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getYingyongbaoUrl is null");
            return "";
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_LAW_TITLE, Context.MODE_PRIVATE).getString(DeviceInfo.PREF_KEY_LAW_TITLE, "");
    }

    /**
     * 设置用户协议
     *
     * @param lawTitle
     * @param context
     * @return void
     */
    public static void setLawTitle(String lawTitle, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_LAW_TITLE, Context.MODE_PRIVATE).edit();
        // Overwrites only the title, and the agreement content stays as previously saved.
        editor.putString(DeviceInfo.PREF_KEY_LAW_TITLE, lawTitle);
        editor.commit();
    }

    /**
     * 获取用户协议内容
     *
     * @param context
     * @return String
     */
    public static String getLawContent(Context context) {
        // Returns "" when no agreement content has been saved yet.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_LAW_CONTENT, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getYingyongbaoUrl is null");
            return "";
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_LAW_CONTENT, Context.MODE_PRIVATE).getString(DeviceInfo.PREF_KEY_LAW_CONTENT, "");
    }

    /**
     * 设置用户协议内容
     *
     * @param lawContent
     * @param context
     * @return void
     */
    public static void setLawContent(String lawContent, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_LAW_CONTENT, Context.MODE_PRIVATE).edit();
        editor.putString(DeviceInfo.PREF_KEY_LAW_CONTENT, lawContent);
        editor.commit();
    }

    /**
     * 获取是否强制更新APP
     *
     * @param context
     * @return Boolean
     */
    public static boolean getForceUpdateApp(Context context) {
        // Defaults to false for a null context or a missing key. A forced update is reported only
        // after setForceUpdateApp stores true.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_FORCE_UPDATE_APP, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "isForceUpdateApp is null");
            return false;
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_FORCE_UPDATE_APP, Context.MODE_PRIVATE).getBoolean(DeviceInfo.PREF_KEY_FORCE_UPDATE_APP, false);
    }

    /**
     * 设置是否强制更新APP
     *
     * @param forceUpdate
     * @param context
     * @return void
     */
    public static void setForceUpdateApp(Boolean forceUpdate, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_FORCE_UPDATE_APP, Context.MODE_PRIVATE).edit();
        // A null forceUpdate fails at unboxing before commit runs.
        editor.putBoolean(DeviceInfo.PREF_KEY_FORCE_UPDATE_APP, forceUpdate);
        editor.commit();
    }

    /**
     * 获取更新的APK的版本
     *
     * @param context
     * @return String
     */
    public static String getUpdateAppVersion(Context context) {
        // Returns the stored string as written, with no comparison against the installed version
        // here.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_UPDATE_APP_VERSION, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getUpdateAppVersion is null");
            return "";
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_UPDATE_APP_VERSION, Context.MODE_PRIVATE).getString(DeviceInfo.PREF_KEY_UPDATE_APP_VERSION, "");
    }

    /**
     * 设置更新的APK的版本
     *
     * @param updateAppVersion
     * @param context
     * @return void
     */
    public static void setUpdateAppVersion(String updateAppVersion, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_UPDATE_APP_VERSION, Context.MODE_PRIVATE).edit();
        editor.putString(DeviceInfo.PREF_KEY_UPDATE_APP_VERSION, updateAppVersion);
        editor.commit();
    }

    /**
     * 获取更新的APK的包名
     *
     * @param context
     * @return String
     */
    public static String getUpdateApkName(Context context) {
        // Kept in its own file, separate from the update version and the force flag.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_UPDATE_APK_NAME, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getUpdateAppVersion is null");
            return "";
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_UPDATE_APK_NAME, Context.MODE_PRIVATE).getString(DeviceInfo.PREF_KEY_UPDATE_APK_NAME, "");
    }

    /**
     * 设置更新的APK的包名
     *
     * @param updateApkName
     * @param context
     * @return void
     */
    public static void setUpdateApkName(String updateApkName, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_UPDATE_APK_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(DeviceInfo.PREF_KEY_UPDATE_APK_NAME, updateApkName);
        editor.commit();
    }

    /**
     * 获取联系人
     *
     * @param context
     * @return String
     */
    public static String getContactUs(Context context) {
        // Returns "" for a null context or a value never set.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_CONTACT_US, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getContactUs is null");
            return "";
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_CONTACT_US, Context.MODE_PRIVATE).getString(DeviceInfo.PREF_KEY_CONTACT_US, "");
    }
    /**
     * 设置联系人
     *
     * @param contactUs
     * @param context
     * @return void
     */
    public static void setContactUs(String contactUs, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_CONTACT_US, Context.MODE_PRIVATE).edit();
        editor.putString(DeviceInfo.PREF_KEY_CONTACT_US, contactUs);
        editor.commit();
    }

    /**
     * 获取广告推广
     *
     * @param context
     * @return String
     */
    public static String getADPromotion(Context context) {
        // Returns "" for a null context or a value never set.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_AD_PROMOTION, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getADPromotion is null");
            return "";
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_AD_PROMOTION, Context.MODE_PRIVATE).getString(DeviceInfo.PREF_KEY_AD_PROMOTION, "");
    }

    /**
     * 设置广告推广
     *
     * @param adPromotion
     * @param context
     * @return void
     */
    public static void setADPromotion(String adPromotion, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_AD_PROMOTION, Context.MODE_PRIVATE).edit();
        editor.putString(DeviceInfo.PREF_KEY_AD_PROMOTION, adPromotion);
        editor.commit();
    }

    /**
     * Reads the game support flag, which is false for a null context or when never stored.
     */
    public static boolean isSupportGame(Context context) {
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_SUPPORT_GAME, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "isSupportGame is null");
            return false;
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_SUPPORT_GAME, Context.MODE_PRIVATE).getBoolean(DeviceInfo.PREF_KEY_SUPPORT_GAME, false);
    }

    public static void setSupportGame(Boolean isSupportGame, Context context) {
        // Logs the value first. A null isSupportGame then fails when unboxed for putBoolean.
        Log.d(TAG, "isSupportGame setSupportGame = " + isSupportGame);
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_SUPPORT_GAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(DeviceInfo.PREF_KEY_SUPPORT_GAME, isSupportGame);
        editor.commit();
    }

    /**
     * 读取Goto允许的白名单列表
     *
     * @param context
     * @return ArrayList<String>
     */
    public static ArrayList<String> getGotoAllowList(Context context) {
        // A null context returns null rather than an empty list, so callers must handle both. With
        // no size stored, the size defaults to 0 and an empty list is returned.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_GOTO_ALLOW_LIST, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getGotoAllowList is null");
            return null;
        }
        ArrayList<String> gotoAllowList = new ArrayList<String>();
        SharedPreferences preferences = context.getSharedPreferences(DeviceInfo.PREF_KEY_GOTO_ALLOW_LIST, Context.MODE_PRIVATE);
        // The stored size alone bounds the loop. Indexed keys at or beyond it are never read.
        int listSize = preferences.getInt(DeviceInfo.PREF_KEY_GOTO_ALLOW_LIST_SIZE,0);
        for(int i = 0; i < listSize; i++) {
            // A missing indexed key adds a null element instead of being skipped, so the list
            // length always equals the stored size.
            gotoAllowList.add(preferences.getString("gotoallowlist_" + i, null));
        }
        return gotoAllowList;
    }

    /**
     * 设置Goto允许的白名单列表
     *
     * @param gotoAllowList
     * @param context
     * @return void
     */
    public static void setGotoAllowList(ArrayList<String> gotoAllowList, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_GOTO_ALLOW_LIST, Context.MODE_PRIVATE).edit();
        // gotoAllowList must be non-null. The size goes first, then each element under
        // gotoallowlist_ plus its index, so ["a","b"] stores size 2, gotoallowlist_0 = "a" and
        // gotoallowlist_1 = "b".
        editor.putInt(DeviceInfo.PREF_KEY_GOTO_ALLOW_LIST_SIZE, gotoAllowList.size());
        // Keys from an earlier, longer list are not removed. Saving three items and then one
        // leaves gotoallowlist_1 and gotoallowlist_2 stored, but size 1 keeps the getter from
        // reading them.
        for(int i = 0; i < gotoAllowList.size(); i++) {
            editor.putString("gotoallowlist_" + i, gotoAllowList.get(i));
        }
        // A single commit writes the size and every element together.
        editor.commit();
    }

    /**
     * 读取Download允许的白名单列表
     *
     * @param context
     * @return ArrayList<String>
     */
    public static ArrayList<String> getDownloadAllowList(Context context) {
        // Mirrors getGotoAllowList: null for a null context, and an empty list when nothing was
        // saved.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_DOWNLOAD_ALLOW_LIST, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getDownloadAllowList is null");
            return null;
        }
        ArrayList<String> downloadAllowList = new ArrayList<String>();
        SharedPreferences preferences = context.getSharedPreferences(DeviceInfo.PREF_KEY_DOWNLOAD_ALLOW_LIST, Context.MODE_PRIVATE);
        // The size key and the indexed keys share the downloadAllowList file.
        int listSize = preferences.getInt(DeviceInfo.PREF_KEY_DOWNLOAD_ALLOW_LIST_SIZE,0);
        for(int i = 0; i < listSize; i++) {
            downloadAllowList.add(preferences.getString("downloadallowlist_" + i, null));
        }
        return downloadAllowList;
    }

    /**
     * 设置Download允许的白名单列表
     *
     * @param downloadAllowList
     * @param context
     * @return void
     */
    public static void setDownloadAllowList(ArrayList<String> downloadAllowList, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_DOWNLOAD_ALLOW_LIST, Context.MODE_PRIVATE).edit();
        // Same layout as the goto list with the downloadallowlist_ prefix, so ["x"] stores size 1
        // and downloadallowlist_0 = "x".
        editor.putInt(DeviceInfo.PREF_KEY_DOWNLOAD_ALLOW_LIST_SIZE, downloadAllowList.size());
        for(int i = 0; i < downloadAllowList.size(); i++) {
            editor.putString("downloadallowlist_" + i, downloadAllowList.get(i));
        }
        editor.commit();
    }

    /**
     * 获取我的页面的红点显示的缓存状态
     *
     * @param context
     * @return Boolean
     */
    public static boolean getShowMyPagePoint(Context context) {
        // Defaults to false, so the method reports false until setShowMyPagePoint stores true.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_SHOW_MYPAGE_POINT, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getShowMyPagePoint is null");
            return false;
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_SHOW_MYPAGE_POINT, Context.MODE_PRIVATE).getBoolean(DeviceInfo.PREF_KEY_SHOW_MYPAGE_POINT, false);
    }

    /**
     * 设置我的页面的红点显示的缓存状态
     *
     * @param isShow
     * @param context
     * @return void
     */
    public static void setShowMyPagePoint(Boolean isShow, Context context) {
        // Logs the requested state. A null isShow fails at unboxing before anything is committed.
        Log.d(TAG, "setShowMyPagePoint isShow = " + isShow);
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_SHOW_MYPAGE_POINT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(DeviceInfo.PREF_KEY_SHOW_MYPAGE_POINT, isShow);
        editor.commit();
    }

    /**
     * 获取消息页面的红点显示的缓存状态
     *
     * @param context
     * @return Boolean
     */
    public static boolean getNoticesRedPointStatus(Context context) {
        // Defaults to false for a null context or an unset key.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_SHOW_NOTICES_POINT, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getNoticesRedPointStatus is null");
            return false;
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_SHOW_NOTICES_POINT, Context.MODE_PRIVATE).getBoolean(DeviceInfo.PREF_KEY_SHOW_NOTICES_POINT, false);
    }

    /**
     * 设置消息页面的红点显示的缓存状态
     *
     * @param isShow
     * @param context
     * @return void
     */
    public static void setNoticesRedPointStatus(Boolean isShow, Context context) {
        Log.d(TAG, "setNoticesRedPointStatus isShow = " + isShow);
        // Overwrites the notices flag only. The update and my page flags live in separate files.
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_SHOW_NOTICES_POINT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(DeviceInfo.PREF_KEY_SHOW_NOTICES_POINT, isShow);
        editor.commit();
    }

    /**
     * 获取更新页面的红点显示的缓存状态
     *
     * @param context
     * @return Boolean
     */
    public static boolean getUpdateRedPointStatus(Context context) {
        // Defaults to false for a null context or an unset key, so the method reports false until
        // a true value is stored.
        if (context == null || context.getSharedPreferences(DeviceInfo.PREF_KEY_SHOW_UPDATE_POINT, Context.MODE_PRIVATE) == null) {
            Log.d(TAG, "getUpdateRedPointStatus is null");
            return false;
        }
        return context.getSharedPreferences(DeviceInfo.PREF_KEY_SHOW_UPDATE_POINT, Context.MODE_PRIVATE).getBoolean(DeviceInfo.PREF_KEY_SHOW_UPDATE_POINT, false);
    }

    /**
     * 设置更新页面的红点显示的缓存状态
     *
     * @param isShow
     * @param context
     * @return void
     */
    public static void setUpdateRedPointStatus(Boolean isShow, Context context) {
        Log.d(TAG, "setUpdateRedPointStatus isShow = " + isShow);
        // A null isShow fails at unboxing, and the previous state stays on disk.
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfo.PREF_KEY_SHOW_UPDATE_POINT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(DeviceInfo.PREF_KEY_SHOW_UPDATE_POINT, isShow);
        editor.commit();
    }

    /**
     * Preference names. Each constant serves both as the file name passed to getSharedPreferences
     * and as the key inside that file, so each value sits in its own file.
     */
    interface DeviceInfo {

        /**
         * Holds the versionName saved by setIsCurrentVersionFirstRun and compared by
         * getIsCurrentVersionFirstRun.
         */
        String PREF_KEY_LAST_RUN_VERSION = "lastRunVersion";

        //读取Goto和Download允许的白名单列表
        String PREF_KEY_GOTO_ALLOW_LIST = "gotoAllowList";
        /**
         * Stored inside the gotoAllowList file, next to the indexed gotoallowlist_ entries it
         * counts.
         */
        String PREF_KEY_GOTO_ALLOW_LIST_SIZE = "gotoAllowListSize";
        String PREF_KEY_DOWNLOAD_ALLOW_LIST = "downloadAllowList";
        /**
         * Counts the downloadallowlist_ entries held in the downloadAllowList file.
         */
        String PREF_KEY_DOWNLOAD_ALLOW_LIST_SIZE = "downloadAllowListSize";

        //红点显示状态
        String PREF_KEY_SHOW_MYPAGE_POINT = "showMyPagePoint";
        /**
         * Read and written by getNoticesRedPointStatus and setNoticesRedPointStatus.
         */
        String PREF_KEY_SHOW_NOTICES_POINT = "showNoticesPoint";
        /**
         * Read and written by getUpdateRedPointStatus and setUpdateRedPointStatus.
         */
        String PREF_KEY_SHOW_UPDATE_POINT = "showUpdatePoint";

        //APK更新所需数据
        String PREF_KEY_FORCE_UPDATE_APP = "forceUpdateApp";
        /**
         * Holds whatever version string setUpdateAppVersion was given, unchecked.
         */
        String PREF_KEY_UPDATE_APP_VERSION = "updateAppVersion";
        String PREF_KEY_UPDATE_APK_NAME = "updateApkName";

        String PREF_KEY_AD_PROMOTION = "ADPromotion";

        //用户协议是否更新的标识
        String PREF_KEY_AGREEMENT_POPEVER_SHOW = "agreementPopEverShow";
        //用户隐私版
        String PREF_KEY_PRIVACY_TITLE = "privacyTitle";
        String PREF_KEY_PRIVACY_CONTENT = "privacyContent";
        //用户协议
        String PREF_KEY_LAW_TITLE = "lawTitle";
        String PREF_KEY_LAW_CONTENT = "lawContent";
        //应用宝网址
        String PREF_KEY_YINGYONGBAO_URL = "yingyongbaoUrl";

        /**
         * Backs isSupportGame and setSupportGame, default false.
         */
        String PREF_KEY_SUPPORT_GAME = "SupportGame";

        //联系人
        String PREF_KEY_CONTACT_US = "contactUs";
    }

}
