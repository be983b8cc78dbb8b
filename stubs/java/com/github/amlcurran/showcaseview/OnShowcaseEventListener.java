package com.github.amlcurran.showcaseview;

/**
 * Stand-in for the ShowcaseView library's listener (see ShowcaseView): told when a showcase is
 * shown, when it starts to hide and when it has hidden.
 */
public interface OnShowcaseEventListener {

    void onShowcaseViewHide(ShowcaseView showcaseView);

    void onShowcaseViewDidHide(ShowcaseView showcaseView);

    void onShowcaseViewShow(ShowcaseView showcaseView);

}
