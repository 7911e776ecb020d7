/*
 * Fixes the setup order for the activities here: onCreate sets the layout from getLayout, binds
 * annotated views with ButterKnife, then calls initView, so initView can already use bound fields.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

public abstract class BaseActivity extends BFYBaseActivity {

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    /**
     * Every id must exist in the current layout, since a null from findViewById fails here; call
     * it from initView, after setContentView.
     */
    public void addClick(int[] ids, ClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener::onClick);
        }
    }

    public interface ClickListener {
        void onClick(View view);
    }
}
