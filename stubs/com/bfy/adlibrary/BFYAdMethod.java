/*
 * Stand-in for the ad service com.bfy.adlibrary. No ad exists here: each request reports at once
 * that the ad was shown and then closed. The switch adError, set only by tests, makes each
 * request report an error instead.
 */
package com.bfy.adlibrary;

import android.app.Activity;

import com.bfy.adlibrary.impl.InterstitialCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

public class BFYAdMethod {
    public static boolean adError = false;

    public static void showRewardVideoAd(Activity activity, boolean isDefault, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        if (adError) {
            callBack.onErrorRewardVideo(true, adServer, -1, false);
            return;
        }
        callBack.onShowRewardVideo(true);
        callBack.onGetReward(true, 1, "", 0, "");
        callBack.onCloseRewardVideo(true);
    }

    public static void showInterstitialAd(Activity activity, String adServer, String adJson, boolean isDefault,
                                          InterstitialCallback callback) {
        if (adError) {
            callback.onInterstitialError(-1, "no ad");
            return;
        }
        callback.onInterstitialSuccess();
        callback.onInterstitialClose();
    }
}
