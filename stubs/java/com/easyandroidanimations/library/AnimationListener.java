package com.easyandroidanimations.library;

/**
 * Stand-in for the EasyAndroidAnimations library (see Animation): told when an animation ends.
 */
public interface AnimationListener {

    void onAnimationEnd(Animation animation);

}
