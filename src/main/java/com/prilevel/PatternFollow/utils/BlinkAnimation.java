/*
 * Blinks a view by alternating alpha between 0.2 and 1.0 in 1.3 s passes, counting repeats itself
 * and restoring the view to visible when the count runs out.
 */
package com.prilevel.PatternFollow.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class BlinkAnimation implements Animation.AnimationListener {

	private static int REPEAT = 30;
	private static int DURATION = 1300;
	private static float ALPHA_FROM = 0.2f;
	private static float ALPHA_TO = 1.0f;

	AlphaAnimation anim;

	private View view;
	private int repeat;

	public BlinkAnimation() {
		this.repeat = REPEAT;
		anim = new AlphaAnimation(ALPHA_FROM, ALPHA_TO);
	}

	/**
	 * A repeat of Animation.INFINITE (-1) never reaches 0 in onAnimationRepeat, so the blink does
	 * not stop on its own.
	 */
	public BlinkAnimation(int repeat) {
		this.repeat = repeat;
		anim = new AlphaAnimation(ALPHA_FROM, ALPHA_TO);
	}

	public void animateView(View view) {
		this.view = view;
		anim.setDuration(DURATION);
		anim.setRepeatCount(repeat);
		anim.setRepeatMode(Animation.REVERSE);
		this.view.startAnimation(anim);
		anim.setAnimationListener(this);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// At 0 the animation is cleared, leaving the view at full alpha.
		repeat--;
		if (repeat == 0) {
			view.clearAnimation();
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
