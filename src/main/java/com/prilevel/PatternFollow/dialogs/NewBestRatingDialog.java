/*
 * Modal dialog announcing a new best rating for one difficulty level. The constructor only reads
 * the level and a RatingModel from a Bundle. Nothing appears until createDialog inflates the
 * layout, chooses its content by comparing the rating score with its maximum, starts the
 * animations and calls show. The dialog cannot be cancelled, so its OK button is the only way to
 * close it.
 */
package com.prilevel.PatternFollow.dialogs;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.prilevel.PatternFollow.R;
import com.prilevel.PatternFollow.constants.GameConstants;
import com.prilevel.PatternFollow.constants.Preferences;
import com.prilevel.PatternFollow.custom_views.GameCustomButton;
import com.prilevel.PatternFollow.custom_views.GameCustomTextView;
import com.prilevel.PatternFollow.models.RatingModel;
import com.prilevel.PatternFollow.models.UserExperienceModel;

public class NewBestRatingDialog extends Dialog implements View.OnClickListener {

    /**
     * Milliseconds for the star bar to fill from 0 to 5.
     */
    private static final int RATING_ANIMATION_TIME = 1500;

    private GameCustomButton okButton;

    private RatingModel levelRating;
    private UserExperienceModel userExperienceModel;
    private int gameLevel;

    /**
     * The Bundle must hold a RatingModel under SHARED_PREFS_RATING, because createDialog
     * dereferences it without a null check; a missing level key yields 0.
     */
    public NewBestRatingDialog(Context context, Bundle dialogForViewBinding) {
        super(context);
        gameLevel = dialogForViewBinding.getInt(Preferences.SHARED_PREFS_GAME_LEVEL);
        levelRating = (RatingModel) dialogForViewBinding.getSerializable(Preferences.SHARED_PREFS_RATING);

    }

    public void createDialog() {
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_best_rating_dialog_layout);

        GameCustomTextView dialogHeader = (GameCustomTextView) findViewById(R.id.best_rating_dialog_header);
        GameCustomTextView dialogText = (GameCustomTextView) findViewById(R.id.best_rating_dialog_text);
        GameCustomTextView yourScoreText = (GameCustomTextView) findViewById(R.id.best_rating_dialog_your_score_container);
        GameCustomTextView maxScoreText = (GameCustomTextView) findViewById(R.id.best_rating_dialog_max_score_container);
        okButton = (GameCustomButton) findViewById(R.id.best_rating_ok_button);

        // A score that reaches or passes the maximum, for example 120 of 120, takes the five-star
        // branch and hides the numbers; 90 of 120 shows both scores instead.
        if (levelRating.getRatingScore() >= levelRating.getMaxScore()) {
            RatingBar userRating = (RatingBar) findViewById(R.id.best_score_user_rating_bar);
            userRating.setVisibility(View.VISIBLE);

            yourScoreText.setVisibility(View.INVISIBLE);
            maxScoreText.setVisibility(View.INVISIBLE);

            // Drives the RatingBar's rating property through its setter from 0 to 5 stars over
            // RATING_ANIMATION_TIME.
            ObjectAnimator ratingAnimator = ObjectAnimator.ofFloat(userRating, "rating", 0f, 5f);
            ratingAnimator.setDuration(RATING_ANIMATION_TIME);
            ratingAnimator.start();

            dialogHeader.setText(getContext().getString(R.string.five_stars_rating_header));
            dialogText.setText(String.format(getContext().getString(R.string.five_stars_rating_text), getGameLevelName()));

        } else {
            yourScoreText.setText(String.format(
                    getContext().getString(R.string.dialog_your_score_text), levelRating.getRatingScore()));

            maxScoreText.setText(String.format(
                    getContext().getString(R.string.dialog_max_score_text), levelRating.getMaxScore()));

            dialogHeader.setText(getContext().getString(R.string.new_best_rating_header));
            dialogText.setText(String.format(getContext().getString(R.string.new_best_rating_text), getGameLevelName()));
        }


        ImageView ratingUpImage = (ImageView) findViewById(R.id.rating_up_image);
        // The bounce runs in both branches.
        ratingUpImage.startAnimation(getBounceAnimation());

        okButton.setOnClickListener(this);
        // Back presses and outside taps do nothing.
        setCancelable(false);
        show();
    }

    @Override
    public void onClick(View v) {
        // Only the OK id dismisses; any other clicked view falls through the switch.
        switch (v.getId()) {
            case R.id.best_rating_ok_button:
                dismiss();
                break;
        }
    }

    private Animation getBounceAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.bounce_text);
    }

    /**
     * Maps level values 3 to 6 to localized names; any other value, including the 0 from a missing
     * Bundle entry, falls back to the easy name.
     */
    private String getGameLevelName() {
        String levelName;
        switch (gameLevel) {
            case GameConstants.GAME_EASY_LEVEL:
                levelName = getContext().getString(R.string.easy_level);
                break;
            case GameConstants.GAME_MEDIUM_LEVEL:
                levelName = getContext().getString(R.string.medium_level);
                break;
            case GameConstants.GAME_HARD_LEVEL:
                levelName = getContext().getString(R.string.hard_level);
                break;
            case GameConstants.GAME_MASTER_LEVEL:
                levelName = getContext().getString(R.string.master_level);
                break;
            default:
                levelName = getContext().getString(R.string.easy_level);
                break;
        }

        return levelName;
    }

}
