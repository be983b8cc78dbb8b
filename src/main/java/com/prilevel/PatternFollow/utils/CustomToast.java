package com.prilevel.PatternFollow.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.prilevel.PatternFollow.R;
import com.prilevel.PatternFollow.custom_views.GameCustomTextView;

/**
 * This class is designed to show a custom Toast.
 *
 */
public class CustomToast extends Activity {

	/**
	 * This method is designed to show toast with predefined position
	 *
	 * @param context
	 * @param message
	 * @param duration
	 */
	public void toast(final Context context, final String message, final int duration) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				// The inflated custom layout is centred regardless of caller. Its text view is
				// looked up by an id from the lockpattern library's R class.
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				View layout = inflater.inflate(R.layout.custom_toast_layout, null);

				GameCustomTextView myTextView = (GameCustomTextView) layout.findViewById(com.bratania.android.lockpattern.R.id.toast_text);
				myTextView.setText(message);

				Toast myToast = new Toast(context);
				myToast.setView(layout);
				myToast.setGravity(Gravity.CENTER, 0, 0);
				// duration is passed straight to Toast, so it should be Toast.LENGTH_SHORT or
				// Toast.LENGTH_LONG.
				myToast.setDuration(duration);
				myToast.show();
			}
		});
	}

	/**
	 * This method is designed to show toast with the given gravity and offsets
	 *
	 * @param context
	 * @param message
	 * @param duration
	 */
	public void toast(final Context context, final String message, final int duration, final int gravity, final int xOffset, final int yOffset) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				// Uses the platform's default toast layout, not custom_toast_layout.
				Toast myToast = Toast.makeText(context, message, duration);
				myToast.setGravity(gravity, xOffset, yOffset);
				myToast.show();
			}
		});
	}
}
