/*
 * Callback that carries the new sound on or off setting as a boolean.
 */
package com.prilevel.PatternFollow.audio;

public interface OnSoundStateListener {
    public void onSoundOptionsChanged(boolean isSoundOn);
}
