/*
 * Maps a game level and a user experience value to one of four label indexes, LOW to MASTER, and
 * hands out the matching indicator dot drawable and colour resource for an index. The constructor
 * fixes the index once. Callers read it with getExperienceLabelIndex and pass it to getDotsImage
 * and getExperienceColor, whose arrays share the same order: green, yellow, orange, red.
 */
package com.prilevel.PatternFollow.models;

import com.prilevel.PatternFollow.R;
import com.prilevel.PatternFollow.constants.GameConstants;

public class UserExperienceModel {

    /**
     * Ordered by label index, position 0 is LOW and 3 is MASTER, so both arrays must keep four
     * entries in the same order as the constants below.
     */
    private int[] dotsImages = new int[]{R.drawable.green_indicator_dot, R.drawable.yellow_indicator_dot, R.drawable.orange_indicator_dot, R.drawable.red_indicator_dot};
    private int[] experienceColor = new int[]{R.color.green, R.color.yellow, R.color.orange, R.color.red};
    /**
     * These values double as indexes into dotsImages and experienceColor, so they must stay 0 to
     * 3.
     */
    private static final int LOW = 0;
    private static final int MIDDLE = 1;
    private static final int HIGH = 2;
    private static final int MASTER = 3;
    /**
     * Stays 0 (LOW) unless a matching case in the constructor sets it, and never changes after
     * construction.
     */
    private int experienceLabelIndex;

    /**
     * Leaves the index at 0, so this object reports LOW and the green dot and colour.
     */
    public UserExperienceModel() {
        // default constructor
    }

    /**
     * Each level accepts four consecutive experience values. For example, level 4 with experience
     * 7 gives HIGH (2), the orange dot and colour. An experience value outside a level's four
     * leaves the index at its default 0 (LOW), as does any level other than 3-6.
     */
    public UserExperienceModel(int gameLevel, int userExperience) {


        // The outer switch picks the level and the inner switch the experience constant for that
        // level; each inner switch needs its four constants distinct or it will not compile, and
        // an unmatched experience falls out with no assignment.
        switch (gameLevel) {
            case GameConstants.GAME_EASY_LEVEL:
                switch (userExperience) {
                    case GameConstants.GAME_EASY_LEVEL_USER_EXPERIENCE_LOW:
                        experienceLabelIndex = LOW;
                        break;
                    case GameConstants.GAME_EASY_LEVEL_USER_EXPERIENCE_MIDDLE:
                        experienceLabelIndex = MIDDLE;
                        break;
                    case GameConstants.GAME_EASY_LEVEL_USER_EXPERIENCE_HIGH:
                        experienceLabelIndex = HIGH;
                        break;
                    case GameConstants.GAME_EASY_LEVEL_USER_EXPERIENCE_MASTER:
                        experienceLabelIndex = MASTER;
                        break;
                }
                break;
            case GameConstants.GAME_MEDIUM_LEVEL:
                switch (userExperience) {
                    case GameConstants.GAME_MEDIUM_LEVEL_USER_EXPERIENCE_LOW:
                        experienceLabelIndex = LOW;
                        break;
                    case GameConstants.GAME_MEDIUM_LEVEL_USER_EXPERIENCE_MIDDLE:
                        experienceLabelIndex = MIDDLE;
                        break;
                    case GameConstants.GAME_MEDIUM_LEVEL_USER_EXPERIENCE_HIGH:
                        experienceLabelIndex = HIGH;
                        break;
                    case GameConstants.GAME_MEDIUM_LEVEL_USER_EXPERIENCE_MASTER:
                        experienceLabelIndex = MASTER;
                        break;
                }
                break;
            case GameConstants.GAME_HARD_LEVEL:
                switch (userExperience) {
                    case GameConstants.GAME_HARD_LEVEL_USER_EXPERIENCE_LOW:
                        experienceLabelIndex = LOW;
                        break;
                    case GameConstants.GAME_HARD_LEVEL_USER_EXPERIENCE_MIDDLE:
                        experienceLabelIndex = MIDDLE;
                        break;
                    case GameConstants.GAME_HARD_LEVEL_USER_EXPERIENCE_HIGH:
                        experienceLabelIndex = HIGH;
                        break;
                    case GameConstants.GAME_HARD_LEVEL_USER_EXPERIENCE_MASTER:
                        experienceLabelIndex = MASTER;
                        break;
                }
                break;
            case GameConstants.GAME_MASTER_LEVEL:
                switch (userExperience) {
                    case GameConstants.GAME_MASTER_LEVEL_USER_EXPERIENCE_LOW:
                        experienceLabelIndex = LOW;
                        break;
                    case GameConstants.GAME_MASTER_LEVEL_USER_EXPERIENCE_MIDDLE:
                        experienceLabelIndex = MIDDLE;
                        break;
                    case GameConstants.GAME_MASTER_LEVEL_USER_EXPERIENCE_HIGH:
                        experienceLabelIndex = HIGH;
                        break;
                    case GameConstants.GAME_MASTER_LEVEL_USER_EXPERIENCE_MASTER:
                        experienceLabelIndex = MASTER;
                        break;
                }
                break;
            // Unknown levels are set to LOW explicitly, which matches the field default.
            default:
                experienceLabelIndex = LOW;
                break;
        }
    }

    public int getExperienceLabelIndex() {
        return experienceLabelIndex;
    }


    /**
     * index is expected to be 0 to 3, normally the value of getExperienceLabelIndex(); anything
     * else throws ArrayIndexOutOfBoundsException.
     */
    public int getDotsImage(int index) {
        return dotsImages[index];
    }

    /**
     * Same index rule as getDotsImage; returns a colour resource id, not a resolved colour value.
     */
    public int getExperienceColor(int index) {
        return experienceColor[index];
    }
}
