package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Stand-in for the EasyAndroidAnimations library (see Animation): the view grows and fades away,
 * is left invisible at its own size, and the listener is told. It does not break the view into
 * the matrix's pieces.
 */
public class ExplodeAnimation extends Animation {

    private AnimationListener listener;

    public ExplodeAnimation(View view) {
        super(view);
    }

    public ExplodeAnimation setExplodeMatrix(int explodeMatrix) {
        return this;
    }

    public ExplodeAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ExplodeAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void animate() {
        view.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.INVISIBLE);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        view.setAlpha(1f);
                        if (listener != null)
                            listener.onAnimationEnd(ExplodeAnimation.this);
                    }
                });
    }

}
