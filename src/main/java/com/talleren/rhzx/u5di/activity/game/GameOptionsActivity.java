/*
 * Lets players pick a player count, an undercover count, a no-word mode switch and an optional
 * custom word pair, then starts the game screen with those values as intent extras. Listeners are
 * wired before counts are restored from preferences, so restored values pass through the same
 * listeners that cap undercovers and save settings. Starting with no-word mode on can be gated:
 * VIP users, ads turned off or an active free period go straight in, and otherwise a one-time tip
 * or a rotate animation leads to a rewarded ad whose success launches the game. Each count or
 * switch change saves the last settings under last* keys, while a launch saves under separate keys
 * that a restart reads back.
 */
package com.talleren.rhzx.u5di.activity.game;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.InterstitialCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.talleren.rhzx.u5di.R;
import com.talleren.rhzx.u5di.view.IncreaseDecreaseEdt;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.mirario.RewardAdHelper;
import app.mirario.DateUtil;
import app.mirario.TouchUtil;
import app.mirario.RewardCallback;
import app.mirario.VipStatus;
import app.ui.window.WindowHelper;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class GameOptionsActivity extends BaseActivity {

    /**
     * Player-count stepper; each change to its value also resets the undercover limit and count.
     */
    @BindView(R.id.player_edt)
    public IncreaseDecreaseEdt playerEdt;
    @BindView(R.id.undercover_edt)
    public IncreaseDecreaseEdt undercoverEdt;
    @BindView(R.id.tv_is_open_custom)
    public TextView tvIsOpenCustom;
    @BindView(R.id.switch_noid)
    public Switch mSwitch;
    /**
     * Views outside of which a touch hides the keyboard; filled lazily by getViews.
     */
    public List<View> views = new ArrayList<>();

    /**
     * Last parsed counts, refreshed from the inputs by saveLastSettings and launchGame; the
     * initial 4 and 1 hold only until one of those runs.
     */
    public int playerCount = 4;
    public int undercoverCount = 1;

    /**
     * Mirrors the switch: it is changed only in the switch listener and read by updateStartIcon,
     * startGame and launchGame.
     */
    public boolean isOpenNoId = false;
    /**
     * When true, the counts from the last launched game are restored instead of the last edited
     * ones.
     */
    public boolean isRestart=false;
    public boolean showInsert=false;//是否显示插屏

    @Override
    public int getLayout() {
        return R.layout.activity_game_options;
    }


    /**
     * Hides the soft keyboard when a touch lands outside the two steppers, then lets normal
     * dispatch continue.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TouchUtil.hideKeyboardOnTouchOutside(this, ev, getViews());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WindowHelper.applyStyle(getWindow());

        // Keeps the screen awake while the options are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Listeners are set first so that setChecked in restoreSavedNumbers fires the switch
        // listener when the restored state differs, updating isOpenNoId before updateStartIcon
        // runs.
        setupListeners();
        setupClicks();
        restoreSavedNumbers();
        updateStartIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * True only when the dialog's last confirm had two non-empty, different words; decides whether
     * launchGame sends the custom pair.
     */
    public boolean useCustomIdiom = false;

    /**
     * Opens a modal dialog that the outside tap and back key can't close, with both word fields
     * prefilled from the last confirmed pair.
     */
    public final void showCustomIdiomDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_custom_idiom)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200)
                .contentAnim(new LayerManager.IAnim() {
                    @NonNull
                    @Override
                    public Animator inAnim(@NonNull View target) {
                        return AnimHelper.createZoomInAnim(target);
                    }

                    @NonNull
                    @Override
                    public Animator outAnim(@NonNull View target) {
                        return AnimHelper.createZoomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(@NonNull AnyLayer anyLayer) {
                        // The editor references are stored in fields because the confirm listener
                        // reads them after binding.
                        normalEdt = anyLayer.getView(R.id.edt_normal);
                        coverEdt = anyLayer.getView(R.id.edt_cover);
                        if (normalIdiom != null && !normalIdiom.equals("")) {
                            normalEdt.setText(normalIdiom);
                        }
                        if (coverIdiom != null && !coverIdiom.equals("")) {
                            coverEdt.setText(coverIdiom);
                        }
                    }
                })
                .onClickToDismiss(R.id.iv_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(@NonNull AnyLayer anyLayer, @NonNull View view) {

                    }
                })
                .onClick(R.id.rl_ok, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(@NonNull AnyLayer anyLayer, @NonNull View view) {
                        normalIdiom = normalEdt.getText().toString();
                        coverIdiom = coverEdt.getText().toString();
                        // An identical non-empty pair is rejected with a toast and the dialog
                        // stays open; two empty fields pass this check and simply turn custom
                        // words off.
                        if (normalIdiom.equals(coverIdiom)) {
                            if (!normalIdiom.equals("")) {
                                if (!coverIdiom.equals("")) {
                                    ToastUtils.showShort("平民词语和卧底词语不能相同哦");
                                    return;
                                }
                            }
                        }

                        // One empty field also gives false, e.g. a first word with an empty second
                        // field, though both texts stay stored and prefill the dialog next time.
                        useCustomIdiom = normalIdiom != null && coverIdiom != null && !normalIdiom.equals("") && !coverIdiom.equals("");
                        updateCustomStatusText();
                        anyLayer.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows an enabled or not-enabled label from useCustomIdiom; setupListeners calls it once so
     * the label is right from the start.
     */
    public void updateCustomStatusText() {
        if(useCustomIdiom){
            tvIsOpenCustom.setText("已启用");
        }else{
            tvIsOpenCustom.setText("未启用");
        }
    }


    /**
     * Reads the restart and interstitial flags from the intent, fills both steppers and the switch
     * from preferences, and may show an interstitial ad.
     */
    public final void restoreSavedNumbers() {
        // A failure reading the extras is only logged, which leaves both flags false.
        try {
            Intent intent = getIntent();
            isRestart=intent.getBooleanExtra("isRestart",false);
            showInsert=intent.getBooleanExtra("isShowInsert",false);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(isRestart){
            // A stored player count of 0 means nothing was saved, so the stepper defaults stay.
            int playTemp=PreferenceUtil.getInt("playerNumber",0);
            if (playTemp != 0) {
                String player_number =String.valueOf(playTemp) ;
                String undercover_number =String.valueOf(PreferenceUtil.getInt("undercoverNumber",0)) ;
                // Both the input text and the stepper's current number are set from the same
                // stored key.
                playerEdt.getEdtInput().setText(player_number);
                undercoverEdt.getEdtInput().setText(undercover_number);

                boolean openNoId=PreferenceUtil.getBoolean("isOpenNoId",false);
                mSwitch.setChecked(openNoId);

                playerEdt.setCurrentNumber(PreferenceUtil.getInt("playerNumber",0));
                undercoverEdt.setCurrentNumber(PreferenceUtil.getInt("undercoverNumber",0));
            }

        }else {
            // Without a restart, the values come from the last* keys that saveLastSettings writes
            // on each change.
            int playerTemp = PreferenceUtil.getInt("lastPlayerNumber", 0);
            if (playerTemp != 0) {
                String player_number = String.valueOf(playerTemp);
                String undercover_number = String.valueOf(PreferenceUtil.getInt("lastUndercoverNumber", 0));
                boolean  openNoId=PreferenceUtil.getBoolean("lastOpenNoId",false);
                playerEdt.getEdtInput().setText(player_number);
                undercoverEdt.getEdtInput().setText(undercover_number);
                mSwitch.setChecked(openNoId);
                Log.d("xxxxxxxxx", "selectGameData: " + PreferenceUtil.getBoolean("lastOpenNoId",false));
                playerEdt.setCurrentNumber(PreferenceUtil.getInt("lastPlayerNumber", 0));
                undercoverEdt.setCurrentNumber(PreferenceUtil.getInt("lastUndercoverNumber", 0));
            }
        }

        // The interstitial is shown only when the caller asked for it, the user isn't VIP and ads
        // are on; every callback clears showInsert.
        if(showInsert && !VipStatus.isVip() && BFYMethod.isShowAdState()){
            BFYAdMethod.showInterstitialAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), true, new InterstitialCallback() {
                @Override
                public void onInterstitialClose() {
                    showInsert=false;
                }

                @Override
                public void onInterstitialError(int code, String s) {
                    showInsert=false;
                }

                @Override
                public void onInterstitialSuccess() {
                    showInsert=false;
                }
            });
        }

    }

    public final void setupListeners() {
        // Each player count sets both the undercover maximum and the current undercover count: 4–5
        // gives 1, 6–9 gives 2, 10–12 gives 3 and any other count gives 4. For example 7 players
        // set the limit to 2 and select 2 undercovers, replacing an earlier choice.
        playerEdt.setOnNumberChangeListener(new IncreaseDecreaseEdt.OnNumberChangeListener() {
            @Override
            public void onNumberChange(EditText editText, int number) {
                if (number >= 4 && number <= 5) {
                    undercoverEdt.setMaxNumber(1);
                    setUndercoverNumber(1);
                } else if (number >= 6 && number <= 9) {
                    undercoverEdt.setMaxNumber(2);
                    setUndercoverNumber(2);
                } else if (number >= 10 && number <= 12) {
                    undercoverEdt.setMaxNumber(3);
                    setUndercoverNumber(3);
                } else {
                    undercoverEdt.setMaxNumber(4);
                    setUndercoverNumber(4);
                }
                // Saved after the undercover update so the stored pair matches.
                saveLastSettings();
            }
        });

        undercoverEdt.setOnNumberChangeListener(new IncreaseDecreaseEdt.OnNumberChangeListener() {
            @Override
            public void onNumberChange(EditText editText, int number) {
                saveLastSettings();
            }
        });

        // Each stepper shows a toast when it refuses to go past its maximum or minimum.
        undercoverEdt.setmOnNumberOverMaxCallBack(new IncreaseDecreaseEdt.OnNumberOverMaxCallBack() {
            @Override
            public void onOverMax() {
                ToastUtils.showShort("卧底人数不能再增加了哦");
            }
        });
        undercoverEdt.setmOnNumberOverMinCallBack(new IncreaseDecreaseEdt.OnNumberOverMinCallBack() {
            @Override
            public void onOverMin() {
                ToastUtils.showShort("卧底人数不能再减少了哦");
            }
        });
        playerEdt.setmOnNumberOverMaxCallBack(new IncreaseDecreaseEdt.OnNumberOverMaxCallBack() {
            @Override
            public void onOverMax() {
                ToastUtils.showShort("游戏人数不能再增加了哦");
            }
        });
        playerEdt.setmOnNumberOverMinCallBack(new IncreaseDecreaseEdt.OnNumberOverMinCallBack() {
            @Override
            public void onOverMin() {
                ToastUtils.showShort("游戏人数不能再减少了哦");
            }
        });

        // Shows a yes or no label for the mode, keeps isOpenNoId in step, refreshes the start icon
        // and saves.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if(isCheck){
                    tvShowIsNoid.setText("有");
                }else{
                    tvShowIsNoid.setText("无");
                }
                isOpenNoId = isCheck;
                updateStartIcon();
                saveLastSettings();
            }
        });

        updateCustomStatusText();
    }

    /**
     * Sets a left icon on the start text only when no-word mode is on, the user is neither VIP nor
     * in a free period, the first-time flag has been cleared and BFYConfig.getTenseCity returns
     * true; every other case removes the icon.
     */
    public final void updateStartIcon() {
        // 没打开无词模式的图标
        if (!isOpenNoId) {
            tv_start.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            if (VipStatus.isVip()) {
                tv_start.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                return;
            }
            if (VipStatus.isFreeActive()) {
                tv_start.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                return;
            }
            if (!PreferenceUtil.getBoolean("firstOpenNoId", true)) {
                if (BFYConfig.getTenseCity()) {
                    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_punish_draw_start);
                    tv_start.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    tv_start.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

            } else {
                tv_start.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                return;
            }
        }

    }


    @BindView(R.id.tv_start)
    public TextView tv_start;

    @BindView(R.id.tv_rote)
    public TextView tv_Rote;

    /**
     * Overlay and image used by startRotateAnimation; the overlay is visible only while the image
     * rotates.
     */
    @BindView(R.id.cl_rote)
    public ConstraintLayout cl_rote;

    @BindView(R.id.iv_rote)
    public ImageView iv_rote;

    @BindView(R.id.show_is_noid)
    public TextView tvShowIsNoid;

    /**
     * Checks that neither input is empty, then either launches or routes through the unlock flow
     * when no-word mode is on.
     */
    public final void startGame() {


        // These locals shadow the stepper fields and refer to their inner text inputs.
        EditText playerEdt = this.playerEdt.getEdtInput();
        EditText undercoverEdt = this.undercoverEdt.getEdtInput();


        if (playerEdt != null && playerEdt.getText().toString().equals("")) {
            ToastUtils.showShort("请输入游戏人数");
            return;
        }
        if (undercoverEdt != null && undercoverEdt.getText().toString().equals("")) {
            ToastUtils.showShort("请输入卧底人数");
            return;
        }




        // No-word mode launches directly, without the watched flag, for VIP users, when ads are
        // off or during a free period. Otherwise a cleared first-time flag plays the animation
        // before the ad, while an unset one shows the unlock tip first.
        if (isOpenNoId) {
            if (VipStatus.isVip()) {
                launchGame(false);
                return;
            }
            if (!BFYMethod.isShowAdState()) {
                launchGame(false);
                return;
            }

            if (VipStatus.isFreeActive()) {
                launchGame(false);
                return;
            }
            if (!PreferenceUtil.getBoolean("firstOpenNoId", true)) {
                startRotateAnimation();
            } else {
                showUnlockTip();
            }
        } else {
            launchGame(false);
        }

    }

    /**
     * One-time explanation dialog; closing it with the close icon cancels the start and leaves the
     * flag unset.
     */
    public final void showUnlockTip() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_unlock_custom_tip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200)
                .contentAnim(new LayerManager.IAnim() {
                    @NonNull
                    @Override
                    public Animator inAnim(@NonNull View target) {
                        return AnimHelper.createZoomInAnim(target);
                    }

                    @NonNull
                    @Override
                    public Animator outAnim(@NonNull View target) {
                        return AnimHelper.createZoomOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.iv_close)
                .onClickToDismiss(R.id.rl_ok, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(@NonNull AnyLayer anyLayer, @NonNull View view) {
                        // The flag is still true at this call, so startRotateAnimation goes
                        // straight to the reward ad; clearing it afterwards makes later starts
                        // play the animation first.
                        startRotateAnimation();
                        PreferenceUtil.put("firstOpenNoId",false);
                    }
                })
                .show();
    }

    public final void startRotateAnimation() {

        // The animation is skipped while the first-time flag is still unset.
        if (PreferenceUtil.getBoolean("firstOpenNoId", true)) {
            requestRewardAd();
            return;
        }

        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        // Plays once and keeps its end state; when it ends, the overlay is hidden and the reward
        // ad is requested.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_rote.clearAnimation();
                cl_rote.setVisibility(View.GONE);
                requestRewardAd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        cl_rote.setVisibility(View.VISIBLE);
        iv_rote.startAnimation(rotateAnimation);
    }

    public final void requestRewardAd() {
        // Only a rewarded success launches the game; show, dismiss and retry leave the user on
        // this screen.
        RewardAdHelper.showRewardAd(this, new RewardCallback() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdRetry() {

            }

            @Override
            public void onRewardSuccessShow() {
                // Stores tomorrow's date-time, with dots removed and cut to its first 14
                // characters, as the free period end, then launches with the watched flag set.
                String currentdate14 = DateUtil.tomorrowDateTime().replace(".", "").substring(0, 14);
                PreferenceUtil.put("freeEndTime", currentdate14);
                launchGame(true);
            }

        });
    }

    /**
     * Routes the back, custom-words and start clicks through one listener.
     */
    public final void setupClicks() {
        addClick(new int[]{
                        R.id.iv_back,
                        R.id.rl_custom,
                        R.id.rl_start_gaming,
                }, new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.iv_back:
                                finish();
                                break;
                            case R.id.rl_custom:
                                showCustomIdiomDialog();
                                break;
                            case R.id.rl_start_gaming:
                                startGame();
                                break;
                        }
                    }
                }
        );
    }

    /**
     * Parses both inputs and stores them, with the switch state, under the last* keys that a
     * non-restart visit restores.
     */
    public final void saveLastSettings() {
        EditText playerEdt = this.playerEdt.getEdtInput();
        EditText undercoverEdt = this.undercoverEdt.getEdtInput();
        playerCount = Integer.parseInt(playerEdt.getText().toString());
        undercoverCount = Integer.parseInt(undercoverEdt.getText().toString());
        PreferenceUtil.put("lastPlayerNumber", playerCount);
        PreferenceUtil.put("lastUndercoverNumber", undercoverCount);
        PreferenceUtil.put("lastOpenNoId", mSwitch.isChecked());

    }

    public final List<View> getViews() {
        // Called on every touch event, so the views are only added once
        if (views.isEmpty()) {
            views.add(playerEdt);
            views.add(undercoverEdt);
        }
        return views;
    }

    public final void setUndercoverNumber(int number) {
        undercoverEdt.setCurrentNumber(number);
    }

    /**
     * Last confirmed word pair and the dialog editors; the pair prefills the dialog and is sent
     * with the launch.
     */
    public String normalIdiom;
    public String coverIdiom;
    public EditText normalEdt;
    public EditText coverEdt;

    /**
     * Saves the counts and mode under the keys a restart reads, then opens the game screen with
     * the counts, mode, custom-words flag and watched flag as extras.
     */
    public final void launchGame(boolean isWatchVideo) {
        EditText playerEdt = this.playerEdt.getEdtInput();
        EditText undercoverEdt = this.undercoverEdt.getEdtInput();

        playerCount = Integer.parseInt(playerEdt.getText().toString());
        undercoverCount = Integer.parseInt(undercoverEdt.getText().toString());
        PreferenceUtil.put("playerNumber", playerCount);
        PreferenceUtil.put("undercoverNumber", undercoverCount);
        PreferenceUtil.put("isOpenNoId", isOpenNoId);

        Intent intent = new Intent(GameOptionsActivity.this, GameActivity.class);
        intent.putExtra("isWatchVideo", isWatchVideo);
        intent.putExtra("isUseCustomIdiom", useCustomIdiom);
        intent.putExtra("isOpenNoId", isOpenNoId);
        intent.putExtra("playerNumber", playerCount);
        intent.putExtra("undercoverNumber", undercoverCount);

        // The word pair is sent only when custom words are enabled.
        if (useCustomIdiom) {
            intent.putExtra("customNormalIdiom", normalIdiom);
            intent.putExtra("customCoverIdiom", coverIdiom);
        }
        startActivity(intent);
        // This screen is closed once the game screen starts.
        finish();
    }
}
