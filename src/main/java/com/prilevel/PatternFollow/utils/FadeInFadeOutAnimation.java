/*
 * Fades a view in or out over 500 ms after a 1 s delay; fillAfter keeps the final alpha, so a
 * faded-out view stays transparent.
 */
package com.prilevel.PatternFollow.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class FadeInFadeOutAnimation {

	private static int DURATION = 500;
	private static int OFFSET = 1000;
	
	private AlphaAnimation anim;

	public FadeInFadeOutAnimation() {
		
	}

	public void animateView(View v, boolean isFadeIn) {
		anim = isFadeIn ? new AlphaAnimation(0.0f, 1.0f) : new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(DURATION);
		anim.setStartOffset(OFFSET);
		anim.setFillAfter(true);
		v.startAnimation(anim);
	}
}
