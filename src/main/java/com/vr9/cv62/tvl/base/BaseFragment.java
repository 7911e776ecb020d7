/*
 * Gives fragments a fixed creation order. onCreateView inflates getLayoutId without attaching it,
 * then onViewCreated binds views with ButterKnife and calls finishCreateView, where subclasses set
 * up their views. It also provides a status-bar spacer and a rapid-click check backed by
 * ClickThrottle.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.mirario.ClickThrottle;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    /**
     * Gives the view the status bar's height, for pages drawn under a transparent status bar.
     */
    public void setStatusHeight(View view) {
        // The id is 0 when the platform has no such dimen, and the spacer height then falls back
        // to 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        view.setLayoutParams(params);
    }

    public boolean isFastClick() {
        // Uses the shared ClickThrottle, so fragments and other callers share one last-click time;
        // RulesTest shows that a click within half a second of the last accepted one counts as
        // rapid.
        return ClickThrottle.isRapidClick();
    }
}
