/*
 * Runs the settings screen: on creation it fills in version, name, price and the new-version flag,
 * and its click handler routes each row to another activity, a web page, an update check or the
 * VIP dialog. The VIP dialog offers a paid option through PayUtil and, when config allows, a free
 * option. The free option chains a timed tip dialog, AdLoader ad calls and a counter. Each ad
 * failure callback advances taskCount through two follow-up dialogs. At the third step a seven-day
 * free VIP end time is stored and a particle animation plays over a tips overlay. Dialog views and
 * the selection flag live in fields shared between the dialog builders and updateVipWaySelection.
 */
package com.vr9.cv62.tvl.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.talleren.rhzx.u5di.activity.main.MainActivity;
import com.talleren.rhzx.u5di.activity.set.GameHelpActivity;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.PrecautionsActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import shared.app.core.base.AppConfig;
import shared.app.core.base.helper.AdCallback;
import shared.app.core.base.helper.AdLoader;
import shared.app.core.base.helper.VersionUtil;
import app.mirario.ClickThrottle;
import app.mirario.DateUtil;
import app.mirario.VipStatus;
import shared.info.core.base.AppInfo;
import h.g.a.a;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 设置主页面
 */
@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {

    /**
     * 获取会员方式整体布局
     */
    private ConstraintLayout wayOuter;
    /**
     * 免费会员方式布局
     */
    private ConstraintLayout freeVipWayCl;
    /**
     * 免费会员勾选框
     */
    private ImageView freeVipFlag;
    /**
     * 免费会员选中框背景
     */
    private ImageView freeVipBg;
    /**
     * 购买会员勾选框
     */
    private ImageView buyVipFlag;
    /**
     * 购买会员选中框背景
     */
    private ImageView buyVipBg;
    /**
     * 确认免费/购买按钮
     */
    private TextView sureGetVipTv;
    /**
     * 获取会员方式对话框
     */
    public AnyLayer buyVipLayer;
    /**
     * 默认选中免费会员获取方式
     */
    private boolean freeSelected = true;
    /**
     * 广告回调状态
     */
    private boolean adCompleted;
    /**
     * 免费提醒页面
     */
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    /**
     * 视频广告提示对话框
     */
    private AnyLayer videoAdLayer;
    private int adStage;
    /**
     * 广告加载布局
     */
    private AnyLayer adLoadingLayer;
    /**
     * 第一次任务完成
     */
    private AnyLayer firstTaskLayer;
    /**
     * 第二次任务完成
     */
    private AnyLayer secondTaskLayer;
    /**
     * 隐私政策更新提示标记
     */
    @BindView(R.id.viewTag)
    public View viewTag;
    /**
     * 完成第二次任务的 确定按钮
     */
    private TextView secondTaskOkTv;
    /**
     * 免费提醒内容
     */
    @BindView(R.id.rl_tips)
    public RelativeLayout rl_tips;
    /**
     * 选择放弃三次任务弹窗
     */
    private AnyLayer dontGiveUpLayer;
    /**
     * 选择放弃三次任务弹窗的确定按钮
     */
    private TextView dontGiveUpOkTv;

    /**
     * 广告倒计时
     */
    private CountDownTimer adTimer = new CountDownTimer(1000L, 100L) {
        // Ticks every 100 ms are ignored; only the end of the one-second countdown matters.
        @Override
        public void onTick(long l) {

        }

        // Runs one second after showVideoAdTip starts the timer, so the tip dialog stays up for
        // about that long before the ad is requested.
        @Override
        public void onFinish() {
            // The tip layer cannot be closed by touch or back key, so this is the path that takes
            // it down.
            if (videoAdLayer != null && videoAdLayer.isShow()) {
                videoAdLayer.dismiss();
            }
            // Passes the current VIP dialog, so a successful ad closes it in loadAd's onSuccess.
            loadAd(buyVipLayer);
        }
    };
    /**
     * Shown only while VipStatus.isVip() is false; updateBuyVipVisibility sets it on creation,
     * after payment and after the third free task.
     */
    @BindView(R.id.rl_buy_vip)
    public RelativeLayout llBuyVip;
    /**
     * 免费任务次数
     */
    private int taskCount = 0;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.tv_about_title_en)
    public TextView tv_about_title_en;
    @BindView(R.id.tv_about_version)
    public TextView tv_about_version;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    /**
     * Created in finishCreateView from the host activity and read by smashTips and
     * showFreeVipTips, both of which skip it when null.
     */
    private ParticleSmasher particleSmasher;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        // Needs an activity, so it is built here once the view exists rather than at field
        // initialisation.
        particleSmasher = new ParticleSmasher(requireActivity());
        updateNewVersionFlag();
        tv_about_title_en.setText(AppInfo.getEnglishName());
        // Joins the app's version name and the value BFYMethod.getRelyVersion returns for
        // AppConfig.appVersion, separated by " / ".
        tv_about_version.setText(("Version " + VersionUtil.getVersionName(requireContext()) + " / " + BFYMethod.getRelyVersion(AppConfig.appVersion)));
        updateBuyVipVisibility();
        // Passes "6" as the second argument for "money", the same as pay(), while the VIP dialog
        // passes "29".
        tvPrice.setText(BFYConfig.getOtherParamsForKey("money", "6") + "元 永久升级VIP会员");
    }

    /**
     * 视频广告提示对话框
     */
    public void showVideoAdTip() {
        // Built fresh on each call and kept in a field so adTimer.onFinish can dismiss it.
        // Touch-outside and back-key cancelling are both off.
        videoAdLayer = AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_video_ad_tip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(anyLayer -> {
                    ImageView ivLoading = anyLayer.getView(R.id.ivLoading);
                    // Pivots at 0.5 of the view's own width and height, so the loading icon spins
                    // about its centre. It makes one full turn per 1500 ms at constant speed and
                    // restarts forever.
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1500);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    ivLoading.startAnimation(rotateAnimation);
                    TextView tvContent = anyLayer.getView(R.id.tvContent);
                    tvContent.setText(R.string.video_ad_tip);
                });
        videoAdLayer.show();
        // Started after show, so the one-second wait counts from when the tip is on screen.
        adTimer.start();
    }

    @SuppressLint("SetTextI18n")
    private void updateVipWaySelection() {
        // Swaps the tick and background images between the two rows. The button shows "0元" for the
        // free way or the configured "money" price, with "29" as the fallback, for the paid way.
        if (freeSelected) {
            freeVipFlag.setImageResource(R.mipmap.ic_get_vip_way_selected);
            freeVipBg.setImageResource(R.mipmap.buy_vip_way_bg);
            buyVipBg.setImageResource(R.mipmap.free_vip_way_bg);
            buyVipFlag.setImageResource(R.mipmap.ic_get_vip_way_unselected);
            sureGetVipTv.setText("0元立即开通");
        } else {
            freeVipFlag.setImageResource(R.mipmap.ic_get_vip_way_unselected);
            freeVipBg.setImageResource(R.mipmap.free_vip_way_bg);
            buyVipBg.setImageResource(R.mipmap.buy_vip_way_bg);
            buyVipFlag.setImageResource(R.mipmap.ic_get_vip_way_selected);
            sureGetVipTv.setText(BFYConfig.getOtherParamsForKey("money", "29") + "元立即开通");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from calling loadAd and requireActivity after the
        // fragment is destroyed.
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The dot on the privacy row stays visible until the stored "PrivacyPolicy" value matches
        // the configured one. The rl_test_google click stores that value, so the dot clears on the
        // next resume.
        if (BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", ""))) {
            viewTag.setVisibility(View.GONE);
        } else {
            viewTag.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_about_back, R.id.rl_setting_invited, R.id.iv_game_help, R.id.rl_buy_vip, R.id.rl_about_update, R.id.rl_test_google, R.id.rl_setting_score, R.id.rl_about_notice})
    public void onViewClicked(View view) {
        // Drops repeated taps within the base class's fast-click window so no screen or dialog
        // opens twice.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.rl_buy_vip:
                showBuyVipDialog();
                break;
            case R.id.rl_setting_score:
                startActivity(new Intent(requireContext(), ContactUsActivity.class));
                break;
            case R.id.rl_about_notice:
                startActivity(new Intent(requireContext(), PrecautionsActivity.class));
                break;
            case R.id.iv_game_help:
                startActivity(new Intent(requireContext(), GameHelpActivity.class));
                break;
            case R.id.rl_about_update:
                // Shows a "latest version" toast when the check reports ShowUpdateTypeNone; any
                // other result starts the APK update.
                BFYMethod.getUpdateType(false, true, showUpdateType -> {
                    if (showUpdateType == Enum.ShowUpdateType.ShowUpdateTypeNone) {
                        ToastUtils.showShort(getResources().getString(R.string.lastest_version));
                    } else {
                        BFYMethod.updateApk(requireContext());
                    }
                });
                break;
            case R.id.rl_test_google:
                // Saved before the page opens, so onResume hides viewTag when the user returns.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                // The cast requires the host activity to be a BaseActivity; any other host throws
                // ClassCastException.
                BFYMethod.openUrl(((BaseActivity) requireContext()), Enum.UrlType.UrlTypePrivacy);
                break;
            case R.id.rl_setting_invited:
                //使用条款
                BFYMethod.openUrl(((BaseActivity) requireContext()), Enum.UrlType.UrlTypeUserAgreement);
                break;
            case R.id.iv_about_back:
                // Finishes the whole host activity, not just this fragment.
                requireActivity().finish();
                break;
        }
    }

    private void startFreeVipTask() {
        // Entry to the free chain: tip dialog, then adTimer, then loadAd.
        showVideoAdTip();//显示广告
    }

    /**
     * 显示免费提示，稍后执行粒子破碎动画
     */
    private void smashTips() {
        // Made visible here even though showFreeVipTips already does so, so the delayed check
        // below sees it visible when called alone.
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        // A no-argument Handler posts to the calling thread's looper, here the main thread. The
        // smash is tried 1.5 s after the overlay appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (MainActivity.class) {
                    // Re-checked at run time because the overlay may have been hidden or the view
                    // cleared during the delay.
                    if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                        if (particleSmasher != null && !adShowing) {
                            // The object built from rl_tips is configured and started with d().
                            // The callback passed in sets adShowing to true, so later calls skip
                            // the smash.
                            a smashAnimator = particleSmasher.d(rl_tips);
                            smashAnimator.a(1);
                            smashAnimator.a(1.3f);
                            smashAnimator.b(6f);
                            smashAnimator.a(new a.c_2() {
                                @Override
                                public void b() {
                                    adShowing = true;
                                }
                            });
                            smashAnimator.d();
                        }
                    }
                }
            }
        }, 1500);
    }

    /**
     * Static, so it is shared by every instance of this fragment. Nothing in this class sets it
     * back to false once the callback runs.
     */
    private static volatile boolean adShowing = false;

    /**
     * 免费会员开通后的提示动画
     */
    private void showFreeVipTips() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        // Timeline: smash tried at 1500 ms, overlay hidden at 2500 ms, leaving about one second
        // for the effect.
        smashTips();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Applies particleSmasher.c to rl_tips before the overlay is hidden.
                if (particleSmasher != null)
                    particleSmasher.c(rl_tips);
                if (cl_show_ad_over_tips != null) {
                    // INVISIBLE rather than GONE keeps the overlay's layout space.
                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                    rl_tips.clearAnimation();
                }
            }
        }, 2500);
    }

    /**
     * 获取会员对话框
     */
    private void showBuyVipDialog() {
        // Reassigned on each open; adTimer hands this field to loadAd, so the free flow always
        // acts on the most recent dialog.
        buyVipLayer = AnyLayer.with(requireActivity());
        buyVipLayer.contentView(R.layout.dialog_buy_vip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createZoomInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createZoomOutAnim(view);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        // 漂浮效果
                        ConstraintLayout cl_introduce_1 = anyLayer.getView(R.id.cl_introduce_1);
                        ConstraintLayout cl_introduce_2 = anyLayer.getView(R.id.cl_introduce_2);
                        ConstraintLayout cl_introduce_3 = anyLayer.getView(R.id.cl_introduce_3);
                        // Each card floats with its own period (2000, 2200, 2400 ms) and
                        // amplitude. For example, card 1 moves from -10 to 10 and back to -10 px
                        // in 2 s, so the three drift out of step.
                        startFloatAnim(cl_introduce_1, 0, 2000, -10f, 10f, -10f);
                        startFloatAnim(cl_introduce_2, 0, 2200, -15f, 10f, -15f);
                        startFloatAnim(cl_introduce_3, 0, 2400, -20f, 10f, -20f);
                        // 会员价格部分绑定数据
                        TextView vip_origin_price_tv = anyLayer.getView(R.id.vip_origin_price_tv);
                        // Strikes through the original price, which has "59" as its fallback and
                        // renders as "¥59.00".
                        vip_origin_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        vip_origin_price_tv.setText("¥" + BFYConfig.getOtherParamsForKey("original_price", "59") + ".00");
                        TextView vip_current_price_tv = anyLayer.getView(R.id.vip_current_price_tv);
                        vip_current_price_tv.setText(BFYConfig.getOtherParamsForKey("money", "29"));
                        wayOuter = anyLayer.getView(R.id.cl_get_way_outer);
                        freeVipWayCl = anyLayer.getView(R.id.free_vip_way_cl);
                        freeVipFlag = anyLayer.getView(R.id.free_vip_flag_iv);
                        buyVipFlag = anyLayer.getView(R.id.buy_vip_flag_iv);
                        freeVipBg = anyLayer.getView(R.id.free_vip_bg_iv);
                        buyVipBg = anyLayer.getView(R.id.buy_vip_bg_iv);
                        sureGetVipTv = anyLayer.getView(R.id.sure_get_vip_tv);
                        // 只保留购买方式
                        if (!VipStatus.isVip() && !BFYMethod.isShowAdState()
                                || BFYConfig.getOtherParamsForKey("needThreeTask", "off").equals("off")) {
                            // With the free row removed, a vertical bias of 0.4 repositions the
                            // remaining options block in the dialog.
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) wayOuter.getLayoutParams();
                            params.verticalBias = (float) 0.4;
                            wayOuter.setLayoutParams(params);
                            freeVipWayCl.setVisibility(View.GONE);
                            freeVipFlag.setVisibility(View.GONE);
                            // Must be set before updateVipWaySelection so the button shows the
                            // paid price instead of "0元".
                            freeSelected = false;
                            updateVipWaySelection();
                        }
                    }
                })
                .onClickToDismiss(R.id.iv_close)
                .onClick(R.id.sure_get_vip_tv, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Reset so each new free attempt starts the three-step count from zero.
                        if (freeSelected) {
                            taskCount = 0;
                            startFreeVipTask();
                        } else {
                            pay(anyLayer);
                        }
                    }
                })
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Both the paid row and its tick select the paid way; the next listener
                        // does the same for the free way.
                        freeSelected = false;
                        updateVipWaySelection();
                    }
                }, R.id.buy_vip_way_cl, R.id.buy_vip_flag_iv)
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        freeSelected = true;
                        updateVipWaySelection();
                    }
                }, R.id.free_vip_way_cl, R.id.free_vip_flag_iv)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        // 重置选择方式
                        freeSelected = true;
                        freeVipFlag = null;
                        buyVipFlag = null;
                        sureGetVipTv = null;
                    }

                    @Override
                    public void onDismissing(AnyLayer anyLayer) {

                    }
                })
                .show();
    }

    /**
     * 上下漂浮的循环动画
     */
    @SuppressLint("WrongConstant")
    private void startFloatAnim(View v, int animDelay, int during, float value, float value2, float value3) {
        // Starts a looping translationY animation through the three values. It is also wrapped in
        // an AnimatorSet whose start delay is animDelay; all shown callers pass 0.
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", value, value2, value3);
        animator.setDuration(during);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.INFINITE);
        animator.start();
        animators.add(animator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(animDelay);
        animatorSet.start();
    }

    /**
     * 加载广告
     *
     * @param anyLayer 当前任务对话框
     */
    private void loadAd(AnyLayer anyLayer) {
        // On success the given dialog is closed. On failure onTaskFinished advances the free-task
        // count, which drives the follow-up dialogs.
        AdLoader.show(requireActivity(), "广告加载中...", false, new AdCallback() {
            @Override
            public void onSuccess() {
                // Waits 300 ms before closing the loading layer.
                new Handler().postDelayed(() -> dismissAdLoading(), 300);
                adCompleted = true;
                // Checked because the passed layer may be null or already dismissed, for example
                // by a dismiss-on-click handler.
                if (anyLayer != null && anyLayer.isShow()) {
                    anyLayer.dismiss();
                }
            }

            @Override
            public void onFail() {
                new Handler().postDelayed(() -> dismissAdLoading(), 300);
                adCompleted = false;
                // Clears the stage and moves the task counter on through onTaskFinished.
                adStage = 0;
                onTaskFinished();
            }
        });
    }

    public void dismissAdLoading() {
        // Does nothing when the loading layer was never created or is not showing.
        if (adLoadingLayer != null && adLoadingLayer.isShow()) {
            adLoadingLayer.dismiss();
        }
    }

    /**
     * 购买会员
     *
     * @param anyLayer 获取会员对话框
     */
    @SuppressLint("MissingPermission")
    private void pay(AnyLayer anyLayer) {
        // Charges the "money" amount with "6" as the fallback and needs an AppCompatActivity host.
        PayUtil.pay((AppCompatActivity) requireActivity(), BFYConfig.getOtherParamsForKey("money", "6"),
                new PayListener.GetPayResult() {
                    @Override
                    public void onSuccess() {
                        // Order matters: the VIP dialog closes, the success dialog writes "isPro",
                        // then the buy row's visibility is recomputed from VipStatus.
                        anyLayer.dismiss();
                        showBecameVipDialog();
                        updateBuyVipVisibility();
                    }
                });
    }

    /**
     * 成为会员的提示
     */
    private void showBecameVipDialog() {
        // Saved before the dialog is shown, so the flag is set even if the dialog never displays.
        PreferenceUtil.put("isPro", true);
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_became_vip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createZoomInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createZoomOutAnim(view);
                    }
                })
                .onClickToDismiss(R.id.rl_ok, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {

                    }
                })
                .show();
    }

    /**
     * 获取会员方式提示对话框（任务二）
     */
    private void showFirstTaskDialog() {
        // Shown when taskCount reaches 1. Closing it leads to the don't-give-up dialog, and
        // tapping the body or OK requests another ad.
        firstTaskLayer = AnyLayer.with(requireActivity());
        firstTaskLayer.contentView(R.layout.dialog_finish_first_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createAlphaInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createAlphaOutAnim(view);
                    }
                })
                .onClickToDismiss(R.id.close_iv, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Throttled so a quick double tap cannot open two don't-give-up dialogs.
                        if (ClickThrottle.isRapidClick()) {
                            return;
                        }
                        showDontGiveUpDialog();
                    }
                })
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (ClickThrottle.isRapidClick()) {
                            return;
                        }
                        // Uses onClick rather than onClickToDismiss, so the dialog stays up until
                        // loadAd's success callback closes it.
                        loadAd(anyLayer);
                    }
                }, R.id.cl_outer, R.id.ok_tv)
                .show();
    }

    /**
     * 获取会员方式提示对话框（任务三）
     */
    private void showSecondTaskDialog() {
        // Shown when taskCount reaches 2; otherwise it behaves like the first-task dialog, and it
        // also keeps its OK view in secondTaskOkTv.
        secondTaskLayer = AnyLayer.with(requireActivity());
        secondTaskLayer.contentView(R.layout.dialog_finish_second_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createAlphaInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createAlphaOutAnim(view);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        secondTaskOkTv = anyLayer.getView(R.id.ok_tv);
                    }
                })
                .onClickToDismiss(R.id.close_iv, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Same guard as the first dialog, so closing leads to the don't-give-up
                        // prompt only once per burst of taps.
                        if (ClickThrottle.isRapidClick()) {
                            return;
                        }
                        showDontGiveUpDialog();
                    }
                })
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (ClickThrottle.isRapidClick()) {
                            return;
                        }
                        // Keeps this dialog on screen while the ad loads; only a successful ad
                        // closes it.
                        loadAd(anyLayer);
                    }
                }, R.id.cl_outer, R.id.ok_tv)
                .show();
    }

    private void updateNewVersionFlag() {
        // INVISIBLE keeps the badge's space so the row layout does not shift when
        // App.hasNewVersion changes.
        if (App.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 完成一次免费任务
     */
    private void onTaskFinished() {
        // Counts calls in this fragment instance: 1 shows the first-task dialog, 2 shows the
        // second, and 3 or more grants free VIP. Starting the free way resets the count to 0.
        ++taskCount;
        if (taskCount == 1) {
            showFirstTaskDialog();
        } else if (taskCount == 2) {
            showSecondTaskDialog();
        } else if (taskCount >= 3) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            // Adds seven calendar days to now, so a grant made on any day ends at the same time
            // one week later.
            calendar.add(Calendar.DATE, 7);
            // The formatted date has its slashes removed, and what remains must parse as a long,
            // or Long.parseLong throws NumberFormatException.
            PreferenceUtil.put("freeVipEndTime", Long.parseLong(DateUtil.formatDateTime(calendar.getTime()).replace("/", "")));
            PreferenceUtil.put("isFreeVip", true);
            // Called after the preferences are written so the buy row reflects the new free-VIP
            // state.
            updateBuyVipVisibility();
            showFreeVipTips();
        }
    }

    private void updateBuyVipVisibility() {
        llBuyVip.setVisibility(VipStatus.isVip() ? View.GONE : View.VISIBLE);
    }

    /**
     * 放弃3次任务的提示
     */
    private void showDontGiveUpDialog() {
        // Shown when either task dialog is closed. Continuing requests another ad, and closing
        // resets the count.
        dontGiveUpLayer = AnyLayer.with(requireActivity());
        dontGiveUpLayer.contentView(R.layout.dialog_dont_give_up)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createAlphaInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createAlphaOutAnim(view);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        dontGiveUpOkTv = anyLayer.getView(R.id.ok_tv);
                    }
                })
                .onClickToDismiss(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // This handler also dismisses the layer, so loadAd receives an
                        // already-closing dialog and its isShow check decides whether to dismiss
                        // again.
                        if (ClickThrottle.isRapidClick()) {
                            return;
                        }
                        loadAd(anyLayer);
                    }
                }, R.id.cl_outer, R.id.ok_tv)
                .onClickToDismiss(R.id.close_iv, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (ClickThrottle.isRapidClick()) {
                            return;
                        }
                        // Giving up sets taskCount to 0, so the next free attempt starts over at
                        // the first step.
                        taskCount = 0;
                    }
                })
                .show();
    }
}
