/*
 * Keeps one RatingModel per difficulty in the fixed order easy, medium, hard, master, and turns a
 * model's stored score into a rating out of five. Static helpers build a new model whose maximum
 * score comes from a list of per-level dot counts, and convert models to and from JSON with Gson.
 */
package com.prilevel.PatternFollow.game;

import com.google.gson.Gson;
import com.prilevel.PatternFollow.constants.GameConstants;
import com.prilevel.PatternFollow.models.RatingModel;
import com.prilevel.PatternFollow.utils.GameUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class GameRating implements Serializable {

	// In this list stored information about all features of a specific game
	// level.
	private ArrayList<RatingModel> levelRatings;

	// Initialize a list of rating models for all game levels.
	public GameRating(RatingModel easyLevelRatingModel,
			RatingModel mediumLevelRatingModel,
			RatingModel hardLevelRatingModel,
			RatingModel masterLevelRatingModel) {
		// Positions 0 to 3 must match the order that getCurrentLevelRatingModel reads.
		levelRatings = new ArrayList<RatingModel>();
		levelRatings.add(easyLevelRatingModel);
		levelRatings.add(mediumLevelRatingModel);
		levelRatings.add(hardLevelRatingModel);
		levelRatings.add(masterLevelRatingModel);
	}

	// This method calculates maximum score for a specific user level.
	private static int calculateLevelMaxScore(ArrayList<Integer> levelPointsList, int gameLevel) {
		int maxScore = 0;
		int gameLevelMultiplier = GameUtil.getMultiplier(gameLevel);
		for (int i = 0; i < levelPointsList.size(); i++) {
			int levelMaxScore = gameLevelMultiplier * GameScoreCounter.PATTERN_VIEW_HIDING_POINTS
					+ gameLevelMultiplier * GameScoreCounter.SHOW_MORE_COLORS_POINTS
					+ gameLevelMultiplier * GameScoreCounter.INCREASE_GAME_DRAWING_SPEED_POINTS;
			levelMaxScore = (levelMaxScore + levelPointsList.get(i) * GameScoreCounter.SINGLE_DOT_POINTS) * 5;
			maxScore += levelMaxScore;
		}

		return maxScore;
	}

	public ArrayList<RatingModel> getLevelRatings() {
		return levelRatings;
	}

	// This method calculates rating level for a specific game level.
	public float calculateRating(int levelTab) {
		// The cast makes the division floating point: a score equal to the max gives 5 and half of
		// it gives 2.5. A max score of 0 yields infinity or NaN instead of an exception.
		return ((float)levelRatings.get(levelTab).getRatingScore() / levelRatings.get(levelTab)
				.getMaxScore() * 10)
				/ 2.0f;
	}

	public RatingModel getCurrentLevelRatingModel(int gameLevel) {
		RatingModel currentLevelRatingModel;
		switch (gameLevel) {
		case GameConstants.GAME_EASY_LEVEL: // easy
			currentLevelRatingModel = levelRatings.get(0);
			break;
		case GameConstants.GAME_MEDIUM_LEVEL: // medium
			currentLevelRatingModel = levelRatings.get(1);
			break;
		case GameConstants.GAME_HARD_LEVEL: // hard
			currentLevelRatingModel = levelRatings.get(2);
			break;
		case GameConstants.GAME_MASTER_LEVEL: // master
			currentLevelRatingModel = levelRatings.get(3);
			break;
		// Unknown level values fall back to the easy model.
		default:
			currentLevelRatingModel = levelRatings.get(0);
		}
		return currentLevelRatingModel;
	}

	public static RatingModel getRatingModelFromString(String ratingModelStr) {
		Gson gson = new Gson();
		return gson.fromJson(ratingModelStr, RatingModel.class);
	}

	public static String getStringFromRatingModel(RatingModel rModel) {
		Gson gson = new Gson();
		return gson.toJson(rModel);
	}

	// This method creates a new RatingModel
	public static RatingModel createNewRatingModel(
			ArrayList<Integer> levelPointsList, int gameLevel) {
		// Only the maximum score is set; other fields keep RatingModel's defaults.
		RatingModel rModel = new RatingModel();
		rModel.setMaxScore(calculateLevelMaxScore(levelPointsList,
				gameLevel));

		return rModel;
	}
}
