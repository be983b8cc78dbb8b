/*
 * Slides a view horizontally by a whole parent width in one of four directions, bouncing back and
 * forth through reverse repeats. It tracks the remaining repeats itself to decide when to stop and
 * whether to show or hide the view. animateView must run before stopAnimation, since both rely on
 * the view it stores.
 */
package com.prilevel.PatternFollow.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class LeftRightMovingAnimation implements Animation.AnimationListener {

	private static int REPEAT = 30;
	private static int DURATION = 1000;

	public final static int IN_FROM_RIGHT_ANIMATION = 1;
	public final static int OUT_TO_LEFT_ANIMATION = 2;
	public final static int IN_FROM_LEFT_ANIMATION = 3;
	public final static int OUT_TO_RIGHT_ANIMATION = 4;

	TranslateAnimation anim;

	private View view;
	private int repeat;

	public LeftRightMovingAnimation() {
		this.repeat = REPEAT;
		init(IN_FROM_RIGHT_ANIMATION);
	}

	/**
	 * animationMode must be one of the four constants; any other value leaves anim unset and
	 * animateView cannot start.
	 */
	public LeftRightMovingAnimation(int repeat, int animationMode) {
		this.repeat = repeat;
		init(animationMode);
	}

	private void init(int animationMode) {
		switch (animationMode) {
		case IN_FROM_RIGHT_ANIMATION:
			anim = inFromRightAnimation();
			break;
		case OUT_TO_LEFT_ANIMATION:
			anim = outToLeftAnimation();
			break;
		case IN_FROM_LEFT_ANIMATION:
			anim = inFromLeftAnimation();
			break;
		case OUT_TO_RIGHT_ANIMATION:
			anim = outToRightAnimation();
			break;

		default:
			break;
		}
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

		// Hides the view only once the count has hit 0, through onAnimationRepeat or
		// stopAnimation; an end with repeats left changes nothing.
		if (repeat == 0) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Counts down the repeats; at 0 the slide is cleared and the view is left visible in
		// place.
		repeat--;
		if (repeat == 0) {
			view.clearAnimation();
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Zeroing repeat makes a later onAnimationEnd hide the view.
	 */
	public void stopAnimation() {
		view.clearAnimation();
		repeat = 0;
		view.setVisibility(View.VISIBLE);
	}

	private TranslateAnimation inFromRightAnimation() {

		// Offsets are fractions of the parent width: x goes from +1 (one width to the right) to 0,
		// and y stays fixed.
		return new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	}

	private TranslateAnimation outToLeftAnimation() {

		return new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	}

	private TranslateAnimation inFromLeftAnimation() {

		return new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	}

	private TranslateAnimation outToRightAnimation() {

		return new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	}

}
