/*
 * Asset paths of the game's .ogg sounds under sounds/, int ids 1 to 6 for six of them, and one
 * shared effect volume.
 */
package com.prilevel.PatternFollow.constants;

public class SoundConstants {

    public final static String SOUND_ADD_DOT = "sounds/add_dot_tone.ogg";

    public final static String SOUND_START_GAME = "sounds/start_whistle.ogg";

    public final static String SOUND_ERROR_REPEATING = "sounds/error_sound.ogg";

    public final static String SOUND_WELL_DONE = "sounds/success_repeated_sound.ogg";

    public final static String SOUND_COUNTER_WORKING = "sounds/clock_tick_tack.ogg";

    public final static String SOUND_UPDATE_DIALOG = "sounds/update_dialog_bell_sound.ogg";

    public final static String SOUND_GAME_TRACK = "sounds/magical_moment.ogg";


    /**
     * The ids are distinct from one another; the game track has a path but no id.
     */
    public final static int ADD_DOT = 1;
    public final static int START_GAME = 2;
    public final static int COUNTER_WORKING = 3;
    public final static int ERROR_REPEATING = 4;
    public final static int WELL_DONE = 5;
    public final static int UPDATE_DIALOG = 6;

    /**
     * Single volume value for effects, matching the float parameter of Sound.play.
     */
    public final static float SOUNDS_VOLUME = 0.5f;
}
