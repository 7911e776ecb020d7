/*
 * Stand-in for the dialog-layer library per.goweii.anylayer, which no registry serves: the alpha
 * and zoom animators that the app passes as a layer's content animation.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimHelper {

    public static Animator createAlphaInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
    }

    public static Animator createAlphaOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", target.getAlpha(), 0f);
    }

    public static Animator createZoomInAnim(View target) {
        return zoom(target, 0f, 1f);
    }

    public static Animator createZoomOutAnim(View target) {
        return zoom(target, 1f, 0f);
    }

    private static Animator zoom(View target, float from, float to) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "scaleX", from, to),
                ObjectAnimator.ofFloat(target, "scaleY", from, to),
                ObjectAnimator.ofFloat(target, "alpha", from, to));
        return set;
    }
}
