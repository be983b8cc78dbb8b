/*
 * Runs a repeating effect on a timer: after a 1.3 s delay it either shakes the pattern view and
 * notifies the listener, or explodes the background view. Each run reposts itself every 1.3 s
 * until stopAnimation removes it. setAutomaticDrawFinish picks which runnable is used, and the
 * engine starts with the shake.
 */
package com.prilevel.PatternFollow.utils;

import android.os.Handler;
import android.view.View;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.ExplodeAnimation;
import com.easyandroidanimations.library.ShakeAnimation;
import com.prilevel.PatternFollow.interfaces.OnAnimationListener;

public class ShowMoreColorsAnimationEngine {

    public final static int SHAKE_ANIMATION_DURATION = 300;
    private static final int EXPLODE_ANIMATION_DURATION = 1000;
    private static final int NUMBER_OF_SHAKES = 6;
    private static final float SHAKE_DISTANCE = 50f;
    private static final int HANDLER_DELAY = 1300;

    private Handler handler;
    private Runnable handlerCallBack;
    private View animatedBackgroundView, animatedPatternLockView;
    private OnAnimationListener listener;
    private boolean isAutomaticDrawFinish, isHandlerWorking;


    public ShowMoreColorsAnimationEngine(View backgroundView, View patternLockView, OnAnimationListener listener) {
        // A no-argument Handler binds to the constructing thread's Looper, so this must be built
        // on a thread that has one, such as the UI thread.
        handler = new Handler();
        this.animatedBackgroundView = backgroundView;
        this.animatedPatternLockView = patternLockView;
        this.listener = listener;
        setAutomaticDrawFinish(false);
    }

    /**
     * Starts the repeating animation after a delay.
     */
    public void executeAnimation() {
        // Each call posts another self-repeating chain, so calling it again without stopAnimation
        // runs two.
        setHandlerWorking(true);
        handler.postDelayed(handlerCallBack, HANDLER_DELAY);
    }

    public void stopAnimation() {
        // Removes only the runnable currently held in handlerCallBack, so stop before switching
        // modes with setAutomaticDrawFinish, or the old chain keeps running.
        handler.removeCallbacks(handlerCallBack);
        setHandlerWorking(false);
    }

    public void setAutomaticDrawFinish(boolean automaticDrawFinish) {
        this.isAutomaticDrawFinish = automaticDrawFinish;
        setHandlerCallBack();
    }

    private void setHandlerCallBack() {
        handlerCallBack = isAutomaticDrawFinish ? getExplodeAnimationCallBack() : getShakeAnimationCallBack();
    }

    private void setHandlerWorking(boolean handlerWorking) {
        // Only a flag set by executeAnimation and stopAnimation; it does not track whether a
        // runnable is actually pending.
        isHandlerWorking = handlerWorking;
    }

    public boolean isHandlerWorking() {
        return isHandlerWorking;
    }

    private Runnable getExplodeAnimationCallBack() {
        return new Runnable() {
            @Override
            public void run() {
                new ExplodeAnimation(animatedBackgroundView).setExplodeMatrix(33).setDuration(EXPLODE_ANIMATION_DURATION)
                        .setListener(new AnimationListener() {

                            @Override
                            public void onAnimationEnd(Animation animator) {
                                // Makes the background visible again once the explosion ends.
                                animatedBackgroundView.setVisibility(View.VISIBLE);
                            }
                        }).animate();
                handler.postDelayed(this, HANDLER_DELAY);
            }
        };
    }

    private Runnable getShakeAnimationCallBack() {
        return new Runnable() {
            @Override
            public void run() {
                new ShakeAnimation(animatedPatternLockView)
                        .setNumOfShakes(NUMBER_OF_SHAKES)
                        .setShakeDistance(SHAKE_DISTANCE)
                        .setDuration(SHAKE_ANIMATION_DURATION)
                        .animate();
                handler.postDelayed(this, HANDLER_DELAY);
                // Called after reposting, so the listener fires once per shake, every 1.3 s.
                listener.onShakeAnimationExecute();
            }
        };
    }
}
