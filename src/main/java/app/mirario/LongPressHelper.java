/*
 * Installs ParticleTouchListener on target, wiring up a delayed long-press listener and an
 * optional particle effect.
 */
package app.mirario;

import android.os.Handler;
import android.view.View;

import com.fadai.particlesmasher.ParticleSmasher;

public class LongPressHelper {

    public static void attachLongPress(
            Handler handler,
            View target,
            View startView,
            long longPressDelay,
            ParticleSmasher particleSmasher,
            int mode,
            View.OnLongClickListener listener
    ) {
        // Argument order swaps roles: target gets the touches and is passed to the listener, while
        // startView is the view the particle effect acts on.
        target.setOnTouchListener(new ParticleTouchListener(
                target, handler, mode, particleSmasher, startView, longPressDelay, listener
        ));
    }
}
