/*
 * Lays a dimmed layer over the activity's decor view with a stroked ring around the target, a
 * title, a text and an OK button that hides it. build() adds it and shows it at once.
 */
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

/**
 * Stand-in for the ShowcaseView library, which no registry reached here serves with the members
 * this app calls (see the README). It lays a dimmed layer over the activity, rings its target,
 * shows a title, a text and a button; the button hides it. Show and hide tell the listener.
 */
public class ShowcaseView extends RelativeLayout implements View.OnClickListener {

    private static final int CONTENT_TEXT_POSITION_CENTER = 1;

    private final LinearLayout content;
    private final TextView titleView;
    private final TextView textView;
    private final Button button;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private int backgroundColor;
    private ViewTarget target;
    private OnShowcaseEventListener listener;

    private ShowcaseView(Activity activity) {
        super(activity);
        setWillNotDraw(false);
        setClickable(true);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        textView = new TextView(activity);
        content.addView(titleView);
        content.addView(textView);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(ALIGN_PARENT_TOP);
        addView(content, contentParams);

        button = new Button(activity);
        button.setText(android.R.string.ok);
        button.setOnClickListener(this);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(ALIGN_PARENT_RIGHT);
        addView(button, buttonParams);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    /**
     * Reads only the platform text size, text colour and background colour, unlike the library,
     * which reads its own showcase attributes.
     */
    private void setStyle(int style) {
        TypedArray a = getContext().obtainStyledAttributes(style, new int[]{
                android.R.attr.textSize, android.R.attr.textColor, android.R.attr.colorBackground});
        float textSize = a.getDimension(0, 18);
        int textColor = a.getColor(1, 0xFFFFFFFF);
        backgroundColor = a.getColor(2, 0xCC000000);
        a.recycle();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.3f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setTextColor(textColor);
        textView.setTextColor(textColor);
        ringPaint.setColor(textColor);
    }

    public void setTarget(ViewTarget target) {
        this.target = target;
        invalidate();
    }

    public void setContentTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContentText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * 1 centres the title and text on the screen.
     */
    public void setContentTextPosition(int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
        if (position == CONTENT_TEXT_POSITION_CENTER) {
            params.addRule(ALIGN_PARENT_TOP, 0);
            params.addRule(CENTER_VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        content.setLayoutParams(params);
    }

    public void setButtonPosition(RelativeLayout.LayoutParams params, int padding) {
        button.setPadding(padding, padding, padding, padding);
        button.setLayoutParams(params);
    }

    public void changeButtonText(CharSequence text) {
        button.setText(text);
    }

    public void show() {
        setVisibility(VISIBLE);
        listener.onShowcaseViewShow(this);
    }

    public void hide() {
        listener.onShowcaseViewHide(this);
        setVisibility(GONE);
        listener.onShowcaseViewDidHide(this);
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        View targetView = target == null ? null : target.getView();
        if (targetView != null) {
            targetView.getLocationInWindow(location);
            float x = location[0] + targetView.getWidth() / 2f;
            float y = location[1] + targetView.getHeight() / 2f;
            getLocationInWindow(location);
            float radius = Math.max(targetView.getWidth(), targetView.getHeight()) / 2f + ringPaint.getStrokeWidth();
            canvas.drawCircle(x - location[0], y - location[1], radius, ringPaint);
        }
    }

    public static class Builder {

        private final Activity activity;
        private final ShowcaseView showcaseView;

        /**
         * useNewStyle is ignored, so every showcase draws the same plain ring. The library uses
         * this flag to choose between its showcase drawers.
         */
        public Builder(Activity activity, boolean useNewStyle) {
            this.activity = activity;
            showcaseView = new ShowcaseView(activity);
        }

        public Builder setTarget(ViewTarget target) {
            showcaseView.setTarget(target);
            return this;
        }

        public Builder setContentTitle(int titleRes) {
            showcaseView.setContentTitle(activity.getString(titleRes));
            return this;
        }

        public Builder setContentText(int textRes) {
            showcaseView.setContentText(activity.getString(textRes));
            return this;
        }

        public Builder setStyle(int style) {
            showcaseView.setStyle(style);
            return this;
        }

        public Builder setShowcaseEventListener(OnShowcaseEventListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        public ShowcaseView build() {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(showcaseView,
                    new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            showcaseView.show();
            return showcaseView;
        }

    }

}
