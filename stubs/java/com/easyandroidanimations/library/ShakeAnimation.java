package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Stand-in for the EasyAndroidAnimations library (see Animation): moves the view left and right
 * by the shake distance, the given number of times, and back to its place.
 */
public class ShakeAnimation extends Animation {

    private int numOfShakes = 2;
    private float shakeDistance = 10;

    public ShakeAnimation(View view) {
        super(view);
    }

    public ShakeAnimation setNumOfShakes(int numOfShakes) {
        this.numOfShakes = numOfShakes;
        return this;
    }

    public ShakeAnimation setShakeDistance(float shakeDistance) {
        this.shakeDistance = shakeDistance;
        return this;
    }

    public ShakeAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void animate() {
        float[] values = new float[numOfShakes * 2 + 1];
        for (int i = 0; i < numOfShakes * 2; i++)
            values[i] = i % 2 == 0 ? shakeDistance : -shakeDistance;
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, "translationX", values);
        shake.setDuration(duration);
        shake.start();
    }

}
