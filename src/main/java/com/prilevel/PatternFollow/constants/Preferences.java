/*
 * String keys, plus a few int codes, shared across the app. Both dialogs read their level, rating
 * and flags from a Bundle under SHARED_PREFS_GAME_LEVEL, SHARED_PREFS_RATING,
 * SHARED_PREFS_USER_EXPERIENCE_LEVEL, IS_GAME_LEVEL_UPDATE and IS_USER_UNLOCK_ALL_LEVELS. Whoever
 * fills that Bundle must use these same constants.
 */
package com.prilevel.PatternFollow.constants;

public class Preferences {

    /**
     * Bundle key for the Serializable RatingModel that both dialogs cast back in their
     * constructors.
     */
    public final static String SHARED_PREFS_RATING = "rating";

    /**
     * Boolean Bundle flags read by UpdateGameDialog; IS_GAME_LEVEL_UPDATE also decides whether its
     * OK button notifies the listener.
     */
    public final static String IS_GAME_LEVEL_UPDATE = "is_game_level_update";
    public final static String IS_USER_UNLOCK_ALL_LEVELS = "is_user_unlock_all_levels";

    /**
     * Changing any of these strings changes the key under which a value is written and looked up,
     * so values stored under the old string would no longer be found.
     */
    public final static String SHARED_PREFS_SETTINGS_FILE_NAME = "game_settings";
    public final static String SHARED_PREFS_USER_EXPERIENCE_LEVEL = "user_experience_level";
    public final static String SHARED_PREFS_GAME_LEVEL = "game_level";
    public final static String SHARED_PREFS_IS_PATTERN_VIEW_HIDING_ON = "is_pattern_view_hiding_on";
    public final static String SHARED_PREFS_IS_SHOW_MORE_COLORS_ON = "is_show_more_colors_on";
    public final static String SHARED_PREFS_NEED_SHOWING_USER_TUTORIAL = "need_showing_user_tutorial";


    public final static String SHARED_PREFS_IS_INCREMENT_GAME_SPEED_ON = "is_increment_game_speed_on";
    public final static String SHARED_PREFS_IS_SOUND_ON = "is_sound_on";
    public final static String SHARED_PREFS_CURRENT_LANGUAGE = "current_lang";
    public final static String SHARED_PREFS_USER_GAME_SPEED = "game_speed";
    public final static String SHARED_PREFS_USER_GAME_THEME = "game_theme";

    /**
     * One rating-model key for each of the four difficulty levels in GameConstants.
     */
    public final static String SHARED_PREFS_EASY_LEVEL_RATING_MODEL = "easy_level_rating_model";
    public final static String SHARED_PREFS_MEDIUM_LEVEL_RATING_MODEL = "medium_level_rating_model";
    public final static String SHARED_PREFS_HARD_LEVEL_RATING_MODEL = "hard_level_rating_model";
    public final static String SHARED_PREFS_MASTER_LEVEL_RATING_MODEL = "master_level_rating_model";

    public final static String SHARED_PREFS_USER_UNLOCKED_ALL_LEVELS = "user_unlocked_all_levels";

    public final static String SHARED_PREFS_TOP_LEVEL_LOCKED = "game_top_level_locked";


    public final static String SHARED_PREFS_WHOLE_USER_SCORES_FOR_ALL_GAMES = "whole_user_scores_for_all_games";
    public final static String SHARED_PREFS_MAX_SCORE_FOR_SINGLE_GAME = "max_score_for_single_game";
    public final static String SHARED_PREFS_WHOLE_USER_SUCCESSFUL_GAME_COUNTER = "whole_user_successful_game_counter";


    /**
     * LANGUAGE is a key; the rest are locale codes in language or language_COUNTRY form, such as
     * en_GB.
     */
    public final static String LANGUAGE = "lang";
    public final static String LANGUAGE_EN = "en";
    public final static String LANGUAGE_EN_US = "en_US";
    public final static String LANGUAGE_EN_GB = "en_GB";
    public final static String LANGUAGE_BG = "bg";


    public final static String REPORT_VALUE = "report_value";


    /**
     * Showcase placement codes; the button positions 1 and 2 reuse the value of the text position
     * code 1, so the codes are distinct only within their own group.
     */
    public final static int SHOW_CASE_BUTTON_POSITION_BOTTOM_LEFT = 1;
    public final static int SHOW_CASE_BUTTON_POSITION_TOP_LEFT = 2;

    public final static int SHOW_CASE_TEXT_DESCRIPTION_POSITION_CENTER_OF_SCREEN = 1;

}
