package com.prilevel.PatternFollow.models;

import com.prilevel.PatternFollow.R;

/**
 * Maps a game level and experience count to an index 0-3 into dotsImages and experienceColor,
 * which must stay the same length and order.
 */
public class UserExperienceModel {

    private int[] dotsImages = new int[]{R.drawable.green_indicator_dot, R.drawable.yellow_indicator_dot, R.drawable.orange_indicator_dot, R.drawable.red_indicator_dot};
    private int[] experienceColor = new int[]{R.color.green, R.color.yellow, R.color.orange, R.color.red};
    private static final int LOW = 0;
    private static final int MIDDLE = 1;
    private static final int HEIGHT = 2;
    private static final int MASTER = 3;
    private int experienceLabelIndex;

    public UserExperienceModel() {
        // default constructor
    }

    /**
     * Each level accepts four consecutive experience values. For example, level 4 with experience
     * 7 gives HEIGHT (2), the orange dot and colour. An experience value outside a level's four
     * leaves the index at its default 0 (LOW), as does any level other than 3-6.
     */
    public UserExperienceModel(int gameLevel, int userExperience) {


        switch (gameLevel) {
            case 3:
                switch (userExperience) {
                    case 3:
                        experienceLabelIndex = LOW;
                        break;
                    case 4:
                        experienceLabelIndex = MIDDLE;
                        break;
                    case 5:
                        experienceLabelIndex = HEIGHT;
                        break;
                    case 6:
                        experienceLabelIndex = MASTER;
                        break;
                }
                break;
            case 4:
                switch (userExperience) {
                    case 5:
                        experienceLabelIndex = LOW;
                        break;
                    case 6:
                        experienceLabelIndex = MIDDLE;
                        break;
                    case 7:
                        experienceLabelIndex = HEIGHT;
                        break;
                    case 8:
                        experienceLabelIndex = MASTER;
                        break;
                }
                break;
            case 5:
                switch (userExperience) {
                    case 8:
                        experienceLabelIndex = LOW;
                        break;
                    case 9:
                        experienceLabelIndex = MIDDLE;
                        break;
                    case 10:
                        experienceLabelIndex = HEIGHT;
                        break;
                    case 11:
                        experienceLabelIndex = MASTER;
                        break;
                }
                break;
            case 6:
                switch (userExperience) {
                    case 12:
                        experienceLabelIndex = LOW;
                        break;
                    case 13:
                        experienceLabelIndex = MIDDLE;
                        break;
                    case 14:
                        experienceLabelIndex = HEIGHT;
                        break;
                    case 15:
                        experienceLabelIndex = MASTER;
                        break;
                }
                break;
            default:
                experienceLabelIndex = LOW;
                break;
        }
    }

    public int getExperienceLabelIndex() {
        return experienceLabelIndex;
    }


    /**
     * index must be 0-3, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public int getDotsImage(int index) {
        return dotsImages[index];
    }

    public int getExperienceColor(int index) {
        return experienceColor[index];
    }
}
