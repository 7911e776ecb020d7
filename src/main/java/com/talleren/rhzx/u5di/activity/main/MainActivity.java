/*
 * Home screen: the start button opens the game options and the settings button opens settings,
 * then an update check runs on each creation. For any update type except none, the check's
 * callback sets App.hasNewVersion and then decides whether to show the update dialog.
 */
package com.talleren.rhzx.u5di.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.talleren.rhzx.u5di.R;
import com.talleren.rhzx.u5di.activity.game.GameOptionsActivity;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import java.util.Date;

import app.mirario.DialogHelper;
import app.ui.window.WindowHelper;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WindowHelper.applyStyle(getWindow());
        addClick(new int[]{R.id.tv_main_start, R.id.tv_main_setting}, new ClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_main_start:
                        startActivity(new Intent(MainActivity.this, GameOptionsActivity.class));
                        break;
                    case R.id.tv_main_setting:
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                        break;
                }
            }
        });
        checkUpdate();
    }

    /**
     * A forced update is shown at every launch; a normal one at most once a day, since
     * showUpdateDialog stores the day it was shown under "updateDate".
     */
    public final void checkUpdate() {
        BFYMethod.getUpdateType(true, false, showUpdateType -> {
            if (showUpdateType == Enum.ShowUpdateType.ShowUpdateTypeNone) {
                return;
            }
            // This is set even when the dialog is skipped, so the settings page can still mark the
            // new version.
            App.hasNewVersion = true;
            boolean isForced = showUpdateType == Enum.ShowUpdateType.ShowUpdateTypeForce;
            // Example: a normal update found on the day already stored under updateDate shows
            // nothing. The next day, today's formatted date no longer matches the stored one, so
            // the dialog shows again.
            if (isForced || !DialogHelper.dateFormat.format(new Date()).equals(PreferenceUtil.getString("updateDate", ""))) {
                DialogHelper.showUpdateDialog(this, isForced);
            }
        });
    }
}
