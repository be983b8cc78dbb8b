package com.prilevel.PatternFollow.game;

import com.prilevel.PatternFollow.utils.GameUtil;

import java.util.ArrayList;

/**
 * Adds the score one points list item per countNextPoints call, so the total can be counted up
 * step by step.
 */
public class GameScoreCounter {

	// Points for special game features.
	protected static final int PATTERN_VIEW_HIDING_POINTS = 200;
	protected static final int SHOW_MORE_COLORS_POINTS = 150;
	protected static final int INCREASE_GAME_DRAWING_SPEED_POINTS = 100;

	// Points value for one dot.
	protected static final int SINGLE_DOT_POINTS = 60;

	private String scoreText;

	// Special game features.
	private boolean isPatternViewHidingOn;
	private boolean isIncreaseGameDrawingSpeedOn;
	private boolean isShowMoreColorsOn;

	// Counter for unsuccessful game tries.
	private int unsuccessfulGameTryCounter;

	public static final int COUNTER_DELAY = 200;

	private int gameDots;
	private int score;

	private ArrayList<Integer> pointsList;

	// This counter counts down from gameDots on every countNextPoints call.
	private int removeDotsCounter;

	// Game level multiplier, which is calculated how much points more or less
	// from current game level.
	private int gameLevelMultiplier;

	// Position for this game score counter
	private int counterPosition;

	private boolean isScoreCounterFinish;

	public GameScoreCounter() {
	}

	public GameScoreCounter(int gameDots, int gameLevel,
			boolean isPatternViewHidingOn, boolean isIncreaseGameDrawingSpeedOn,
			boolean isShowMoreColorsOn, String scoreText,
			int unsuccessfulGameTryCounter) {
		this.gameDots = gameDots;
		this.scoreText = scoreText;
		this.isPatternViewHidingOn = isPatternViewHidingOn;
		this.isIncreaseGameDrawingSpeedOn = isIncreaseGameDrawingSpeedOn;
		this.isShowMoreColorsOn = isShowMoreColorsOn;
		this.gameLevelMultiplier = GameUtil.getMultiplier(gameLevel);
		// This counter decreases on every call, even after the list is used up, so it can go below
		// zero.
		this.removeDotsCounter = gameDots;
		this.unsuccessfulGameTryCounter = unsuccessfulGameTryCounter;

		createPointsList();

		// Starting at -1 makes the first call read index 0.
		counterPosition = -1;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getGameDots() {
		return gameDots;
	}

	public void setGameDots(int gameDots) {
		this.gameDots = gameDots;
	}

	public boolean isPatternViewHidingOn() {
		return isPatternViewHidingOn;
	}

	public void setPatternViewHidingOn(boolean isPatternViewHidingOn) {
		this.isPatternViewHidingOn = isPatternViewHidingOn;
	}

	public void setUnsuccessfulGameTryCounter(int unsuccessfulGameTryCounter) {
		this.unsuccessfulGameTryCounter = unsuccessfulGameTryCounter;
	}

	public boolean isIncreaseGameDrawingSpeedOn() {
		return isIncreaseGameDrawingSpeedOn;
	}

	public void setIncreaseGameDrawingSpeedOn(
			boolean isIncreaseGameDrawingSpeedOn) {
		this.isIncreaseGameDrawingSpeedOn = isIncreaseGameDrawingSpeedOn;
	}

	public boolean isShowMoreColorsOn() {
		return isShowMoreColorsOn;
	}

	public void setShowMoreColorsOn(boolean isShowMoreColorsOn) {
		this.isShowMoreColorsOn = isShowMoreColorsOn;
	}

	public int getRemoveDotsCounter() {
		return removeDotsCounter;
	}

	public boolean isScoreCounterFinish() {
		return isScoreCounterFinish;
	}

	// There's a list of points which contains point for dots and special game
	// features. (5 dots-300 point, pattern view hiding-200 points etc.)
	private void createPointsList() {
		pointsList = new ArrayList<Integer>();
		// Calculate points for dots.
		for (int i = 0; i < gameDots; i++)
			pointsList.add(SINGLE_DOT_POINTS);
		// Add points for special game features.
		if (isPatternViewHidingOn)
			pointsList.add(gameLevelMultiplier * PATTERN_VIEW_HIDING_POINTS);
		if (isShowMoreColorsOn)
			pointsList.add(gameLevelMultiplier * SHOW_MORE_COLORS_POINTS);
		if (isIncreaseGameDrawingSpeedOn)
			pointsList
					.add(gameLevelMultiplier * INCREASE_GAME_DRAWING_SPEED_POINTS);
	}

	// This counter determines next position for pointsList.
	public void countNextPoints() {
		removeDotsCounter--;
		counterPosition++;

		// The finishing call adds nothing. Callers must stop once isScoreCounterFinish is true,
		// because one more call indexes past the list and throws.
		if (counterPosition == pointsList.size()) {
			isScoreCounterFinish = true;
		} else {
			// Every unsuccessful try takes 20 points off each item.
			score = score
					+ (pointsList.get(counterPosition) - unsuccessfulGameTryCounter
							* 20);
		}
	}

	@Override
	public String toString() {
		// scoreText is used as a prefix for the number.
		return scoreText + Integer.toString(score);
	}

}
