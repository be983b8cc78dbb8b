/*
 * Holds a rating record that Gson can map by its serialized names and Java can serialize, and
 * turns a score out of a maximum into a rating through updateRating.
 */
package com.prilevel.PatternFollow.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingModel implements Serializable {

	@SerializedName("rating")
	private float rating;
	@SerializedName("ratingScore")
	private int ratingScore;
	@SerializedName("maxScore")
	private int maxScore;
	@SerializedName("isRatingCounterFinish")
	private boolean isRatingCounterFinish;


	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public int getRatingScore() {
		return ratingScore;
	}

	public void setRatingScore(int ratingScore) {
		this.ratingScore = ratingScore;
	}

	public int getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}

	public boolean isRatingCounterFinish() {
		return isRatingCounterFinish;
	}

	public void setRatingCounterFinish(boolean isRatingCounterFinish) {
		this.isRatingCounterFinish = isRatingCounterFinish;
	}

	/**
	 * Rating is ratingScore / maxScore * 5 in float: score 7 of max 10 gives 0.7 * 10 / 2 = 3.5.
	 * Call this after setting both values, because the setters do not recompute it; a maxScore of
	 * 0 yields Infinity or NaN rather than an exception.
	 */
	public void updateRating(){
		// convert 0-10 system to 0-5
		float updatedRating = (float)ratingScore / (float)maxScore * 10 / 2;
		setRating(updatedRating);
	}
}
