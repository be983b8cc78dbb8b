/*
 * A plain Button subclass with no behaviour of its own; the three constructors forward to Button's
 * matching ones, and the two-argument one is what layout inflation calls.
 */
package com.prilevel.PatternFollow.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The button that the game's layouts and dialogs use.
 */
public class GameCustomButton extends Button {

	public GameCustomButton(Context context) {
		super(context);
	}

	public GameCustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameCustomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
