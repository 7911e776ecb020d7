/*
 * Builds two full-screen modal dialogs on an activity, neither closable by the back key or an
 * outside touch. The update dialog fades in centered, lets the user dismiss it only when the
 * update is not forced, starts the app update from its confirm button, and stores today's date
 * under updateDate. The help dialog fades in at the top, and its back icon ends the whole
 * activity.
 */
package app.mirario;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DialogHelper {
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void showUpdateDialog(Activity activity, boolean isForced) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_update)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createAlphaInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createAlphaOutAnim(contentView);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView ivClose = anyLayer.getView(R.id.iv_close);
                        // A forced update hides the close icon, which leaves the confirm button as
                        // the only way out.
                        ivClose.setVisibility(isForced ? View.GONE : View.VISIBLE);
                    }
                })
                .onClick(R.id.iv_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Checked again here so a forced dialog stays up even if the close icon
                        // receives a click.
                        if (!isForced) {
                            anyLayer.dismiss();
                        }
                    }
                })
                .onClickToDismiss(R.id.rl_ok, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // This button both dismisses the layer and starts the update.
                        BFYMethod.updateApk(activity);
                    }
                })
                .show();

        // Runs right after show(), whatever the user later chooses, so the date marks when the
        // dialog appeared.
        PreferenceUtil.put("updateDate", dateFormat.format(new Date()));
    }

    public static void showGameHelpDialog(Activity activity) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_game_help)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.TOP)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createAlphaInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createAlphaOutAnim(contentView);
                    }
                })
                .onClick(R.id.iv_back, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Finishes the activity instead of dismissing the layer, so leaving help
                        // also leaves the screen beneath it.
                        activity.finish();
                    }
                })
                .show();
    }
}
