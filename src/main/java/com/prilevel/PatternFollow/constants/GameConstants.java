/*
 * Shared byte, int, float and string constants for the pattern game. They cover eight direction
 * codes, alpha levels, a try limit, two game modes and two speeds, four difficulty levels with
 * their ids and score multipliers, per-level experience thresholds and theme ids. Both dialogs
 * switch on the level values GAME_EASY_LEVEL to GAME_MASTER_LEVEL, so those four values must stay
 * distinct.
 */
package com.prilevel.PatternFollow.constants;

public class GameConstants {

    /**
     * Eight direction codes numbered 13 to 20 in row order, top to bottom and left to right, with
     * no middle-middle code; NO_NEED_NEXT_DIRECTION (50) lies outside that range so it cannot
     * collide with one of them.
     */
    public final static byte DIRECTION_TOP_LEFT = 13;
    public final static byte DIRECTION_TOP_MIDDLE = 14;
    public final static byte DIRECTION_TOP_RIGHT = 15;

    public final static byte DIRECTION_MIDDLE_LEFT = 16;
    public final static byte DIRECTION_MIDDLE_RIGHT = 17;

    public final static byte DIRECTION_BOTTOM_LEFT = 18;
    public final static byte DIRECTION_BOTTOM_MIDDLE = 19;
    public final static byte DIRECTION_BOTTOM_RIGHT = 20;

    public final static byte NO_NEED_NEXT_DIRECTION = 50;


    public final static String NO_RATING_MODEL = "";


    /**
     * Alpha values on the 0 to 1 scale, from fully opaque down to fully transparent.
     */
    public final static float ALPHA_FULL = 1.0f;
    public final static float ALPHA_30 = 0.3f;
    public final static float ALPHA_20 = 0.2f;
    public final static float ALPHA_EMPTY = 0.0f;


    public final static int LIMIT_OF_UNSUCCESSFUL_TRIES = 3;


    public final static int GAME_AUTOMATIC_DRAWING = 1;
    public final static int GAME_USER_DRAWING = 2;

    public final static int GAME_SPEED_NORMAL = 40;
    public final static int GAME_SPEED_FAST = 15;

    /**
     * Count of difficulty levels; their level values run from 3 to 6, each paired with an id from
     * 100 to 103 and a score multiplier from 1 to 4.
     */
    public final static int GAME_LEVEL_NUMBER = 4;

    public final static int GAME_EASY_LEVEL = 3;
    public final static int GAME_EASY_LEVEL_ID = 100;
    public final static int GAME_EASY_LEVEL_SCORE_MULTIPLIER = 1;

    public final static int GAME_MEDIUM_LEVEL = 4;
    public final static int GAME_MEDIUM_LEVEL_ID = 101;
    public final static int GAME_MEDIUM_LEVEL_SCORE_MULTIPLIER = 2;

    public final static int GAME_HARD_LEVEL = 5;
    public final static int GAME_HARD_LEVEL_ID = 102;
    public final static int GAME_HARD_LEVEL_SCORE_MULTIPLIER = 3;

    public final static int GAME_MASTER_LEVEL = 6;
    public final static int GAME_MASTER_LEVEL_ID = 103;
    public final static int GAME_MASTER_LEVEL_SCORE_MULTIPLIER = 4;


    /**
     * Within each level the thresholds rise LOW < MIDDLE < HIGH < MASTER, for example easy 3, 4,
     * 5, 6. They are declared out of that order.
     */
    public final static int GAME_EASY_LEVEL_USER_EXPERIENCE_HIGH = 5;
    public final static int GAME_EASY_LEVEL_USER_EXPERIENCE_LOW = 3;
    public final static int GAME_EASY_LEVEL_USER_EXPERIENCE_MIDDLE = 4;
    public final static int GAME_EASY_LEVEL_USER_EXPERIENCE_MASTER = 6;

    /**
     * Across levels the threshold ranges are easy 3 to 6, medium 5 to 8, hard 8 to 11 and master
     * 12 to 15, so adjacent levels share a boundary value except between hard and master.
     */
    public final static int GAME_MEDIUM_LEVEL_USER_EXPERIENCE_HIGH = 7;
    public final static int GAME_MEDIUM_LEVEL_USER_EXPERIENCE_LOW = 5;
    public final static int GAME_MEDIUM_LEVEL_USER_EXPERIENCE_MIDDLE = 6;
    public final static int GAME_MEDIUM_LEVEL_USER_EXPERIENCE_MASTER = 8;

    public final static int GAME_HARD_LEVEL_USER_EXPERIENCE_HIGH = 10;
    public final static int GAME_HARD_LEVEL_USER_EXPERIENCE_LOW = 8;
    public final static int GAME_HARD_LEVEL_USER_EXPERIENCE_MIDDLE = 9;
    public final static int GAME_HARD_LEVEL_USER_EXPERIENCE_MASTER = 11;

    public final static int GAME_MASTER_LEVEL_USER_EXPERIENCE_HIGH = 14;
    public final static int GAME_MASTER_LEVEL_USER_EXPERIENCE_LOW = 12;
    public final static int GAME_MASTER_LEVEL_USER_EXPERIENCE_MIDDLE = 13;
    public final static int GAME_MASTER_LEVEL_USER_EXPERIENCE_MASTER = 15;


    /**
     * Theme ids 123 to 125, distinct from the level values and level ids.
     */
    public final static int GAME_BLUE_THEME = 123;
    public final static int GAME_RED_THEME = 124;
    public final static int GAME_GREEN_THEME = 125;

}
