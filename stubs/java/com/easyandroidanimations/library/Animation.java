package com.easyandroidanimations.library;

import android.view.View;

/**
 * Stand-in for the EasyAndroidAnimations library, which is served only from a repository these
 * machines can't reach (see the README): an animation of one view, started by animate().
 */
public abstract class Animation {

    protected View view;
    protected long duration = 500;

    protected Animation(View view) {
        this.view = view;
    }

    public abstract void animate();

}
