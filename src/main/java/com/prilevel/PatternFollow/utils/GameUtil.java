/*
 * Static helpers for random numbers, cell screen coordinates from a 1-based row and column, the
 * level score multiplier, and large-screen detection.
 */
package com.prilevel.PatternFollow.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.prilevel.PatternFollow.constants.GameConstants;
import com.prilevel.PatternFollow.game.GameCell;

import java.util.Random;

public class GameUtil {

	/**
	 * Inclusive at both ends: min 2 and max 5 gives nextInt(4) + 2, so 2 to 5. A max below min
	 * makes the bound non-positive and nextInt throws IllegalArgumentException; each call logs its
	 * bounds.
	 */
	public static int randomNumber(final int min, final int max) {
		Random rand = new Random();
		Log.e("sniper", "random min = " + min + ", max =" + max);
		return rand.nextInt((max - min) + 1) + min;
	}

	public static float getCellXCoordinate(final GameCell cell,
			final float firstCellXCoordinate, final float distanceBetweenTwoCells) {
		int column = cell.getColumn();
		// Columns start at 1, so column 3 with first x 40 and spacing 100 gives 2 * 100 + 40 =
		// 240.
		return (column - 1) * distanceBetweenTwoCells + firstCellXCoordinate;
	}

	public static float getCellYCoordinate(final GameCell cell,
			final float firstCellYCoordinate, final float distanceBetweenTwoCells) {
		int row = cell.getRow();
		return (row - 1) * distanceBetweenTwoCells + firstCellYCoordinate;
	}

	public static int getMultiplier(final int gameLevel) {
		// The easy multiplier also serves as the fallback for any unlisted level.
		int multiplier = GameConstants.GAME_EASY_LEVEL_SCORE_MULTIPLIER;

		switch (gameLevel) {

		case GameConstants.GAME_MEDIUM_LEVEL:
			multiplier = GameConstants.GAME_MEDIUM_LEVEL_SCORE_MULTIPLIER;
			break;
		case GameConstants.GAME_HARD_LEVEL:
			multiplier = GameConstants.GAME_HARD_LEVEL_SCORE_MULTIPLIER;
			break;
		case GameConstants.GAME_MASTER_LEVEL:
			multiplier = GameConstants.GAME_MASTER_LEVEL_SCORE_MULTIPLIER;
			break;
		}

		return multiplier;

	}

	public static boolean isTablet(Context context) {
		// Masks the size bits, so both large and xlarge screens count.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
