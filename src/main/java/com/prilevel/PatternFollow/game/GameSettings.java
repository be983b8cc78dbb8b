/*
 * Keeps the player's settings, progress counters and per-level best ratings in memory and mirrors
 * them into one private SharedPreferences file. The constructor wipes the file when no easy-level
 * rating is stored. It then builds the four experience lists, loads or creates the ratings, and
 * finally loads or writes default settings, copying level and experience into the working temp
 * fields. Most setters change a field and commit it at once. The temp level, experience and rating
 * model hold the state of the current run and reach storage only through an update flag or the
 * rating methods. After each game, callers pass the result to
 * doesNeedToBeUpdateUserExperienceAndGameLevel and the rating methods, which advance experience,
 * unlock levels and store new best ratings.
 */
package com.prilevel.PatternFollow.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilevel.PatternFollow.constants.GameConstants;
import com.prilevel.PatternFollow.constants.Preferences;
import com.prilevel.PatternFollow.models.RatingModel;
import com.prilevel.PatternFollow.utils.GameUtil;

import java.util.ArrayList;

//this class include all settings for the game, those settings saved with shared preference
public class GameSettings {

    /**
     * Persisted level; the level-up switch in doesNeedToBeUpdateUserExperienceAndGameLevel reads
     * this field, not the temp copy, and updateGameLevel moves it one step.
     */
    private int gameLevel;
    private int userLevelExperience;
    /**
     * Working copies of level and experience for the current run, seeded from the persisted values
     * by setTempValues at load; getCurrentGameLevelID, getRatingTag and the rating lookups key on
     * tempGameLevel.
     */
    private int tempGameLevel;
    private int tempUserExperience;
    private int gameTheme;
    private boolean isPatternViewHidingOn;
    /**
     * Overwritten by setIncreaseGameSpeedOn, which maps that switch to the fast or normal speed
     * constant.
     */
    private int gameSpeed;
    private boolean isUserUnlockedAllLevels;
    private boolean isSoundOn;
    /**
     * Held in memory only; no preference key is written for it, so it starts false in each new
     * instance and nothing in this class sets it back to false except setUpdateToNextLevel.
     */
    private boolean updateToNextLevel;  //a flag to show advance level message to user
    private boolean needShowingUserTutorial; //a flag to check if user need to see the tutorial
    private String currentLanguage;
    private boolean isShowMoreColorsOn;
    private boolean isIncreaseGameSpeedOn;
    /**
     * Read by isNewSingleScoreMaximumScore; it changes only when a caller passes the new record to
     * setMaxScoreForSingleGame.
     */
    private int maxScoreForSingleGame;
    /**
     * Stored with putLong and added to on every call of addNewScoreToWholeUserScoresForAllGames.
     */
    private long wholeUserScoresForAllGames;
    private int wholeUserSuccessfulGamesCounter;
    /**
     * Holds one stored best rating model per level, looked up by level value through
     * getCurrentLevelRatingModel.
     */
    private GameRating gameRating;
    /**
     * Rating of the run in progress; compared against the stored best and zeroed in place by
     * resetTempRating.
     */
    private RatingModel tempRatingModel;

    //the id of the highest unlocked level, if user start new game and pass the hard level then the topLevelUnlocked
    //will be 103
    private int topLevelUnlocked;

    //this field save how many successful games user played after last level change
    //each 5 successful games user will advance level
    private int currentLevelSuccessfulGameCounter;

    //these levels numbers use for check in which level user play now as we add one point to user experience for each
    //successful 5 games
    //each time that the level is changed we change the user experience manually to these numbers
    private ArrayList<Integer> easyLevelExperiences;
    private ArrayList<Integer> mediumLevelExperiences;
    private ArrayList<Integer> hardLevelExperiences;
    private ArrayList<Integer> masterLevelExperiences;

    /**
     * Compared with >=, so starting from zero the fifth counted win at the top unlocked level
     * triggers the experience step.
     */
    protected static final int NUMBER_OF_SUCCESSFUL_GAMES_TO_UPDATE = 5; // constant flag to compare to game and decide to level up the user
    /**
     * One editor is created once and reused by every setter, and each commit flushes whatever puts
     * are pending on it.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;


    /**
     * The easy rating key marks saved data: when it is absent every stored key is cleared, so
     * createGameRatings builds new models and getGameSettings finds no language key and writes the
     * defaults.
     */
    public GameSettings(Context context) {

        // MODE_PRIVATE keeps the file readable only by this app.
        pref = context.getSharedPreferences(Preferences.SHARED_PREFS_SETTINGS_FILE_NAME, Context.MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();

        //check if there's no game settings saved
        //then clear all shared preference saved data
        if (!pref.contains(Preferences.SHARED_PREFS_EASY_LEVEL_RATING_MODEL))
            clearAllSharedPreferencesData();

        // The lists must exist before createGameRatings, which passes them to
        // GameRating.createNewRatingModel when no ratings are stored.
        populateLevelExperienceLists();
        tempRatingModel = new RatingModel();
        // Must run before getGameSettings: on first run createDefaultGameSettings serialises the
        // four models held in gameRating, which would still be null otherwise.
        createGameRatings();
        getGameSettings();
    }

    /**
     * Returns defaultValue when the key is absent, otherwise the stored int; the three getters
     * below follow the same rule for their types.
     */
    private int getIntValue(String key, int defaultValue) {
        if (pref.contains(key))
            return pref.getInt(key, defaultValue);
        return defaultValue;
    }

    private String getStringValue(String key, String defaultValue) {
        if (pref.contains(key))
            return pref.getString(key, defaultValue);
        return defaultValue;
    }

    private long getLongValue(String key, long defaultValue) {
        if (pref.contains(key))
            return pref.getLong(key, defaultValue);
        return defaultValue;
    }

    private boolean getBooleanValue(String key, boolean defaultValue) {
        if (pref.contains(key))
            return pref.getBoolean(key, defaultValue);
        return defaultValue;
    }

    /**
     * commit writes synchronously on the calling thread before returning; the three setters below
     * do the same.
     */
    private void setLongValue(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    private void setIntValue(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    private void setStringValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    private void setBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public GameRating getGameRating() {
        return gameRating;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public int getGameLevel() {
        return gameLevel;
    }

    public int getUserLevelExperience() {
        return userLevelExperience;
    }

    public int getGameTheme() {
        return gameTheme;
    }

    public boolean isPatternViewHidingOn() {
        return isPatternViewHidingOn;
    }

    public int getGameSpeed() {
        return gameSpeed;
    }

    public int getTopLevelUnlocked() {
        return topLevelUnlocked;
    }

    public int getTempGameLevel() {
        return tempGameLevel;
    }

    public int getTempUserExperience() {
        return tempUserExperience;
    }

    public boolean isUserUnlockedAllLevels() {
        return isUserUnlockedAllLevels;
    }

    public boolean isSoundOn() {
        return isSoundOn;
    }

    /**
     * Set true by the level-up branch of doesNeedToBeUpdateUserExperienceAndGameLevel when a level
     * is outgrown.
     */
    public boolean updateToNextLevel() {
        return updateToNextLevel;
    }

    public void setUpdateToNextLevel(boolean updateToNextLevel) {
        this.updateToNextLevel = updateToNextLevel;
    }

    /**
     * Unlike updateToNextLevel, this flag is committed, so the choice survives a restart.
     */
    public void setNeedShowingUserTutorial(boolean need) {
        needShowingUserTutorial = need;
        setBooleanValue(Preferences.SHARED_PREFS_NEED_SHOWING_USER_TUTORIAL, need);
    }

    public boolean needShowingUserTutorial() {
        return needShowingUserTutorial;
    }


    public boolean isShowMoreColorsOn() {
        return isShowMoreColorsOn;
    }

    public boolean isIncreaseGameSpeedOn() {
        return isIncreaseGameSpeedOn;
    }

    /**
     * Not persisted, so the count restarts at zero with every new instance.
     */
    public void incrementCurrentLevelSuccessfulGameCounter() {
        currentLevelSuccessfulGameCounter++;
    }

    /**
     * Stops at zero, so a failed game right after a completed step cannot push the count negative.
     */
    public void decrementCurrentLevelSuccessfulGameCounter() {
        if (currentLevelSuccessfulGameCounter > 0)
            currentLevelSuccessfulGameCounter--;
    }

    public void resetCurrentLevelSuccessfulGameCounter() {
        currentLevelSuccessfulGameCounter = 0;
    }

    //---------------------------------------------------- Setters ---------------------------------

    private void setTempValues() {
        // Run at the end of loading so each run starts from the persisted level and experience.
        tempGameLevel = gameLevel;
        tempUserExperience = userLevelExperience;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
        setStringValue(Preferences.SHARED_PREFS_CURRENT_LANGUAGE, currentLanguage);
    }

    public void setGameLevel(int gameLevel) {
        this.gameLevel = gameLevel;
        setIntValue(Preferences.SHARED_PREFS_GAME_LEVEL, gameLevel);
    }

    public void setUserLevelExperience(int userLevelExperience) {
        this.userLevelExperience = userLevelExperience;
        setIntValue(Preferences.SHARED_PREFS_USER_EXPERIENCE_LEVEL, userLevelExperience);
    }

    public void setGameSpeed(int gameSpeed) {
        this.gameSpeed = gameSpeed;
        setIntValue(Preferences.SHARED_PREFS_USER_GAME_SPEED, gameSpeed);
    }

    public void setGameTheme(int gameTheme) {
        this.gameTheme = gameTheme;
        setIntValue(Preferences.SHARED_PREFS_USER_GAME_THEME, gameTheme);
    }

    public void setPatternViewHidingOn(boolean onPatternViewHiding) {
        isPatternViewHidingOn = onPatternViewHiding;
        setBooleanValue(Preferences.SHARED_PREFS_IS_PATTERN_VIEW_HIDING_ON, onPatternViewHiding);
    }

    public void setTopLevelUnlocked(int topLevelUnlocked) {
        this.topLevelUnlocked = topLevelUnlocked;
        setIntValue(Preferences.SHARED_PREFS_TOP_LEVEL_LOCKED, topLevelUnlocked);
    }

    /**
     * Writes the negated value before flipping the field, so stored and in-memory values end
     * equal; two calls restore the original setting.
     */
    public void reverseSoundOption() {
        setBooleanValue(Preferences.SHARED_PREFS_IS_SOUND_ON, !isSoundOn);
        isSoundOn = !isSoundOn;
    }

    public void setUserUnlockedAllLevels(boolean userUnlockedAllLevels) {
        isUserUnlockedAllLevels = userUnlockedAllLevels;
        setBooleanValue(Preferences.SHARED_PREFS_USER_UNLOCKED_ALL_LEVELS, userUnlockedAllLevels);
    }

    public void setShowMoreColorsOn(boolean showMoreColorsOn) {
        isShowMoreColorsOn = showMoreColorsOn;
        setBooleanValue(Preferences.SHARED_PREFS_IS_SHOW_MORE_COLORS_ON, showMoreColorsOn);
    }

    /**
     * Also persists a speed: true stores GAME_SPEED_FAST and false GAME_SPEED_NORMAL, replacing
     * any speed chosen earlier with setGameSpeed.
     */
    public void setIncreaseGameSpeedOn(boolean incrementGameSpeedOn) {
        isIncreaseGameSpeedOn = incrementGameSpeedOn;
        setBooleanValue(Preferences.SHARED_PREFS_IS_INCREMENT_GAME_SPEED_ON, incrementGameSpeedOn);
        setGameSpeed(incrementGameSpeedOn ? GameConstants.GAME_SPEED_FAST : GameConstants.GAME_SPEED_NORMAL);
    }

    /**
     * With update false only the working copy changes and a new instance reloads the old persisted
     * level; with true both change and are committed.
     */
    public void setTempGameLevel(int tempGameLevel, boolean update) {
        this.tempGameLevel = tempGameLevel;
        if (update)
            setGameLevel(tempGameLevel);
    }

    /**
     * Same rule as setTempGameLevel: update true is what makes a raised experience survive a
     * restart.
     */
    public void setTempUserExperience(int tempUserExperience, boolean update) {
        this.tempUserExperience = tempUserExperience;
        if (update)
            setUserLevelExperience(tempUserExperience);
    }

    public void setMaxScoreForSingleGame(int maxScoreForSingleGame) {
        this.maxScoreForSingleGame = maxScoreForSingleGame;
        setIntValue(Preferences.SHARED_PREFS_MAX_SCORE_FOR_SINGLE_GAME, maxScoreForSingleGame);
    }

    /**
     * Replaces the run's model with the caller's object; resetTempRating and
     * addScoreToLevelRatingScores then mutate that same object.
     */
    public void setTempRatingModel(RatingModel tempRatingModel) {
        this.tempRatingModel = tempRatingModel;
    }

    /**
     * Each call adds and commits at once, so calling it twice for one game counts that score
     * twice.
     */
    public void addNewScoreToWholeUserScoresForAllGames(int newScore) {
        wholeUserScoresForAllGames = wholeUserScoresForAllGames + newScore;
        setLongValue(Preferences.SHARED_PREFS_WHOLE_USER_SCORES_FOR_ALL_GAMES, wholeUserScoresForAllGames);
    }

    /**
     * Feeds one score into the run's rating model and reports whether a finished count beat the
     * stored best for tempGameLevel; only the first branch writes to storage here.
     */
    public boolean addScoreToLevelRatingScores(int score) {
        boolean isReachNewBestRating = false;

        // When the stored best for this level is already 5.0 or its score exceeds its max score,
        // the run is pinned at the top instead of being counted.
        if (gameRating.getCurrentLevelRatingModel(getTempGameLevel()).getRating() >= 5.0 ||
                gameRating.getCurrentLevelRatingModel(getTempGameLevel()).getRatingScore() >
                        gameRating.getCurrentLevelRatingModel(getTempGameLevel()).getMaxScore()) {

            // Pinned branch: the run's score is set to its own max, its rating to 5.0, and the run
            // model is saved under the key of tempGameLevel.
            tempRatingModel.setRatingScore(tempRatingModel.getMaxScore());
            tempRatingModel.setRating(5.0F);
            setStringValue(getRatingTag(), GameRating.getStringFromRatingModel(tempRatingModel));
        } else {

            // Counting branch: the score is added to the running total and GameRating's model
            // recomputes its rating; nothing is committed in this branch.
            int currentScore = tempRatingModel.getRatingScore() + score;
            tempRatingModel.setRatingScore(currentScore);
            tempRatingModel.updateRating();

            if (tempRatingModel.isRatingCounterFinish()) {
                //check if this is new best rating for this level
                if (gameRating.getCurrentLevelRatingModel(getTempGameLevel()).getRating() < tempRatingModel.getRating()) {
                    // Only the score is copied into the stored model here; the stored rating
                    // itself changes in checkForNewBestRating.
                    gameRating.getCurrentLevelRatingModel(getTempGameLevel()).setRatingScore(tempRatingModel.getRatingScore());
                    isReachNewBestRating = true;
                }
            }
        }

        // True only when a finished count beats the stored best; the pinned branch never sets it.
        return isReachNewBestRating;
    }

    public void incrementWholeUserSuccessfulGamesCounter() {
        wholeUserSuccessfulGamesCounter = wholeUserSuccessfulGamesCounter + 1;
        setIntValue(Preferences.SHARED_PREFS_WHOLE_USER_SUCCESSFUL_GAME_COUNTER, wholeUserSuccessfulGamesCounter);
    }

    /**
     * Strictly greater, so tying the record returns false, e.g. record 120 and new score 120.
     */
    public boolean isNewSingleScoreMaximumScore(int newScore) {
        return newScore > maxScoreForSingleGame;
    }

    //this method check if user won hard game and should be unlocked master game so the topLevelUnlocked
    //will be updated and other important fields in side the condition and will be return to caller
    //true that needs to update the game settings if the user successfully pass some level
    public boolean doesNeedToBeUpdateUserExperienceAndGameLevel(boolean isPatternCoveredUnsuccessful) {

        // Stays true only on a completed five-win step; every other path sets it to false.
        boolean returnResult = true;

        // A failed covered-pattern game takes one win back from the counter, not below zero, and
        // changes nothing else.
        if (isPatternCoveredUnsuccessful) {
            //need to adjust the counter
            decrementCurrentLevelSuccessfulGameCounter();
            returnResult = false;
        } else if (isGamePlayFreeGameWithoutUnlock() || isUserUnlockedAllLevels()) {
            //case the user plays a level below the top unlocked one
            //or user already unlocked all levels and played any game
            //need to randomize games inside the level experiences
            switch (getTempGameLevel()) {
                // Free play or all levels unlocked: a random entry of the played level's list,
                // index from GameUtil.randomNumber between 0 and size minus 1, goes into
                // tempUserExperience only. Nothing is persisted, the counter is untouched, and a
                // level matching no case keeps its experience.
                case GameConstants.GAME_EASY_LEVEL:
                    tempUserExperience = easyLevelExperiences.get(GameUtil.randomNumber(0, easyLevelExperiences.size() - 1));
                    break;
                case GameConstants.GAME_MEDIUM_LEVEL:
                    tempUserExperience = mediumLevelExperiences.get(GameUtil.randomNumber(0, mediumLevelExperiences.size() - 1));
                    break;
                case GameConstants.GAME_HARD_LEVEL:
                    tempUserExperience = hardLevelExperiences.get(GameUtil.randomNumber(0, hardLevelExperiences.size() - 1));
                    break;
                case GameConstants.GAME_MASTER_LEVEL:
                    tempUserExperience = masterLevelExperiences.get(GameUtil.randomNumber(0, masterLevelExperiences.size() - 1));
                    break;
            }

            // Free play never advances progress, so the caller gets false.
            returnResult = false;
        } else {
            //user plays the top unlocked level
            incrementCurrentLevelSuccessfulGameCounter();

            //need to adjust the counter and user experience
            if (currentLevelSuccessfulGameCounter >= NUMBER_OF_SUCCESSFUL_GAMES_TO_UPDATE) {
                //increment user experience
                setTempUserExperience(tempUserExperience + 1, true);

                // Switches on the persisted gameLevel; tempUserExperience was just raised and
                // committed, and its absence from that level's list means the level is outgrown.
                // E.g. a win with the counter at 4 makes it 5 and raises experience by one; if the
                // new value is not in the easy list, medium becomes the top unlocked level and
                // experience restarts at the medium low value.
                switch (getGameLevel()) {
                    case GameConstants.GAME_EASY_LEVEL:
                        //check if we reach to next level
                        if (!easyLevelExperiences.contains(tempUserExperience)) {
                            // Only the flag, the unlock and the experience change here; gameLevel
                            // itself moves when updateGameLevel is called.
                            updateToNextLevel = true;
                            setTopLevelUnlocked(GameConstants.GAME_MEDIUM_LEVEL_ID);
                            //reset the user experience to next level first point
                            setTempUserExperience(GameConstants.GAME_MEDIUM_LEVEL_USER_EXPERIENCE_LOW, true);
                        }
                        break;
                    case GameConstants.GAME_MEDIUM_LEVEL:
                        //check if we reach to next level
                        if (!mediumLevelExperiences.contains(tempUserExperience)) {
                            updateToNextLevel = true;
                            setTopLevelUnlocked(GameConstants.GAME_HARD_LEVEL_ID);
                            //reset the user experience to next level first point
                            setTempUserExperience(GameConstants.GAME_HARD_LEVEL_USER_EXPERIENCE_LOW, true);
                        }
                        break;
                    case GameConstants.GAME_HARD_LEVEL:
                        //check if we reach to next level
                        if (!hardLevelExperiences.contains(tempUserExperience)) {
                            updateToNextLevel = true;
                            setTopLevelUnlocked(GameConstants.GAME_MASTER_LEVEL_ID);
                            //reset the user experience to next level first point
                            setTempUserExperience(GameConstants.GAME_MASTER_LEVEL_USER_EXPERIENCE_LOW, true);
                        }
                        break;
                    // Master has no next level, so leaving its list only sets the all-unlocked
                    // flag; experience is not reset, and from then on every win is sent to the
                    // random branch.
                    case GameConstants.GAME_MASTER_LEVEL:
                        //master level passed, all levels are unlocked
                        if (!masterLevelExperiences.contains(tempUserExperience))
                            setUserUnlockedAllLevels(true);
                        break;
                }

                // Cleared after every completed step, whether or not a level was unlocked, so the
                // next step needs five more wins.
                resetCurrentLevelSuccessfulGameCounter();
            } else returnResult = false;
        }

        return returnResult;
    }

    /**
     * Maps tempGameLevel to its level ID; the medium ID is the starting value, so medium and any
     * unlisted level value both give it.
     */
    private int getCurrentGameLevelID() {
        int currentGameLevelID = GameConstants.GAME_MEDIUM_LEVEL_ID;
        switch (tempGameLevel) {
            case GameConstants.GAME_EASY_LEVEL:
                currentGameLevelID = GameConstants.GAME_EASY_LEVEL_ID;
                break;
            case GameConstants.GAME_HARD_LEVEL:
                currentGameLevelID = GameConstants.GAME_HARD_LEVEL_ID;
                break;
            case GameConstants.GAME_MASTER_LEVEL:
                currentGameLevelID = GameConstants.GAME_MASTER_LEVEL_ID;
                break;
        }

        return currentGameLevelID;
    }


    /**
     * Loads the four models from their serialised strings when the easy key exists, otherwise
     * builds fresh ones from the experience lists, and wraps them in a new GameRating.
     */
    private void createGameRatings() {

        RatingModel easyLevelRatingModel;
        RatingModel mediumLevelRatingModel;
        RatingModel hardLevelRatingModel;
        RatingModel masterLevelRatingModel;

        // Only the easy key is checked; a missing medium, hard or master key falls back to parsing
        // GameConstants.NO_RATING_MODEL.
        if (pref.contains(Preferences.SHARED_PREFS_EASY_LEVEL_RATING_MODEL)) {
            //get the rating from shared preferences
            easyLevelRatingModel = GameRating.getRatingModelFromString(getStringValue(Preferences.SHARED_PREFS_EASY_LEVEL_RATING_MODEL, GameConstants.NO_RATING_MODEL));
            mediumLevelRatingModel = GameRating.getRatingModelFromString(getStringValue(Preferences.SHARED_PREFS_MEDIUM_LEVEL_RATING_MODEL, GameConstants.NO_RATING_MODEL));
            hardLevelRatingModel = GameRating.getRatingModelFromString(getStringValue(Preferences.SHARED_PREFS_HARD_LEVEL_RATING_MODEL, GameConstants.NO_RATING_MODEL));
            masterLevelRatingModel = GameRating.getRatingModelFromString(getStringValue(Preferences.SHARED_PREFS_MASTER_LEVEL_RATING_MODEL, GameConstants.NO_RATING_MODEL));
        } else {
            //create new ratings
            easyLevelRatingModel = GameRating.createNewRatingModel(getEasyLevelExperiences(), GameConstants.GAME_EASY_LEVEL);
            mediumLevelRatingModel = GameRating.createNewRatingModel(getMediumLevelExperiences(), GameConstants.GAME_MEDIUM_LEVEL);
            hardLevelRatingModel = GameRating.createNewRatingModel(getHardLevelExperiences(), GameConstants.GAME_HARD_LEVEL);
            masterLevelRatingModel = GameRating.createNewRatingModel(getMasterLevelExperiences(), GameConstants.GAME_MASTER_LEVEL);
        }

        //create the rating object
        gameRating = new GameRating(easyLevelRatingModel, mediumLevelRatingModel, hardLevelRatingModel, masterLevelRatingModel);

    }

    //this method checks if the current score has bigger rating for the current level then save the object to sharedPreferences
    public void checkForNewBestRating() {
        // Strict comparison, so an equal rating is not rewritten; both rating and score are copied
        // into the stored model, which is then serialised under the key of tempGameLevel.
        if (gameRating.getCurrentLevelRatingModel(getTempGameLevel()).getRating() < tempRatingModel.getRating()) {
            gameRating.getCurrentLevelRatingModel(getTempGameLevel()).setRating(tempRatingModel.getRating());
            gameRating.getCurrentLevelRatingModel(getTempGameLevel()).setRatingScore(tempRatingModel.getRatingScore());
            //save it
            setStringValue(getRatingTag(), GameRating.getStringFromRatingModel(gameRating.getCurrentLevelRatingModel(getTempGameLevel())));
        }
    }

    /**
     * Picks the preference key of tempGameLevel's rating; the default branch sends any unlisted
     * level value to the easy key.
     */
    private String getRatingTag() {
        String tag;

        switch (getTempGameLevel()) {
            case GameConstants.GAME_EASY_LEVEL:
                tag = Preferences.SHARED_PREFS_EASY_LEVEL_RATING_MODEL;
                break;
            case GameConstants.GAME_MEDIUM_LEVEL:
                tag = Preferences.SHARED_PREFS_MEDIUM_LEVEL_RATING_MODEL;
                break;
            case GameConstants.GAME_HARD_LEVEL:
                tag = Preferences.SHARED_PREFS_HARD_LEVEL_RATING_MODEL;
                break;
            case GameConstants.GAME_MASTER_LEVEL:
                tag = Preferences.SHARED_PREFS_MASTER_LEVEL_RATING_MODEL;
                break;
            default:
                tag = Preferences.SHARED_PREFS_EASY_LEVEL_RATING_MODEL;
                break;
        }
        return tag;
    }

    /**
     * Zeroes the existing model instead of allocating one, so references taken earlier see the
     * change; without it addScoreToLevelRatingScores would keep adding to the previous run's
     * score.
     */
    public void resetTempRating() {
        tempRatingModel.setRating(0);
        tempRatingModel.setRatingScore(0);
        tempRatingModel.setMaxScore(0);
        tempRatingModel.setRatingCounterFinish(false);
    }

    /**
     * Advances both the working and the persisted level by one step with a single call; at master
     * nothing changes.
     */
    public void updateGameLevel() {
        if (getGameLevel() != GameConstants.GAME_MASTER_LEVEL)
            setTempGameLevel(getGameLevel() + 1, true);
    }

    //return true that user play free game and won't update anything
    public boolean isGamePlayFreeGameWithoutUnlock() {
        // Compares level IDs, not level values: on the top unlocked level both IDs are equal and
        // the result is false, so only that level counts toward progress.
        return topLevelUnlocked > getCurrentGameLevelID();
    }

    public ArrayList<Integer> getEasyLevelExperiences() {
        return easyLevelExperiences;
    }

    public ArrayList<Integer> getMediumLevelExperiences() {
        return mediumLevelExperiences;
    }

    public ArrayList<Integer> getHardLevelExperiences() {
        return hardLevelExperiences;
    }

    public ArrayList<Integer> getMasterLevelExperiences() {
        return masterLevelExperiences;
    }

    /**
     * Each list holds four values in the order low, middle, high, master; level-up checks test
     * membership and free play picks an entry by index.
     */
    private void populateLevelExperienceLists() {
        easyLevelExperiences = new ArrayList<>();
        easyLevelExperiences.add(GameConstants.GAME_EASY_LEVEL_USER_EXPERIENCE_LOW);
        easyLevelExperiences.add(GameConstants.GAME_EASY_LEVEL_USER_EXPERIENCE_MIDDLE);
        easyLevelExperiences.add(GameConstants.GAME_EASY_LEVEL_USER_EXPERIENCE_HIGH);
        easyLevelExperiences.add(GameConstants.GAME_EASY_LEVEL_USER_EXPERIENCE_MASTER);

        mediumLevelExperiences = new ArrayList<>();
        mediumLevelExperiences.add(GameConstants.GAME_MEDIUM_LEVEL_USER_EXPERIENCE_LOW);
        mediumLevelExperiences.add(GameConstants.GAME_MEDIUM_LEVEL_USER_EXPERIENCE_MIDDLE);
        mediumLevelExperiences.add(GameConstants.GAME_MEDIUM_LEVEL_USER_EXPERIENCE_HIGH);
        mediumLevelExperiences.add(GameConstants.GAME_MEDIUM_LEVEL_USER_EXPERIENCE_MASTER);

        hardLevelExperiences = new ArrayList<>();
        hardLevelExperiences.add(GameConstants.GAME_HARD_LEVEL_USER_EXPERIENCE_LOW);
        hardLevelExperiences.add(GameConstants.GAME_HARD_LEVEL_USER_EXPERIENCE_MIDDLE);
        hardLevelExperiences.add(GameConstants.GAME_HARD_LEVEL_USER_EXPERIENCE_HIGH);
        hardLevelExperiences.add(GameConstants.GAME_HARD_LEVEL_USER_EXPERIENCE_MASTER);

        masterLevelExperiences = new ArrayList<>();
        masterLevelExperiences.add(GameConstants.GAME_MASTER_LEVEL_USER_EXPERIENCE_LOW);
        masterLevelExperiences.add(GameConstants.GAME_MASTER_LEVEL_USER_EXPERIENCE_MIDDLE);
        masterLevelExperiences.add(GameConstants.GAME_MASTER_LEVEL_USER_EXPERIENCE_HIGH);
        masterLevelExperiences.add(GameConstants.GAME_MASTER_LEVEL_USER_EXPERIENCE_MASTER);
    }

    /**
     * The language key serves as the marker for saved settings; when it is missing every field is
     * reset to defaults and written out.
     */
    private void getGameSettings() {

        //check if the language is saved
        if (pref.contains(Preferences.SHARED_PREFS_CURRENT_LANGUAGE)) {
            currentLanguage = getStringValue(Preferences.SHARED_PREFS_CURRENT_LANGUAGE, Preferences.LANGUAGE_EN);
            gameLevel = getIntValue(Preferences.SHARED_PREFS_GAME_LEVEL, GameConstants.GAME_EASY_LEVEL);
            userLevelExperience = getIntValue(Preferences.SHARED_PREFS_USER_EXPERIENCE_LEVEL, GameConstants.GAME_EASY_LEVEL_USER_EXPERIENCE_LOW);
            gameSpeed = getIntValue(Preferences.SHARED_PREFS_USER_GAME_SPEED, GameConstants.GAME_SPEED_NORMAL);
            topLevelUnlocked = getIntValue(Preferences.SHARED_PREFS_TOP_LEVEL_LOCKED, GameConstants.GAME_EASY_LEVEL_ID);
            gameTheme = getIntValue(Preferences.SHARED_PREFS_USER_GAME_THEME, GameConstants.GAME_BLUE_THEME);
            isPatternViewHidingOn = getBooleanValue(Preferences.SHARED_PREFS_IS_PATTERN_VIEW_HIDING_ON, false);
            isShowMoreColorsOn = getBooleanValue(Preferences.SHARED_PREFS_IS_SHOW_MORE_COLORS_ON, false);
            isIncreaseGameSpeedOn = getBooleanValue(Preferences.SHARED_PREFS_IS_INCREMENT_GAME_SPEED_ON, false);
            isUserUnlockedAllLevels = getBooleanValue(Preferences.SHARED_PREFS_USER_UNLOCKED_ALL_LEVELS, false);
            needShowingUserTutorial = getBooleanValue(Preferences.SHARED_PREFS_NEED_SHOWING_USER_TUTORIAL, true);
            isSoundOn = getBooleanValue(Preferences.SHARED_PREFS_IS_SOUND_ON, true);
            maxScoreForSingleGame = getIntValue(Preferences.SHARED_PREFS_MAX_SCORE_FOR_SINGLE_GAME, 0);
            wholeUserScoresForAllGames = getLongValue(Preferences.SHARED_PREFS_WHOLE_USER_SCORES_FOR_ALL_GAMES, 0L);
            wholeUserSuccessfulGamesCounter = getIntValue(Preferences.SHARED_PREFS_WHOLE_USER_SUCCESSFUL_GAME_COUNTER, 0);
        } else {
            //need to create settings and save it
            createDefaultGameSettings();
        }
        // Runs on both paths, so after loading the temp fields always match the persisted level
        // and experience.
        setTempValues();
    }

    /**
     * All defaults, including the four serialised ratings, are put on the shared editor and
     * written by one commit, which applies them together.
     */
    private void createDefaultGameSettings() {
        editor.putString(Preferences.SHARED_PREFS_CURRENT_LANGUAGE, Preferences.LANGUAGE_EN);
        editor.putInt(Preferences.SHARED_PREFS_GAME_LEVEL, GameConstants.GAME_EASY_LEVEL);
        editor.putInt(Preferences.SHARED_PREFS_USER_EXPERIENCE_LEVEL, GameConstants.GAME_EASY_LEVEL_USER_EXPERIENCE_LOW);
        editor.putInt(Preferences.SHARED_PREFS_USER_GAME_SPEED, GameConstants.GAME_SPEED_NORMAL);
        editor.putInt(Preferences.SHARED_PREFS_TOP_LEVEL_LOCKED, GameConstants.GAME_EASY_LEVEL_ID);
        editor.putInt(Preferences.SHARED_PREFS_USER_GAME_THEME, GameConstants.GAME_BLUE_THEME);
        editor.putBoolean(Preferences.SHARED_PREFS_IS_PATTERN_VIEW_HIDING_ON, false);
        editor.putBoolean(Preferences.SHARED_PREFS_IS_SHOW_MORE_COLORS_ON, false);
        editor.putBoolean(Preferences.SHARED_PREFS_IS_INCREMENT_GAME_SPEED_ON, false);
        editor.putBoolean(Preferences.SHARED_PREFS_USER_UNLOCKED_ALL_LEVELS, false);
        editor.putBoolean(Preferences.SHARED_PREFS_NEED_SHOWING_USER_TUTORIAL, true);
        editor.putBoolean(Preferences.SHARED_PREFS_IS_SOUND_ON, true);
        editor.putInt(Preferences.SHARED_PREFS_MAX_SCORE_FOR_SINGLE_GAME, 0);
        editor.putLong(Preferences.SHARED_PREFS_WHOLE_USER_SCORES_FOR_ALL_GAMES, 0L);
        editor.putInt(Preferences.SHARED_PREFS_WHOLE_USER_SUCCESSFUL_GAME_COUNTER, 0);

        //save default ratings
        editor.putString(Preferences.SHARED_PREFS_EASY_LEVEL_RATING_MODEL, GameRating.getStringFromRatingModel(gameRating.getCurrentLevelRatingModel(GameConstants.GAME_EASY_LEVEL)));
        editor.putString(Preferences.SHARED_PREFS_MEDIUM_LEVEL_RATING_MODEL, GameRating.getStringFromRatingModel(gameRating.getCurrentLevelRatingModel(GameConstants.GAME_MEDIUM_LEVEL)));
        editor.putString(Preferences.SHARED_PREFS_HARD_LEVEL_RATING_MODEL, GameRating.getStringFromRatingModel(gameRating.getCurrentLevelRatingModel(GameConstants.GAME_HARD_LEVEL)));
        editor.putString(Preferences.SHARED_PREFS_MASTER_LEVEL_RATING_MODEL, GameRating.getStringFromRatingModel(gameRating.getCurrentLevelRatingModel(GameConstants.GAME_MASTER_LEVEL)));

        editor.commit();

        // Mirrors the stored defaults in memory; the score totals and counters are not assigned
        // here and keep the zero a new instance already holds.
        currentLanguage = Preferences.LANGUAGE_EN;
        gameLevel = GameConstants.GAME_EASY_LEVEL;
        userLevelExperience = GameConstants.GAME_EASY_LEVEL_USER_EXPERIENCE_LOW;
        gameSpeed = GameConstants.GAME_SPEED_NORMAL;
        topLevelUnlocked = GameConstants.GAME_EASY_LEVEL_ID;
        gameTheme = GameConstants.GAME_BLUE_THEME;
        isPatternViewHidingOn = false;
        isShowMoreColorsOn = false;
        isIncreaseGameSpeedOn = false;
        isUserUnlockedAllLevels = false;
        needShowingUserTutorial = true;
        isSoundOn = true;
    }

    /**
     * Removes every key in this preference file and returns whether the commit succeeded;
     * afterwards the constructor goes on to build first-run data.
     */
    private boolean clearAllSharedPreferencesData() {
        return editor.clear().commit();
    }

}
