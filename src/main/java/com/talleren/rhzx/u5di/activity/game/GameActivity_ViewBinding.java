/*
 * Looks up seven views in a game screen's root view and stores them in that activity's fields,
 * then clears the same fields on unbind. The constructor does every lookup at once, so the fields
 * are set as soon as the binding exists, and unbind may run only once per binding.
 */
package com.talleren.rhzx.u5di.activity.game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleren.rhzx.u5di.R;

public class GameActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which activity's fields to clear; it is set to null on unbind, which is
   * how a second call is detected.
   */
  public GameActivity activity;

  @UiThread
  public GameActivity_ViewBinding(GameActivity activity, View view) {
    this.activity = activity;

    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    activity.rl_tips = Utils.findRequiredViewAsType(view, R.id.rl_tips, "field 'rl_tips'", RelativeLayout.class);
    activity.cl_show_ad_over_tips = Utils.findRequiredViewAsType(view, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    activity.iv_tips = Utils.findRequiredViewAsType(view, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    activity.rvGame = Utils.findRequiredViewAsType(view, R.id.rv_game, "field 'rvGame'", RecyclerView.class);
    activity.flContainer = Utils.findRequiredViewAsType(view, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    activity.tvGameTopTip = Utils.findRequiredViewAsType(view, R.id.tv_game_top_tip, "field 'tvGameTopTip'", TextView.class);
    activity.rlFinishGame = Utils.findRequiredViewAsType(view, R.id.rl_finish, "field 'rlFinishGame'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before the fields so that any later unbind call hits the exception above.
    this.activity = null;

    activity.rl_tips = null;
    activity.cl_show_ad_over_tips = null;
    activity.iv_tips = null;
    activity.rvGame = null;
    activity.flContainer = null;
    activity.tvGameTopTip = null;
    activity.rlFinishGame = null;
  }
}
