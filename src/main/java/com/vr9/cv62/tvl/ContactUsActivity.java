/*
 * Static contact page with the shared status-bar style; the back icon only finishes the activity,
 * returning to the screen that opened it.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.ui.window.WindowHelper;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WindowHelper.applyStyle(getWindow());
        addClick(new int[]{R.id.iv_back}, view -> finish());
    }
}
