/*
 * Plays real games on the game screen under Robolectric, through GameScreenTest's openGame,
 * playAndWin and settings helpers, and checks what a win leaves behind. That covers the dialog
 * that follows, values read back through a new GameSettings or the game_settings preferences, and
 * what level selection or the splash screen show afterwards. Each test first seeds settings such
 * as experience, level, unlocked level, earlier wins or ratings, then plays one or two wins.
 * AppDriver moves between screens and lets time pass before views are read.
 */
package com.prilevel.PatternFollow;

import static com.prilevel.PatternFollow.GameScreenTest.openGame;
import static com.prilevel.PatternFollow.GameScreenTest.playAndWin;
import static com.prilevel.PatternFollow.GameScreenTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bratania.android.lockpattern.LockPatternView;
import com.prilevel.PatternFollow.game.GameSettings;
import com.prilevel.PatternFollow.models.RatingModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a won game records, seen on the game screen and then on level selection.
 */
@RunWith(RobolectricTestRunner.class)
public class WonGameRecordsTest {

    @Before
    public void skipTutorial() {
        settings().setNeedShowingUserTutorial(false);
    }

    /**
     * The id must name a TextView inside the dialog; otherwise the cast or the null lookup fails
     * the test.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Counts the wins that came before the one the test plays. */
    private static void wonBefore(int games) {
        // Only the counter is raised, so wonBefore(4) plus one played win makes the five wins at
        // which experience rises.
        for (int i = 0; i < games; i++)
            settings().incrementCurrentLevelSuccessfulGameCounter();
    }

    @Test
    public void everyFifthWinAddsAnExperiencePoint() {
        Activity game = openGame(0);
        wonBefore(4);
        playAndWin(game, R.id.start_game_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.dialog_header_update_user_experience), text(dialog, R.id.dialog_header));
        // Three seconds pass before the experience view's children are counted.
        AppDriver.idle(3000);
        // Starting from 3, the fifth win makes experience 4. The view is then expected to hold
        // three children and the label to read Middle experience.
        assertEquals("experience 4 is easy's second point: green, green, yellow", 3,
                ((LinearLayout) dialog.findViewById(R.id.experience_view)).getChildCount());
        assertEquals("Middle experience", text(dialog, R.id.user_experience_label));
        assertEquals(4, new GameSettings(game).getUserLevelExperience());
    }

    @Test
    public void leavingEasysRangeUnlocksMediumAndTheGameGoesOnThere() {
        // Experience 6 is stored at the top of easy's range, so this fifth win leaves it and
        // raises the level.
        settings().setTempUserExperience(6, true);
        Activity game = openGame(0);
        wonBefore(4);
        playAndWin(game, R.id.start_game_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.dialog_header_update_level), text(dialog, R.id.dialog_header));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.level_up_image).getVisibility());
        // OK must close the level dialog before the next pattern is confirmed.
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());

        LockPatternView grid = game.findViewById(R.id.view_lock_pattern);
        game.findViewById(R.id.button_confirm).performClick();
        // The next game is expected on a grid of size 4, with level 4 stored, 101 unlocked and
        // easy's rating marked finished.
        assertEquals("the next pattern is on medium's grid", 4, grid.getGridSize());
        GameSettings stored = new GameSettings(game);
        assertEquals(101, stored.getTopLevelUnlocked());
        assertEquals(4, stored.getGameLevel());
        assertTrue(stored.getGameRating().getLevelRatings().get(0).isRatingCounterFinish());

        // Back leads to level selection, and two idle seconds pass before the picker is read. Its
        // second entry is expected to carry id 101, the third no id, and easy's star bar a rating
        // above zero.
        Activity levels = AppDriver.back();
        AppDriver.idle(2000);
        LinearLayout picker = levels.findViewById(R.id.level_picker);
        assertEquals("medium is open", 101, picker.getChildAt(1).getId());
        assertEquals(View.NO_ID, picker.getChildAt(2).getId());
        assertTrue(((RatingBar) picker.getChildAt(0).findViewById(R.id.user_rating_bar)).getRating() > 0);
    }

    @Test
    public void passingMasterUnlocksAllAndTheSplashShowsTheWinner() {
        // This is the same master setup as in ProgressRulesTest: level 6, 103 unlocked, experience
        // 15. openGame gets 3, the index of the rating model checked below.
        settings().setTempGameLevel(6, true);
        settings().setTopLevelUnlocked(103);
        settings().setTempUserExperience(15, true);
        Activity game = openGame(3);
        wonBefore(4);
        playAndWin(game, R.id.start_game_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.dialog_header_winner), text(dialog, R.id.dialog_header));
        assertTrue(new GameSettings(game).isUserUnlockedAllLevels());
        assertTrue(new GameSettings(game).getGameRating().getLevelRatings().get(3).isRatingCounterFinish());

        // Launching the app again is expected to show the winner image on the splash screen.
        Activity splash = AppDriver.launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.winner_image).getVisibility());
    }

    @Test
    public void wonGamesAreRecordedAndRaiseTheLevelsRating() {
        Activity game = openGame(0);
        // The first win starts from the start button, the second from the confirm button that
        // begins the next pattern.
        int first = playAndWin(game, R.id.start_game_button);
        int second = playAndWin(game, R.id.button_confirm);
        SharedPreferences prefs = game.getSharedPreferences("game_settings", Context.MODE_PRIVATE);
        // Totals add both scores, the counter counts two wins, and the single-game best is the
        // larger of the two.
        assertEquals(first + second, prefs.getLong("whole_user_scores_for_all_games", 0));
        assertEquals(2, prefs.getInt("whole_user_successful_game_counter", 0));
        assertEquals(Math.max(first, second), prefs.getInt("max_score_for_single_game", 0));

        RatingModel easy = new GameSettings(game).getGameRating().getLevelRatings().get(0);
        assertEquals(first + second, easy.getRatingScore());
        // Easy's rating is its summed score against its max on five stars. For example, 600
        // against a max of 1000 would give 3.0.
        assertEquals((first + second) * 5f / easy.getMaxScore(), easy.getRating(), 0.001f);
    }

    @Test
    public void beatingAPassedLevelsBestRatingShowsTheNewBest() {
        // A finished easy with a score of 10 and 0.01 stars lets almost any win beat it. Unlocking
        // 101 puts easy below the top unlocked level.
        RatingModel easy = settings().getGameRating().getLevelRatings().get(0);
        easy.setRatingCounterFinish(true);
        easy.setRatingScore(10);
        easy.setRating(0.01f);
        settings().setTopLevelUnlocked(101);
        Activity game = openGame(0);
        int score = playAndWin(game, R.id.start_game_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.new_best_rating_header), text(dialog, R.id.best_rating_dialog_header));
        assertEquals(String.format(game.getString(R.string.dialog_your_score_text), score),
                text(dialog, R.id.best_rating_dialog_your_score_container));
        // The stored score becomes this game's score, not 10 plus it. Here a new best replaces the
        // old one, unlike the unfinished run above, where scores add up.
        assertEquals(score, new GameSettings(game).getGameRating().getLevelRatings().get(0).getRatingScore());
    }
}
