/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): ads shown, not in review, no update
 * offered. The answers sit in fields that only tests change. Update and page links open with
 * ACTION_VIEW; no address of the maker is written in.
 */
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

public class BFYMethod {
    public static boolean showAdState = true;
    public static boolean reviewState = false;
    public static Enum.ShowUpdateType updateType = Enum.ShowUpdateType.ShowUpdateTypeNone;

    public interface UpdateTypeCallback {
        void onResult(Enum.ShowUpdateType showUpdateType);
    }

    public static boolean isShowAdState() {
        return showAdState;
    }

    public static boolean isReviewState() {
        return reviewState;
    }

    public static void getUpdateType(boolean isAuto, boolean isManual, UpdateTypeCallback callback) {
        callback.onResult(updateType);
    }

    public static String getRelyVersion(String appVersion) {
        return "SDK " + appVersion;
    }

    public static void updateApk(Context context) {
        view(context, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    /** The page's address is the remote parameter named after the type. */
    public static void openUrl(Activity activity, Enum.UrlType urlType) {
        view(activity, Uri.parse(BFYConfig.getOtherParamsForKey(urlType.name(), "about:blank")));
    }

    private static void view(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
}
