/*
 * Stand-in for the ad service com.bfy.adlibrary: the rewarded video's callbacks.
 */
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean defaultAdShowState);

    void onCloseRewardVideo(boolean defaultAdClose);

    void onGetReward(boolean defaultAdReward, int rewardNum, String rewardName, int txTransId, String transId);

    void onErrorRewardVideo(boolean defaultError, String servType, int errCode, boolean liftBack);
}
