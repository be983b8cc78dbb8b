/*
 * Modal end-of-game dialog with three variants chosen in createDialog: a winner screen when all
 * levels are unlocked, a level-up screen, or an experience screen that builds a row of dots one at
 * a time. The row is a loop between a Runnable posted to a Handler and the fade-in end callback of
 * each new dot. The Runnable adds a dot; onAnimationEnd posts it again until the last dot, then
 * shows the coloured experience label and enables OK. OK dismisses the dialog and notifies the
 * listener when the level-update flag is set.
 */
package com.prilevel.PatternFollow.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilevel.PatternFollow.R;
import com.prilevel.PatternFollow.constants.GameConstants;
import com.prilevel.PatternFollow.constants.Preferences;
import com.prilevel.PatternFollow.custom_views.GameCustomButton;
import com.prilevel.PatternFollow.custom_views.GameCustomTextView;
import com.prilevel.PatternFollow.interfaces.OnUpdateLevelDialogFinishListener;
import com.prilevel.PatternFollow.models.RatingModel;
import com.prilevel.PatternFollow.models.UserExperienceModel;

public class UpdateGameDialog extends Dialog implements View.OnClickListener, Animation.AnimationListener {

    /**
     * Each experience step is drawn as two dots, so the counter climbs to twice the label index.
     */
    private static final int DOTS_REPEAT_NUMBER = 2;
    /**
     * Delay in milliseconds before each dot is added.
     */
    private static final int ANIMATION_DELAY = 30;

    private OnUpdateLevelDialogFinishListener listener;
    private GameCustomButton okButton;
    private LinearLayout experienceView;
    private Handler handler;

    private UserExperienceModel userExperienceModel;
    private String[] userExperienceLabels;

    private int userExperienceLevel;
    private int gameLevel;
    /**
     * Dots added so far; run divides it by DOTS_REPEAT_NUMBER to pick each image.
     */
    private int currentDotCounter;

    /**
     * Set in run before the final dot is added, and read when that dot's fade-in ends to stop the
     * loop.
     */
    private boolean noNeedMoreDots;
    private boolean isDialogTypeGameLevelUpdate;
    private boolean isUserUnlockAllLevels;

    private RatingModel levelRating;

    private Runnable addDotsTaskRunnable;

    /**
     * The listener is cast to Context for the dialog, so it must be one, such as an Activity, or a
     * ClassCastException is thrown. The no-argument Handler binds to the constructing thread's
     * Looper, so create this dialog on the UI thread.
     */
    public UpdateGameDialog(OnUpdateLevelDialogFinishListener listener, Bundle dialogForViewBinding) {
        super((Context) listener);
        this.listener = listener;
        isDialogTypeGameLevelUpdate = dialogForViewBinding.getBoolean(Preferences.IS_GAME_LEVEL_UPDATE);
        isUserUnlockAllLevels = dialogForViewBinding.getBoolean(Preferences.IS_USER_UNLOCK_ALL_LEVELS);
        userExperienceLevel = dialogForViewBinding.getInt(Preferences.SHARED_PREFS_USER_EXPERIENCE_LEVEL);
        gameLevel = dialogForViewBinding.getInt(Preferences.SHARED_PREFS_GAME_LEVEL);
        levelRating = (RatingModel) dialogForViewBinding.getSerializable(Preferences.SHARED_PREFS_RATING);
        handler = new Handler();
    }

    public void createDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_dialog_layout);

        GameCustomTextView dialogHeader = (GameCustomTextView) findViewById(R.id.dialog_header);
        GameCustomTextView dialogText = (GameCustomTextView) findViewById(R.id.dialog_text);
        GameCustomTextView yourScoreText = (GameCustomTextView) findViewById(R.id.dialog_your_score_container);
        GameCustomTextView maxScoreText = (GameCustomTextView) findViewById(R.id.dialog_max_score_container);

        experienceView = (LinearLayout) findViewById(R.id.experience_view);
        okButton = (GameCustomButton) findViewById(R.id.ok_button);

        yourScoreText.setText(String.format(
                getContext().getString(R.string.dialog_your_score_text), levelRating.getRatingScore()));

        maxScoreText.setText(String.format(
                getContext().getString(R.string.dialog_max_score_text), levelRating.getMaxScore()));


        // Unlocking all levels overrides both other variants, whatever IS_GAME_LEVEL_UPDATE holds.
        if (isUserUnlockAllLevels) {
            dialogHeader.setText(getContext().getString(R.string.dialog_header_winner));
            dialogText.setText(getContext().getString(R.string.dialog_text_winner));

            ImageView levelUpImage = (ImageView) findViewById(R.id.level_up_image);
            levelUpImage.setVisibility(View.VISIBLE);

            levelUpImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.winner));
            levelUpImage.startAnimation(getBounceAnimation());
        } else {
            dialogHeader.setText(isDialogTypeGameLevelUpdate ?
                    getContext().getString(R.string.dialog_header_update_level) :
                    getContext().getString(R.string.dialog_header_update_user_experience));

            dialogText.setText(isDialogTypeGameLevelUpdate ?
                    getContext().getString(R.string.dialog_text_update_level) :
                    String.format(getContext().getString(R.string.dialog_text_user_experience), getGameLevelName()));


            // In the experience variant OK stays disabled until the last dot, and with
            // setCancelable(false) the dialog cannot be closed while posted runnables are still
            // pending.
            if (!isDialogTypeGameLevelUpdate) {
                userExperienceModel = new UserExperienceModel(gameLevel, userExperienceLevel);
                userExperienceLabels = getContext().getResources().getStringArray(R.array.level_labels);

                okButton.setEnabled(false);

                addDotsTaskRunnable = animateUserExperience();
                handler.postDelayed(addDotsTaskRunnable, ANIMATION_DELAY);

            } else {
                ImageView levelUpImage = (ImageView) findViewById(R.id.level_up_image);
                levelUpImage.setVisibility(View.VISIBLE);
                levelUpImage.startAnimation(getBounceAnimation());
            }
        }

        okButton.setOnClickListener(this);
        setCancelable(false);
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                dismiss();

                // Only the level-update flag triggers the callback, even when the winner screen
                // was shown; the experience variant just closes.
                if (isDialogTypeGameLevelUpdate)
                    listener.onUpdateGameDialogFinish();

                break;
        }
    }

    /**
     * Each dot gets its own fade-in instance with this dialog as listener, so each dot's end fires
     * onAnimationEnd once.
     */
    private void addNewDot(int imageId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(imageId);
        experienceView.addView(imageView);

        Animation fadeInAnimation = getFadeInAnimation();
        imageView.startAnimation(fadeInAnimation);
        fadeInAnimation.setAnimationListener(this);
    }

    private Runnable animateUserExperience() {
        return new Runnable() {
            @Override
            public void run() {
                //logic x * 2
                //because of DOTS_REPEAT_NUMBER
                noNeedMoreDots = currentDotCounter == userExperienceModel.getExperienceLabelIndex() * DOTS_REPEAT_NUMBER;
                addNewDot(userExperienceModel.getDotsImage(currentDotCounter / DOTS_REPEAT_NUMBER));
                currentDotCounter++;
            }
        };
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting again, instead of looping, makes each dot wait for the previous fade-in to end.
        if (!noNeedMoreDots) {
            handler.postDelayed(addDotsTaskRunnable, ANIMATION_DELAY);
        } else {
            experienceView.startAnimation(getBounceAnimation());

            // The label index must lie within the level_labels array, or an
            // ArrayIndexOutOfBoundsException is thrown here.
            String experienceLabel = userExperienceLabels[userExperienceModel.getExperienceLabelIndex()] + " " +
                    getContext().getString(R.string.user_experience_label);

            GameCustomTextView experienceLabelView = (GameCustomTextView) findViewById(R.id.user_experience_label);
            experienceLabelView.setTextColor(getContext().getResources()
                    .getColor(userExperienceModel.getExperienceColor(userExperienceModel.getExperienceLabelIndex())));
            experienceLabelView.setText(experienceLabel);

            experienceLabelView.startAnimation(getSlideInLeftAnimation());
            // Enabling OK here is the only exit from the experience variant.
            okButton.setEnabled(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    private Animation getBounceAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.bounce_text);
    }

    private Animation getSlideInLeftAnimation() {
        return AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
    }

    private Animation getFadeInAnimation() {
        return AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
    }

    /**
     * Maps level values 3 to 6 to localized names; any other value falls back to the easy name.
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
