/*
 * A short effect, played at a given volume, stopped or released.
 */
package com.prilevel.PatternFollow.audio;

public interface Sound {

    public void play(float volume);

    public void stop();

    public void dispose();

}
