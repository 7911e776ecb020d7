package com.talleren.rhzx.u5di.activity.set;

import android.os.Bundle;

import com.talleren.rhzx.u5di.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.mirario.DialogHelper;
import app.ui.window.WindowHelper;

/**
 * 游戏帮助: the rules are shown in a layer whose back button finishes this screen.
 */
public class GameHelpActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_game_help;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WindowHelper.applyStyle(getWindow());
        DialogHelper.showGameHelpDialog(this);
    }
}
