package com.github.amlcurran.showcaseview.targets;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ShowcaseView library's view target (see ShowcaseView): the view, found by its
 * id in the activity, that a showcase points at.
 */
public class ViewTarget {

    private final View view;

    public ViewTarget(int viewId, Activity activity) {
        view = activity.findViewById(viewId);
    }

    public View getView() {
        return view;
    }

}
