/*
 * Decides access flags from stored preferences by comparing end times against the current 14-digit
 * timestamp read as a number.
 */
package app.mirario;

import android.util.Log;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

public class VipStatus {
    public static boolean isFreeActive() {
        String freeEndTime = PreferenceUtil.getString("freeEndTime", "");
        Log.d("xxxx", "freeEndTime: " + freeEndTime);
        String currentTime = DateUtil.currentTimestamp();
        Log.d("xxxx", "currentTime: " + currentTime);
        // The stored end time must use the same yyyyMMddHHmmss digits; an empty value means there
        // is no free period.
        if (!freeEndTime.equals("")) {
            return Long.parseLong(currentTime) < Long.parseLong(freeEndTime);
        }
        return false;
    }

    public static boolean isFreePunishActive() {
        String freePunishEndTime = PreferenceUtil.getString("freePunishEndTime", "");
        String currentTime = DateUtil.currentTimestamp();
        if (!freePunishEndTime.equals("")) {
            return Long.parseLong(currentTime) < Long.parseLong(freePunishEndTime);
        }
        return false;
    }

    public static boolean isVip() {
        // A paid purchase, the review state or the no-ad build each grant VIP on its own.
        boolean isVip;
        //付费购买
        isVip = PreferenceUtil.getBoolean("isPro", false)
                //审核状态
                || BFYMethod.isReviewState()
                //无广版本
                || !BFYMethod.isShowAdState();

        long freeVipEndTime = PreferenceUtil.getLong("freeVipEndTime", 0L);
        String currentTime = DateUtil.currentTimestamp();
        // The default end time of 0 is below any timestamp, so a missing end time never grants
        // free VIP.
        if (PreferenceUtil.getBoolean("isFreeVip", false) && Long.parseLong(currentTime) < freeVipEndTime) {
            isVip = true;
        } else {
            // Any failed check, including expiry, clears the isFreeVip flag, so it stays off until
            // set again.
            PreferenceUtil.put("isFreeVip", false);
        }

        return isVip;
    }
}
