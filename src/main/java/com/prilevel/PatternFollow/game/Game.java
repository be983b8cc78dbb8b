/*
 * Simulates a finger tracing the generated pattern, one small step per update() call, and exposes
 * the point, a MotionEvent action code and uptime timestamps. update() first places the point on
 * the first cell. After that, setNextCoordinate() walks the point along each cell's stored
 * direction, marks the cell drawn when the next step would reach a full cell distance, and jumps
 * to the following cell's coordinate on the next call. setAction() moves the action from
 * ACTION_DOWN to ACTION_MOVE, and to ACTION_UP once the last cell is done. Cells and their drawn
 * flags are shared with the creator, and a per-game score counter receives the failed-try count.
 */
package com.prilevel.PatternFollow.game;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.prilevel.PatternFollow.constants.GameConstants;
import com.prilevel.PatternFollow.utils.GameUtil;

public class Game {

	/**
	 * Base distance the point moves per update, before the constructor scales it by density; a
	 * larger step can stop the point further short of a cell boundary, since the step that would
	 * reach the boundary is skipped.
	 */
	private float drawStep = 5.0f;

	// Values
	private int action;

	private GameRandomCreator creator;
	/**
	 * Index into the creator's cell list of the cell being traced; in this class it only ever
	 * increases.
	 */
	private int currentGameCellPosition;
	/**
	 * False until the first update(), which uses it to place the point on the first cell instead
	 * of stepping.
	 */
	private boolean isGameDrawStart;
	/**
	 * Set when the last cell is finished; it turns the action into ACTION_UP and is not cleared
	 * anywhere in this class.
	 */
	private boolean isAutomaticallyDrawPatternFinish;
	private GameCell currentGameCell;

	/**
	 * Current position of the simulated touch point, moved by drawStep per update or snapped to a
	 * cell's stored coordinate.
	 */
	private float drawPatternXCoordinate;
	private float drawPatternYCoordinate;

	private float firstCellXCoordinate;
	private float firstCellYCoordinate;
	private float distanceBetweenTwoCells;

	/**
	 * Stays 0; it is only read back through getMetaState.
	 */
	private int metaState;

	// Score counter for a game.
	private GameScoreCounter scoreCounter;

	// the number of unsuccessful game tries.
	private int unsuccessfulTryCounter;

	public Game() {
		action = MotionEvent.ACTION_DOWN;
	}

	/**
	 * Passes unsuccessfulTryCounter, which is still 0 in a new object, so the score counter starts
	 * with no penalty; later changes reach it only through incrementUnsuccessfulTryCounter.
	 */
	public Game(GameRandomCreator creator, GameSettings gameSettings, String scoreText) {
		this.creator = creator;
		scoreCounter = new GameScoreCounter(creator.getCellsSize(),
				gameSettings.getTempGameLevel(), gameSettings.isPatternViewHidingOn(),
				gameSettings.isIncreaseGameSpeedOn(), gameSettings.isShowMoreColorsOn(), scoreText,
				unsuccessfulTryCounter);

		// We should use different value of drawStep for different density
		// values.
		// A density below 1 is treated as 1, so the step is never below 5. For example, density
		// 2.0 gives a step of 10 per update.
		drawStep *= creator.getGameDensity() > 1.0f ? creator.getGameDensity() : 1.0f;
		action = MotionEvent.ACTION_DOWN;
		metaState = 0;

		firstCellXCoordinate = creator.getFirstCellXCoordinate();
		firstCellYCoordinate = creator.getFirstCellYCoordinate();
		distanceBetweenTwoCells = creator.getDistanceBetweenTwoCells();

		currentGameCellPosition = 0;
	}

	/**
	 * Expects the creator to hold at least one cell, since the first call reads index 0. The first
	 * call only positions the point; each later call moves it one step. Because setAction already
	 * runs on the first call, getAction reports ACTION_DOWN only before update has run.
	 */
	public void update() {

		// If game has not started then we determine its first positions.
		if (isGameDrawStart) {
			// We determine actual coordinate for drawing pattern.
			setNextCoordinate();
		} else {
			// Making isGameDrawStart true when game has started from begin.
			isGameDrawStart = true;
			// Determine first coordinate of the pattern.
			drawPatternXCoordinate = GameUtil.getCellXCoordinate(creator.getCells().get(0),
					firstCellXCoordinate, distanceBetweenTwoCells);
			drawPatternYCoordinate = GameUtil.getCellYCoordinate(creator.getCells().get(0),
					firstCellYCoordinate, distanceBetweenTwoCells);
		}

		// Update the touch action for the current drawing state.
		setAction();
	}

	/**
	 * Moves the point one drawStep along the current cell's direction. Once the cell is marked
	 * drawn, the next call jumps straight to the next cell's stored coordinate.
	 */
	public void setNextCoordinate() {

		// Re-read on every call so the checks below see the drawn flag set on the previous call.
		currentGameCell = creator.getCells().get(currentGameCellPosition);

		// Reached on calls after the last cell is done; the flag is normally already set by the
		// NO_NEED_NEXT_DIRECTION case, so this branch just keeps the point still.
		if (currentGameCellPosition == (creator.getCells().size() - 1) && currentGameCell.isCellDrawn()) {
			isAutomaticallyDrawPatternFinish = true;
		} else {

			if (currentGameCell.isCellDrawn()) {
				// A drawn cell's segment is over, so advance and snap to the next cell's stored
				// coordinate, which closes the gap left because steps rarely land exactly on the
				// boundary.
				currentGameCellPosition++;

				// Set new (current) cell.
				drawPatternXCoordinate = creator.getCells().get(currentGameCellPosition).getCellXCoordinate();
				drawPatternYCoordinate = creator.getCells().get(currentGameCellPosition).getCellYCoordinate();

			} else {
				// Each case moves the point only if the step stays strictly within one cell
				// distance of the current cell's coordinate on every axis it moves; otherwise it
				// marks the cell drawn without moving. For example, moving right with cell X 150,
				// distance 100 and step 10, the point reaches 240, then 250 is rejected and the
				// cell is marked drawn.
				switch (currentGameCell.getNextDirection()) {
				case GameConstants.DIRECTION_TOP_MIDDLE: // up
					if (!isYCoordinateOutOfBounds(
							currentGameCell.getCellYCoordinate(),
							(drawPatternYCoordinate - drawStep), true)) {
						drawPatternYCoordinate -= drawStep;
					} else {
						currentGameCell.setCellDrawn(true);
					}
					break;
				case GameConstants.DIRECTION_MIDDLE_RIGHT: // right
					if (!isXCoordinateOutOfBounds(
							currentGameCell.getCellXCoordinate(),
							(drawPatternXCoordinate + drawStep), false)) {
						drawPatternXCoordinate += drawStep;
					} else {
						currentGameCell.setCellDrawn(true);
					}
					break;
				case GameConstants.DIRECTION_BOTTOM_MIDDLE: // down
					if (!isYCoordinateOutOfBounds(
							currentGameCell.getCellYCoordinate(),
							(drawPatternYCoordinate + drawStep), false)) {
						drawPatternYCoordinate += drawStep;
					} else {
						currentGameCell.setCellDrawn(true);
					}
					break;
				case GameConstants.DIRECTION_MIDDLE_LEFT: // left
					if (!isXCoordinateOutOfBounds(
							currentGameCell.getCellXCoordinate(),
							(drawPatternXCoordinate - drawStep), true)) {
						drawPatternXCoordinate -= drawStep;
					} else {
						currentGameCell.setCellDrawn(true);
					}
					break;
				// Diagonal moves stop as soon as either axis would leave its range, so both
				// coordinates always advance by the same amount.
				case GameConstants.DIRECTION_TOP_RIGHT: // up-right
					if (!(isYCoordinateOutOfBounds(
							currentGameCell.getCellYCoordinate(),
							(drawPatternYCoordinate - drawStep), true) || isXCoordinateOutOfBounds(
							(currentGameCell.getCellXCoordinate()),
							(drawPatternXCoordinate + drawStep), false))) {
						drawPatternXCoordinate += drawStep;
						drawPatternYCoordinate -= drawStep;
					} else {
						currentGameCell.setCellDrawn(true);
					}
					break;
				case GameConstants.DIRECTION_TOP_LEFT: // up-left
					if (!(isYCoordinateOutOfBounds(
							currentGameCell.getCellYCoordinate(),
							(drawPatternYCoordinate - drawStep), true) || isXCoordinateOutOfBounds(
							currentGameCell.getCellXCoordinate(),
							(drawPatternXCoordinate - drawStep), true))) {
						drawPatternXCoordinate -= drawStep;
						drawPatternYCoordinate -= drawStep;
					} else {
						currentGameCell.setCellDrawn(true);
					}
					break;
				case GameConstants.DIRECTION_BOTTOM_RIGHT: // down-right
					if (!(isXCoordinateOutOfBounds(
							currentGameCell.getCellXCoordinate(),
							(drawPatternXCoordinate + drawStep), false) || isYCoordinateOutOfBounds(
							currentGameCell.getCellYCoordinate(),
							(drawPatternYCoordinate + drawStep), false))) {
						drawPatternXCoordinate += drawStep;
						drawPatternYCoordinate += drawStep;
					} else {
						currentGameCell.setCellDrawn(true);
					}
					break;
				case GameConstants.DIRECTION_BOTTOM_LEFT: // down-left
					if (!(isXCoordinateOutOfBounds(
							currentGameCell.getCellXCoordinate(),
							(drawPatternXCoordinate - drawStep), true) || isYCoordinateOutOfBounds(
							currentGameCell.getCellYCoordinate(),
							(drawPatternYCoordinate + drawStep), false))) {
						drawPatternXCoordinate -= drawStep;
						drawPatternYCoordinate += drawStep;
					} else {
						currentGameCell.setCellDrawn(true);
					}
					break;
				// The end cell has no outgoing segment, so it is marked drawn and drawing finishes
				// in the same call.
				case GameConstants.NO_NEED_NEXT_DIRECTION: // game finish
					currentGameCell.setCellDrawn(true);
					isAutomaticallyDrawPatternFinish = true;
				}
			}
		}
	}

	/**
	 * True when nextXCoordinate would reach or pass one cell distance from the cell coordinate;
	 * isXActionMinus selects the lower bound instead of the upper one. With cell 150 and distance
	 * 100, moving left rejects 50 and below, and moving right rejects 250 and above.
	 */
	private boolean isXCoordinateOutOfBounds(float currentCellXCoordinate,
			float nextXCoordinate, boolean isXActionMinus) {
		if (isXActionMinus) {
			return !(currentCellXCoordinate - distanceBetweenTwoCells < nextXCoordinate);
		} else {
			return !(currentCellXCoordinate + distanceBetweenTwoCells > nextXCoordinate);
		}
	}

	/**
	 * Same test as the X version, applied to Y, where the up directions use the decreasing (minus)
	 * side.
	 */
	private boolean isYCoordinateOutOfBounds(float currentCellYCoordinate,
			float nextYCoordinate, boolean isYActionMinus) {
		if (isYActionMinus) {
			return !(currentCellYCoordinate - distanceBetweenTwoCells < nextYCoordinate);
		} else {
			return !(currentCellYCoordinate + distanceBetweenTwoCells > nextYCoordinate);
		}
	}

	public int getMetaState() {
		return metaState;
	}

	public int getAction() {
		return action;
	}

	/**
	 * The finish check comes second, so ACTION_UP wins over ACTION_MOVE when both apply in the
	 * same call.
	 */
	public void setAction() {
		if (action == MotionEvent.ACTION_DOWN) {
			action = MotionEvent.ACTION_MOVE;
		}

		if (isAutomaticallyDrawPatternFinish) {
			action = MotionEvent.ACTION_UP;
		}

	}

	public boolean isAutomaticallyDrawPatternFinish() {
		return isAutomaticallyDrawPatternFinish;
	}

	public float getDrawPatternYCoordinate() {
		return drawPatternYCoordinate;
	}

	public float getDrawPatternXCoordinate() {
		return drawPatternXCoordinate;
	}

	/**
	 * Both times read the clock on every call, so separate calls return different values; the
	 * event time is 100 ms after the current uptime.
	 */
	public long getDrawPatternDownTime() {
		return SystemClock.uptimeMillis();
	}

	public long getDrawPatternEventTime() {
		return SystemClock.uptimeMillis() + 100;
	}

	/**
	 * Also pushes the new count to the score counter, which subtracts 20 points per failed try
	 * from each item it counts.
	 */
	public void incrementUnsuccessfulTryCounter() {
		unsuccessfulTryCounter++;
		scoreCounter.setUnsuccessfulGameTryCounter(unsuccessfulTryCounter);
	}

	/**
	 * Unlike incrementUnsuccessfulTryCounter, this and resetUnsuccessfulTryCounter change only the
	 * local count, not the score counter's copy.
	 */
	public void setUnsuccessfulTryCounter(int unsuccessfulTryCounter) {
		this.unsuccessfulTryCounter = unsuccessfulTryCounter;
	}

	public void resetUnsuccessfulTryCounter() {
		unsuccessfulTryCounter = 0;
	}

	public boolean isPatternCoveredUnsuccessful() {
		// A count equal to the limit already counts as failed.
		return unsuccessfulTryCounter >= GameConstants.LIMIT_OF_UNSUCCESSFUL_TRIES;
	}

	// Set all cell to not drawn. This is using for game repeat purpose.
	public void resetGameDrawing() {
		// Only the cells' flags are cleared; the position index and the start and finish flags
		// keep their values.
		for (int i = 0; i < creator.getCells().size(); i++) {
			creator.getCells().get(i).setCellDrawn(false);
		}
	}

	public GameScoreCounter getScoreCounter() {
		return scoreCounter;
	}

}
