/*
 * Stand-in for the particle-smash effect com.fadai.particlesmasher, a renderer that no registry
 * serves. Plain: its animator fades the view out instead of breaking it into particles.
 */
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import h.g.a.a;

public class ParticleSmasher {
    private final List<a> animators = new ArrayList<>();

    public ParticleSmasher(Activity activity) {
    }

    /** Makes the animator that smashes the view. */
    public a d(View view) {
        a animator = new a(view);
        animators.add(animator);
        return animator;
    }

    /** Shows the view again. */
    public void c(View view) {
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }

    /** Cancels one animator. */
    public void a(a animator) {
        if (animator != null) animator.cancel();
        animators.remove(animator);
    }

    /** Cancels every animator. */
    public void a() {
        for (a animator : new ArrayList<>(animators)) a(animator);
    }
}
