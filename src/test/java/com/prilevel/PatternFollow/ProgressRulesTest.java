/*
 * Drives GameSettings and GameRating directly, with no screen, to pin down how wins and losses
 * move experience, unlock levels and change ratings. Every test works on one GameSettings made
 * from the Robolectric application. To read back what was stored, a test builds a fresh
 * GameSettings on the same context, while the first instance's temp getters show the in-memory
 * state. The play helper feeds a run of results through the per-game update call. The rating tests
 * build RatingModel objects by hand to check scores against a level's maximum.
 */
package com.prilevel.PatternFollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prilevel.PatternFollow.game.GameRating;
import com.prilevel.PatternFollow.game.GameSettings;
import com.prilevel.PatternFollow.models.RatingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The progress, rating and record rules that a won or lost game rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test a fresh application, so the stored values this instance sees
     * start from their defaults in every test.
     */
    private final GameSettings settings = new GameSettings(context);

    /** Plays wins (false) or losses (true) and returns whether the last one updated progress. */
    private boolean play(int games, boolean lost) {
        // With games at 0 the loop never runs and the result is false; otherwise only the last
        // call's answer is kept, so an earlier true is dropped.
        boolean updated = false;
        for (int i = 0; i < games; i++)
            updated = settings.doesNeedToBeUpdateUserExperienceAndGameLevel(lost);
        return updated;
    }

    @Test
    public void fiveWinsOnTheTopLevelAddAPointAndALossTakesAWinBackNeverBelowZero() {
        // The first four wins report no update and the fifth does. That raises the stored
        // experience from 3 to 4 without moving to another level.
        assertFalse(play(4, false));
        assertTrue(play(1, false));
        assertEquals(4, new GameSettings(context).getUserLevelExperience());
        assertFalse(settings.updateToNextLevel());

        // These losses come right after the counter was reset. Had they pushed it below zero, four
        // wins would not bring it back to four, and the next five-win run would not end with an
        // update.
        assertFalse(play(3, true));
        assertFalse("the losses took nothing below zero", play(4, false));
        assertTrue(play(1, false));
        // Trace: four wins make 4, the loss takes it to 3, one win makes 4 and the next makes 5,
        // which updates. Experience has now risen three times, from 3 to 6.
        assertFalse(play(4, false));
        assertFalse(play(1, true));
        assertFalse(play(1, false));
        assertTrue("a loss took one of the five wins back", play(1, false));
        assertEquals(6, settings.getTempUserExperience());
    }

    @Test
    public void leavingALevelsRangeUnlocksTheNextAndPassingMasterUnlocksAll() {
        // 6 is the top of the range the free play test allows on easy (3..6), so the fifth win
        // leaves that range.
        settings.setTempUserExperience(6, true);
        assertTrue(play(5, false));
        assertTrue(settings.updateToNextLevel());
        GameSettings stored = new GameSettings(context);
        // Afterwards 101 is expected to be unlocked and the stored experience to be 5, not 7.
        // updateGameLevel then stores level 4, the level medium uses.
        assertEquals(101, stored.getTopLevelUnlocked());
        assertEquals(5, stored.getUserLevelExperience());
        settings.updateGameLevel();
        assertEquals(4, new GameSettings(context).getGameLevel());

        // Level 6 with 103 unlocked and experience 15 sets up a win on master. Clearing the update
        // flag makes sure the false checked below comes from this run.
        settings.setTempGameLevel(6, true);
        settings.setTopLevelUnlocked(103);
        settings.setTempUserExperience(15, true);
        settings.setUpdateToNextLevel(false);
        assertTrue(play(5, false));
        // Passing master raises no level flag. It sets the all-unlocked flag instead, and the game
        // level stays at 6.
        assertFalse(settings.updateToNextLevel());
        assertTrue(new GameSettings(context).isUserUnlockedAllLevels());
        settings.updateGameLevel();
        assertEquals("master is the last level", 6, settings.getTempGameLevel());
    }

    @Test
    public void freePlayAndAllUnlockedPlayChangeNoProgress() {
        // With 101 unlocked while the level stays where it was, these wins replay a level below
        // the top unlocked one.
        settings.setTopLevelUnlocked(101);
        assertFalse(play(10, false));
        // Any value in 3..6 passes, so the test only checks that the in-memory experience stays
        // inside the level's range while the stored experience keeps 3.
        assertTrue(List.of(3, 4, 5, 6).contains(settings.getTempUserExperience()));
        assertEquals(3, new GameSettings(context).getUserLevelExperience());

        settings.setTempGameLevel(5, false);
        // Once everything is unlocked, level 5 games are expected to keep the in-memory experience
        // within 8..11 and to leave the stored experience and the unlocked level unchanged.
        settings.setUserUnlockedAllLevels(true);
        assertFalse(play(10, false));
        assertTrue(List.of(8, 9, 10, 11).contains(settings.getTempUserExperience()));
        GameSettings stored = new GameSettings(context);
        assertEquals(3, stored.getUserLevelExperience());
        assertEquals(101, stored.getTopLevelUnlocked());
    }

    @Test
    public void ratingsAreTheScoreAgainstTheLevelsMaxOnFiveStars() {
        // For each of medium's four experiences e (5 to 8) the max adds (900 + 60e) * 5, which
        // gives 6000 + 6300 + 6600 + 6900 = 25800.
        RatingModel medium = GameRating.createNewRatingModel(settings.getMediumLevelExperiences(), 4);
        assertEquals((2 * 450 + 5 * 60) * 5 + (2 * 450 + 6 * 60) * 5 + (2 * 450 + 7 * 60) * 5 + (2 * 450 + 8 * 60) * 5,
                medium.getMaxScore());
        // 70% of 25800 is 18060, and the rating is score / max * 5 = 0.7 * 5 = 3.5 stars.
        medium.setRatingScore(medium.getMaxScore() * 7 / 10);
        medium.updateRating();
        assertEquals(3.5f, medium.getRating(), 0.01f);
        RatingModel copy = GameRating.getRatingModelFromString(GameRating.getStringFromRatingModel(medium));
        assertEquals(medium.getRatingScore(), copy.getRatingScore());

        // The four models are passed in level order, so index 1 and level 4 both reach medium, the
        // second model: a level maps to index level - 3.
        GameRating rating = new GameRating(new RatingModel(), medium, new RatingModel(), new RatingModel());
        assertEquals(3.5f, rating.calculateRating(1), 0.01f);
        assertEquals(medium, rating.getCurrentLevelRatingModel(4));
    }

    /**
     * Installs a blank temporary model with a max of 1000, so each 100 points is half a star. The
     * finished flag decides whether an added score can report a new best.
     */
    private RatingModel temp(boolean finished) {
        RatingModel model = new RatingModel();
        model.setMaxScore(1000);
        model.setRatingCounterFinish(finished);
        settings.setTempRatingModel(model);
        return model;
    }

    @Test
    public void levelRatingScoresAccumulatePinAtFiveStarsAndStoreANewBest() {
        RatingModel easy = settings.getGameRating().getCurrentLevelRatingModel(3);
        RatingModel running = temp(false);
        // While unfinished, scores add up to 300 + 200 = 500, which gives 500 / 1000 * 5 = 2.5
        // stars, yet no call reports a new best. checkForNewBestRating still stores 500 as easy's
        // score.
        assertFalse(settings.addScoreToLevelRatingScores(300));
        assertFalse("an unfinished run is no new best", settings.addScoreToLevelRatingScores(200));
        assertEquals(500, running.getRatingScore());
        assertEquals(2.5f, running.getRating(), 0.01f);
        settings.checkForNewBestRating();
        assertEquals(500, new GameSettings(context).getGameRating().getLevelRatings().get(0).getRatingScore());

        // A new finished model starts from zero. 400 stays below the stored 500, and the next 200
        // makes 600, which beats it. That 600 also reaches the live easy model and is stored as
        // 3.0 stars.
        temp(true);
        assertFalse("below the stored best", settings.addScoreToLevelRatingScores(400));
        assertTrue(settings.addScoreToLevelRatingScores(200));
        assertEquals(600, easy.getRatingScore());
        settings.checkForNewBestRating();
        RatingModel stored = new GameSettings(context).getGameRating().getLevelRatings().get(0);
        assertEquals(3.0f, stored.getRating(), 0.01f);
        assertEquals(600, stored.getRatingScore());

        // Once easy reads five stars, an added score pins the temporary score at its max of 1000,
        // reports no new best and leaves five stars stored.
        easy.setRating(5.0f);
        RatingModel pinned = temp(true);
        assertFalse(settings.addScoreToLevelRatingScores(10));
        assertEquals(1000, pinned.getRatingScore());
        assertEquals(5.0f, new GameSettings(context).getGameRating().getLevelRatings().get(0).getRating(), 0.01f);
    }

    @Test
    public void recordsAddUpAndKeepTheBestSingleScore() {
        // The totals add up (300 + 200 = 500) and the counter reaches 2. Both are read straight
        // from the game_settings preferences to show they were stored.
        settings.addNewScoreToWholeUserScoresForAllGames(300);
        settings.addNewScoreToWholeUserScoresForAllGames(200);
        settings.incrementWholeUserSuccessfulGamesCounter();
        settings.incrementWholeUserSuccessfulGamesCounter();
        // A score equal to the stored best is not new: once 300 is stored, only 301 counts.
        assertTrue(settings.isNewSingleScoreMaximumScore(300));
        settings.setMaxScoreForSingleGame(300);
        GameSettings stored = new GameSettings(context);
        assertFalse(stored.isNewSingleScoreMaximumScore(300));
        assertTrue(stored.isNewSingleScoreMaximumScore(301));
        android.content.SharedPreferences prefs = context.getSharedPreferences("game_settings", Context.MODE_PRIVATE);
        assertEquals(500, prefs.getLong("whole_user_scores_for_all_games", 0));
        assertEquals(2, prefs.getInt("whole_user_successful_game_counter", 0));
    }
}
