/*
 * Shows a spinning loading overlay, requests a reward video and maps the ad callbacks onto a
 * RewardCallback. Static fields carry state between calls: loadingLayer is the overlay to hide,
 * rewardShown tells the error handler whether an ad already appeared, and retryCount lets a second
 * consecutive failure before any show count as success. A shown ad triggers onAdShow and, one
 * second later, onAdRetry; closing the ad triggers onRewardSuccessShow after half a second.
 */
package app.mirario;

import android.app.Activity;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;

import java.util.Properties;

import per.goweii.anylayer.AnyLayer;

public class RewardAdHelper {

    /**
     * Only the most recent overlay is kept; each showLoading call replaces it.
     */
    public static AnyLayer loadingLayer;
    public static int retryCount = 0;
    public static boolean rewardShown = false;

    public static void showLoading(Activity activity) {
        loadingLayer = AnyLayer.with(activity)
                .contentView(R.layout.dialog_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.bg_90000))
                .bindData(layer -> {
                    ImageView ivLoading = layer.getView(R.id.ivLoading);
                    // The pivot at half the width and height spins the icon around its centre, one
                    // turn per second, without end.
                    RotateAnimation rotateAnimation = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    ivLoading.startAnimation(rotateAnimation);
                });
        loadingLayer.show();
    }

    public static void hideLoading() {
        // Does nothing when no overlay exists or it is already gone, so it may be called
        // repeatedly.
        if (loadingLayer != null && loadingLayer.isShow()) {
            loadingLayer.dismiss();
        }
    }

    public static void showRewardAd(BFYBaseActivity activity, RewardCallback callback) {
        showLoading(activity);
        // Reset before each request so that errors are judged only against this attempt.
        rewardShown = false;
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean defaultAdShowState) {
                retryCount = 0;
                rewardShown = true;
                // The callback, the dismissal and the delayed Handler all run on the UI thread,
                // whose looper the no-argument Handler picks up.
                activity.runOnUiThread(()->{
                    callback.onAdShow();
                    hideLoading();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAdRetry();
                        }
                    }, 1000);
                });
            }

            @Override
            public void onCloseRewardVideo(boolean defaultAdClose) {
                // The no-argument Handler binds to the looper of the thread delivering this
                // callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRewardSuccessShow();
                    }
                }, 500);
            }

            @Override
            public void onGetReward(boolean defaultAdReward, int rewardNum, String rewardName, int txTransId, String transId) {

            }

            @Override
            public void onErrorRewardVideo(boolean defaultError, String servType, int errCode, boolean liftBack) {
                if (defaultError) {
                    Properties properties = new Properties();
                    properties.setProperty(servType.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(errCode));
                    // Errors after an ad has shown only hide the overlay.
                    if (!rewardShown) {
                        // Trace: a first failure sets retryCount to 1, shows a toast and calls
                        // onAdDismiss; a second failure before any show resets it to 0 and calls
                        // onRewardSuccessShow.
                        if (retryCount == 0) {
                            retryCount = 1;
                            ToastUtils.showShort("数据错误，请重试");
                            callback.onAdDismiss();
                        } else {
                            retryCount = 0;
                            callback.onRewardSuccessShow();
                        }
                    }
                }
                // Runs for every error, including non-default ones, which otherwise leave the
                // callback uncalled.
                hideLoading();
            }
        });
    }
}
