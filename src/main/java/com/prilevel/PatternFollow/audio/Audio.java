/*
 * Factory that builds Music and Sound objects from file names.
 */
package com.prilevel.PatternFollow.audio;

public interface Audio {

    public Music createMusic(String fileName);

    public Sound createSound(String fileName);

}
