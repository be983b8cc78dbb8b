/*
 * Callback the shake loop calls after starting each pattern-view shake.
 */
package com.prilevel.PatternFollow.interfaces;

public interface OnAnimationListener {

    void onShakeAnimationExecute();
}
