package com.prilevel.PatternFollow.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view that the game's layouts, dialogs and toasts use.
 */
public class GameCustomTextView extends TextView {

	public GameCustomTextView(Context context) {
		super(context);
	}

	public GameCustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameCustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
