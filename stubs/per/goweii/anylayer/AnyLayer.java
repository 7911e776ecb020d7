/*
 * Stand-in for the dialog-layer library per.goweii.anylayer, which no registry serves. A small
 * working layer: the content view is inflated into the activity's window over a full-screen
 * background, placed by gravity, animated in and out, and wired to the given click listeners.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an overlay from chained setters, then show() inflates the content layout into a
 * full-screen FrameLayout added to the activity's decor view and places it by gravity. A tap on
 * the background outside the clickable content, or the back key, calls dismiss() when the matching
 * flag allows. Click entries are bound to views found by id during show(), so ones added later
 * only apply on a later show(). dismiss() calls onDismissing, plays the out animation if
 * contentAnim is set, then remove() detaches the container and calls onDismissed. The showing flag
 * turns repeated show() or dismiss() calls into no-ops.
 */
public class AnyLayer {
    private final Activity activity;
    private final List<Click> clicks = new ArrayList<>();
    private int contentViewId;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private long animDuration = 300L;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder dataBinder;
    private LayerManager.OnLayerDismissListener dismissListener;
    private FrameLayout container;
    private View contentView;
    private Animator inAnimator;
    private boolean showing = false;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    public AnyLayer contentView(int layoutId) {
        contentViewId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        animDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        return onClick(listener, viewId);
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int... viewIds) {
        clicks.add(new Click(viewIds, listener, false));
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClickToDismiss(null, viewId);
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        return onClickToDismiss(listener, viewId);
    }

    public AnyLayer onClickToDismiss(LayerManager.OnLayerClickListener listener, int... viewIds) {
        clicks.add(new Click(viewIds, listener, true));
        return this;
    }

    public <V extends View> V getView(int viewId) {
        return contentView == null ? null : contentView.findViewById(viewId);
    }

    public boolean isShow() {
        return showing;
    }

    public void show() {
        if (showing) return;
        showing = true;
        container = new FrameLayout(activity);
        container.setBackgroundColor(backgroundColor);
        container.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        // The layer takes the back key while it has focus, so back closes the layer, or nothing.
        container.setFocusableInTouchMode(true);
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) dismiss();
            return true;
        });
        contentView = LayoutInflater.from(activity).inflate(contentViewId, container, false);
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = gravity;
        contentView.setClickable(true);
        container.addView(contentView);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
        for (Click click : clicks) {
            for (int id : click.viewIds) {
                View view = contentView.findViewById(id);
                if (view != null) view.setOnClickListener(v -> {
                    if (click.dismiss) dismiss();
                    if (click.listener != null) click.listener.onClick(this, v);
                });
            }
        }
        if (dataBinder != null) dataBinder.bind(this);
        if (contentAnim != null) {
            inAnimator = contentAnim.inAnim(contentView);
            inAnimator.setDuration(animDuration);
            inAnimator.start();
        }
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (dismissListener != null) dismissListener.onDismissing(this);
        if (contentAnim == null) {
            remove();
            return;
        }
        inAnimator.cancel();
        Animator outAnimator = contentAnim.outAnim(contentView);
        outAnimator.setDuration(animDuration);
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove();
            }
        });
        outAnimator.start();
    }

    private void remove() {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) parent.removeView(container);
        if (dismissListener != null) dismissListener.onDismissed(this);
    }

    private static final class Click {
        final int[] viewIds;
        final LayerManager.OnLayerClickListener listener;
        final boolean dismiss;

        Click(int[] viewIds, LayerManager.OnLayerClickListener listener, boolean dismiss) {
            this.viewIds = viewIds;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }
}
