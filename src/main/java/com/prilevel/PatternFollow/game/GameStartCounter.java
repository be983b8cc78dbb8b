package com.prilevel.PatternFollow.game;

import com.prilevel.PatternFollow.constants.GameConstants;

//This is a by second counter class
//when started it counts down, then shows ready and go and then finishes
public class GameStartCounter {

    /**
     * Seconds counted before Ready and GO, by game level; any level other than 3 to 5 uses the
     * master value.
     */
    private static final int COUNTER_MASTER = 5;
    private static final int COUNTER_HARD = 4;
    private static final int COUNTER_MEDIUM = 3;
    private static final int COUNTER_EASY = 2;

    private static final String READY_TEXT = "Ready";
    private static final String GO_TEXT = "GO";

    private int counterTime;
    private int gameLevel;
    private int userExperienceLevel;
    private boolean isPatternViewHidingOn;
    private boolean isGameCounterFinish; // set true after timer reach to -3
    private boolean prepareCounterToShowReplay;

    public GameStartCounter() {}

    public GameStartCounter(int gameLevel, int userExperienceLevel, boolean isPatternViewHidingOn) {
        this.gameLevel = gameLevel;
        this.userExperienceLevel = userExperienceLevel;
        this.isPatternViewHidingOn = isPatternViewHidingOn;
        counterTime = createCounterTime(); //depend on the game level create the counter time
        // Starts as finished, so nothing counts until resetCounter is called.
        isGameCounterFinish = true;

        // Integer halving happens only here, and resetCounter undoes it: for example, master 5
        // becomes 2, and easy 2 becomes 1.
        if (!isPatternViewHidingOn)
            counterTime = counterTime / 2;
    }

    //counting time depend on the game level
    private int createCounterTime() {

        int countTime;

        switch (gameLevel) {
            case GameConstants.GAME_EASY_LEVEL:
                countTime = COUNTER_EASY;
                break;
            case GameConstants.GAME_MEDIUM_LEVEL:
                // Experience 5 is the first point of the medium range.
                if (userExperienceLevel == GameConstants.GAME_MEDIUM_LEVEL_USER_EXPERIENCE_LOW)
                    countTime = COUNTER_EASY; //the 5 user experience level in medium game counts like an easy game
                else
                    countTime = COUNTER_MEDIUM;
                break;
            case GameConstants.GAME_HARD_LEVEL:
                countTime = COUNTER_HARD;
                break;
            default:
                countTime = COUNTER_MASTER;
                break;
        }

        return countTime;
    }

    public int getCounterTime() {
        return counterTime;
    }

    //return the counter text: the number, ready or go
    @Override
    public String toString() {
        if (counterTime == 0)
            return READY_TEXT;
        else if (counterTime == -1)
            return GO_TEXT;
        else return Integer.toString(counterTime);
    }

    //sub to counterTime by 1
    public void decrementCounter() {
        counterTime--;
        // Finishes only at exactly -3, so easy from 2 takes five decrements, and any further
        // decrement clears the flag again.
        isGameCounterFinish = counterTime == -3;
    }

    public boolean isGameCounterFinish() {
        return isGameCounterFinish;
    }

    public void resetCounter() {
        isGameCounterFinish = false;
        counterTime = createCounterTime();

        // The replay preparation doubles the full time, for example hard 4 becomes 8.
        if (prepareCounterToShowReplay)
            counterTime = counterTime * 2;
    }

    public void setPrepareCounterToShowReplay(boolean prepare) {
        prepareCounterToShowReplay = prepare;
    }

}
