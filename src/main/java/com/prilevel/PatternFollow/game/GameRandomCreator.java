/*
 * Generates a random non-repeating path of cells on a square grid whose side is the game level,
 * then precomputes each cell's screen coordinates. The constructor runs createNewGame, which picks
 * a random start cell and derives each further cell by applying the previous cell's chosen
 * direction through generateColumn and generateRow. populatePossibleDirections lists the
 * neighbours of the newest cell that lie inside the grid and are not yet in the path. Generation
 * stops at userLevelExperience cells, or earlier when the newest cell has no free neighbour, and
 * the end cell gets NO_NEED_NEXT_DIRECTION.
 */
package com.prilevel.PatternFollow.game;

import android.util.Log;

import com.prilevel.PatternFollow.constants.GameConstants;
import com.prilevel.PatternFollow.utils.GameUtil;

import java.util.ArrayList;

public class GameRandomCreator implements Cloneable {

	// Level points for game level creator.
	private int userLevelExperience;

	/**
	 * Ordered path: cell i+1 is the neighbour of cell i in cell i's nextDirection; shared by
	 * reference with Game through getCells.
	 */
	private ArrayList<GameCell> cells;

	/**
	 * Scratch list, rebuilt by populatePossibleDirections for the newest cell.
	 */
	private ArrayList<Byte> possibleDirections;

	/**
	 * Grid side length; valid rows and columns run from 1 to this value.
	 */
	private int gameLevel;

	private float firstCellXCoordinate;
	private float firstCellYCoordinate;
	private float distanceBetweenTwoCells;

	private static final int POSSIBLE_DIRECTIONS_NUMBER = 8;

	public GameRandomCreator() {
	};

	public float getGameDensity() {
		return density;
	}

	/**
	 * Returned through getGameDensity; Game scales its step size by it.
	 */
	private float density;

	public GameRandomCreator(int gameLevel, int userLevelExperience,
			float firstCellXCoordinate, float firstCellYCoordinate,
			float distanceBetweenTwoCells, float density) {
		// A master level value is lowered by one before use, so that level gets the grid size of
		// the value just below it.
		this.gameLevel = (gameLevel == GameConstants.GAME_MASTER_LEVEL) ? gameLevel - 1 : gameLevel;
		this.userLevelExperience = userLevelExperience;
		// The first cell's offset is half the cell distance in both axes, for example 50 for a
		// distance of 100.
		this.firstCellXCoordinate = distanceBetweenTwoCells / 2;
		this.firstCellYCoordinate = distanceBetweenTwoCells / 2;
		this.distanceBetweenTwoCells = distanceBetweenTwoCells;
		this.density = density;

		cells = new ArrayList<GameCell>();
		possibleDirections = new ArrayList<Byte>();
		// Runs last, since generation reads the level, spacing and lists set above.
		createNewGame();

	}

	private void createNewGame() {

		for (int i = 0; i < userLevelExperience; i++) {
			GameCell cell = new GameCell();

			// The start cell is random anywhere on the grid; later cells follow the previous
			// cell's direction, which was chosen only among free in-grid neighbours, so they stay
			// in the grid and never repeat.
			if (i == 0) {
				cell.setColumn(GameUtil.randomNumber(1, gameLevel));
				cell.setRow(GameUtil.randomNumber(1, gameLevel));
			} else {
				cell.setColumn(generateColumn(cells.get(i - 1).getNextDirection()));
				cell.setRow(generateRow(cells.get(i - 1).getNextDirection()));
			}
			// Added before populatePossibleDirections, which reads the newest cell and treats it
			// as already used.
			cells.add(cell);

			populatePossibleDirections();

			// if it's last index of user level exp.
			if (userLevelExperience - 1 == i) {
				// The end cell has no outgoing direction; any directions found for it above are
				// ignored.
				cells.get(i).setNextDirection(GameConstants.NO_NEED_NEXT_DIRECTION);
			} else {
				// finish the game when no have possible direction
				if (possibleDirections.isEmpty()) {
					// When the path is stuck before its target length, it ends here with fewer
					// cells; coordinates are set here because the break skips the shared
					// assignment below.
					cells.get(i).setNextDirection(GameConstants.NO_NEED_NEXT_DIRECTION);

					cells.get(i).setCellXCoordinate(GameUtil.getCellXCoordinate(cells.get(i),
									firstCellXCoordinate, distanceBetweenTwoCells));
					cells.get(i).setCellYCoordinate(GameUtil.getCellYCoordinate(cells.get(i),
									firstCellYCoordinate, distanceBetweenTwoCells));

					break;
				}
				// Picks a random index between 0 and size minus 1 among the free directions.
				cells.get(i).setNextDirection(possibleDirections.get(GameUtil.randomNumber(0, possibleDirections.size() - 1)));
			}

			cells.get(i).setCellXCoordinate(
					GameUtil.getCellXCoordinate(cells.get(i), firstCellXCoordinate, distanceBetweenTwoCells));
			cells.get(i).setCellYCoordinate(GameUtil.getCellYCoordinate(cells.get(i), firstCellYCoordinate, distanceBetweenTwoCells));

			// Logs each cell's grid position, direction and coordinates at error level.
			Log.e("sniper","cell number = " + (i+1) +
                    ", column = " + cells.get(i).getColumn() +
                    ", row = " + cells.get(i).getRow() +
                    ", next direction = " + cells.get(i).getNextDirection());
            Log.e("sniper","cell number = " + (i+1) +
                    ", xCoordinate = " + cells.get(i).getCellXCoordinate() +
                    ", yCoordinate = " + cells.get(i).getCellYCoordinate());

		}
	}

	/**
	 * Called before the new cell is added, so the last list entry is the previous cell; straight
	 * up and down leave the column unchanged. For example, column 2 with DIRECTION_TOP_RIGHT gives
	 * 3.
	 */
	private int generateColumn(byte direction) {

		int lastCellColumn = cells.get(cells.size() - 1).getColumn();

		// direction left or right
		switch (direction) {
		case GameConstants.DIRECTION_MIDDLE_LEFT: // left
			lastCellColumn--;
			break;
		case GameConstants.DIRECTION_MIDDLE_RIGHT: // right
			lastCellColumn++;
			break;
		case GameConstants.DIRECTION_TOP_RIGHT: // up-right
			lastCellColumn++;
			break;
		case GameConstants.DIRECTION_TOP_LEFT: // up-left
			lastCellColumn--;
			break;
		case GameConstants.DIRECTION_BOTTOM_RIGHT: // down-right
			lastCellColumn++;
			break;
		case GameConstants.DIRECTION_BOTTOM_LEFT: // down-left
			lastCellColumn--;
			break;
		}
		return lastCellColumn;
	}

	/**
	 * Same pattern for rows: up decreases the row, and pure left or right leave it unchanged. For
	 * example, row 3 with DIRECTION_TOP_RIGHT gives 2.
	 */
	private int generateRow(byte direction) {

		int lastCellRow = cells.get(cells.size() - 1).getRow();

		// direction up or down
		switch (direction) {
		case GameConstants.DIRECTION_TOP_MIDDLE: // up
			lastCellRow--;
			break;
		case GameConstants.DIRECTION_BOTTOM_MIDDLE: // down
			lastCellRow++;
			break;
		case GameConstants.DIRECTION_TOP_RIGHT: // up-right
			lastCellRow--;
			break;
		case GameConstants.DIRECTION_TOP_LEFT: // up-left
			lastCellRow--;
			break;
		case GameConstants.DIRECTION_BOTTOM_RIGHT: // down-right
			lastCellRow++;
			break;
		case GameConstants.DIRECTION_BOTTOM_LEFT: // down-left
			lastCellRow++;
			break;
		}
		return lastCellRow;
	}

	// We should find all possible directions which are nearby with the current
	// one and don't find the same cell
	private void populatePossibleDirections() {

		// Cleared first so entries found for the previous cell are not kept.
		possibleDirections.clear();

		// For a newest cell at column 1, row 1 on a 3-wide grid, only right, down and down-right
		// pass the bounds checks, minus any of those cells already in the path.
		int lastCellColumn = cells.get(cells.size() - 1).getColumn();
		int lastCellRow = cells.get(cells.size() - 1).getRow();

		// up-left
		if (!isCurrentCellAdded(lastCellColumn - 1, lastCellRow - 1)
				&& (lastCellColumn - 1) > 0 && (lastCellRow - 1) > 0
				&& !possibleDirections.contains(GameConstants.DIRECTION_TOP_LEFT))
			possibleDirections.add(GameConstants.DIRECTION_TOP_LEFT);

		// up
		if (!isCurrentCellAdded(lastCellColumn, lastCellRow - 1)
				&& (lastCellRow - 1) > 0
				&& !possibleDirections.contains(GameConstants.DIRECTION_TOP_MIDDLE))
			possibleDirections.add(GameConstants.DIRECTION_TOP_MIDDLE);

		// up-right
		if (!isCurrentCellAdded(lastCellColumn + 1, lastCellRow - 1)
				&& (lastCellColumn + 1) <= gameLevel && (lastCellRow - 1) > 0
				&& !possibleDirections.contains(GameConstants.DIRECTION_TOP_RIGHT))
			possibleDirections.add(GameConstants.DIRECTION_TOP_RIGHT);

		// left
		if (!isCurrentCellAdded(lastCellColumn - 1, lastCellRow)
				&& (lastCellColumn - 1) > 0
				&& !possibleDirections.contains(GameConstants.DIRECTION_MIDDLE_LEFT))
			possibleDirections.add(GameConstants.DIRECTION_MIDDLE_LEFT);

		// right
		if (!isCurrentCellAdded(lastCellColumn + 1, lastCellRow)
				&& (lastCellColumn + 1) <= gameLevel
				&& !possibleDirections.contains(GameConstants.DIRECTION_MIDDLE_RIGHT))
			possibleDirections.add(GameConstants.DIRECTION_MIDDLE_RIGHT);

		// down-left
		if (!isCurrentCellAdded(lastCellColumn - 1, lastCellRow + 1)
				&& (lastCellColumn - 1) > 0 && (lastCellRow + 1) <= gameLevel
				&& !possibleDirections.contains(GameConstants.DIRECTION_BOTTOM_LEFT))
			possibleDirections.add(GameConstants.DIRECTION_BOTTOM_LEFT);

		// down
		if (!isCurrentCellAdded(lastCellColumn, lastCellRow + 1)
				&& (lastCellRow + 1) <= gameLevel
				&& !possibleDirections.contains(GameConstants.DIRECTION_BOTTOM_MIDDLE))
			possibleDirections.add(GameConstants.DIRECTION_BOTTOM_MIDDLE);

		// down-right
		if (!isCurrentCellAdded(lastCellColumn + 1, lastCellRow + 1)
				&& (lastCellColumn + 1) <= gameLevel
				&& (lastCellRow + 1) <= gameLevel
				&& !possibleDirections.contains(GameConstants.DIRECTION_BOTTOM_RIGHT))
			possibleDirections.add(GameConstants.DIRECTION_BOTTOM_RIGHT);

	}

	/**
	 * Linear scan over the whole path; stops at the first cell with the same column and row.
	 */
	private boolean isCurrentCellAdded(int newCellColumn, int newCellRow) {
		boolean isCurrentCellAdded = false;

		for (int i = 0; i < cells.size(); i++) {
			if (cells.get(i).getColumn() == newCellColumn
					&& cells.get(i).getRow() == newCellRow) {
				isCurrentCellAdded = true;
				break;
			}
		}
		return isCurrentCellAdded;
	}

	public float getFirstCellXCoordinate() {
		return firstCellXCoordinate;
	}

	public float getFirstCellYCoordinate() {
		return firstCellYCoordinate;
	}

	public float getDistanceBetweenTwoCells() {
		return distanceBetweenTwoCells;
	}

	/**
	 * Returns the live list, not a copy, so drawn flags set by Game are stored in these cells.
	 */
	public ArrayList<GameCell> getCells() {
		return cells;
	}

	public int getCellsSize() {
		return cells.size();
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares this object's cells and direction
	 * lists.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
