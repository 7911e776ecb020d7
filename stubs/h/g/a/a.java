/*
 * Stand-in for the animator of the particle-smash effect com.fadai.particlesmasher, a renderer
 * that no registry serves. Plain: d() fades the view out over the duration; the style values are
 * kept but draw no particles.
 */
package h.g.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class a {
    private final View view;
    private long duration = 1000L;
    private int style;
    private float horizontalMultiple;
    private float verticalMultiple;
    private c_2 listener;
    private ObjectAnimator animator;

    public a(View view) {
        this.view = view;
    }

    /** Duration in milliseconds. */
    public a a(long duration) {
        this.duration = duration;
        return this;
    }

    public a a(int style) {
        this.style = style;
        return this;
    }

    public a a(float horizontalMultiple) {
        this.horizontalMultiple = horizontalMultiple;
        return this;
    }

    public a b(float verticalMultiple) {
        this.verticalMultiple = verticalMultiple;
        return this;
    }

    public a a(c_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the effect. */
    public void d() {
        animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.b();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.a();
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) animator.cancel();
    }

    /** Told when the effect starts (b) and ends (a). */
    public static class c_2 {
        public void a() {
        }

        public void b() {
        }
    }
}
