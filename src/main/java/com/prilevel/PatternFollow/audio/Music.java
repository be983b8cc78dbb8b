/*
 * Controls one music track: play, pause and stop it, set looping and volume, query its state,
 * rewind with seekBegin and release it.
 */
package com.prilevel.PatternFollow.audio;

public interface Music {

    public void play();

    public void stop();

    public void pause();

    public void setLooping(boolean looping);

    public void setVolume(float volume);

    public void dispose();

    public boolean isLooping();

    public boolean isPlaying();

    public boolean isStopped();

    public void seekBegin();

}
