/*
 * Wraps the ad SDK's rewarded video behind a loading layer and the two-method AdCallback. The
 * layer is shown before the request and dismissed when the video appears or fails. Showing reports
 * onSuccess; closing the video or an error reports onFail. Reward events are ignored.
 */
package shared.app.core.base.helper;

import android.app.Activity;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.vr9.cv62.tvl.R;

import per.goweii.anylayer.AnyLayer;

public class AdLoader {

    /**
     * Shows a loading layer with the given text while a rewarded video is asked for; cancelable
     * says whether back may close that layer.
     */
    public static void show(Activity activity, String text, boolean cancelable, AdCallback callback) {
        AnyLayer loadingLayer = AnyLayer.with(activity)
                .contentView(R.layout.dialog_video_ad_tip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(cancelable)
                .backgroundColorInt(activity.getResources().getColor(R.color.bg_90000))
                .bindData(layer -> ((TextView) layer.getView(R.id.tvContent)).setText(text));
        loadingLayer.show();
        // The ad server and the adJson parameter come from the SDK config; adJson falls back to an
        // empty string.
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean defaultAdShowState) {
                loadingLayer.dismiss();
                callback.onSuccess();
            }

            @Override
            public void onCloseRewardVideo(boolean defaultAdClose) {
                // The layer was already dismissed when the video showed, so only the callback runs
                // here.
                callback.onFail();
            }

            @Override
            public void onGetReward(boolean defaultAdReward, int rewardNum, String rewardName, int txTransId, String transId) {

            }

            @Override
            public void onErrorRewardVideo(boolean defaultError, String servType, int errCode, boolean liftBack) {
                loadingLayer.dismiss();
                callback.onFail();
            }
        });
    }
}
