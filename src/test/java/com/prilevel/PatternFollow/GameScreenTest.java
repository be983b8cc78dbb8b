/*
 * Drives the game screen through the app as a user would, with AppDriver letting time pass and
 * handing over each new activity. The helpers make up one round in a fixed order: openGame goes
 * from launch past the splash to a level, watch follows the automatic drawing, countDown waits out
 * the countdown, draw replays cells as touches and countScore waits for the counted score, while
 * playAndWin chains the last four. Tests set the application's shared GameSettings before
 * launching, mostly to switch the tutorial off; one test walks the tutorial steps instead.
 */
package com.prilevel.PatternFollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratania.android.lockpattern.LockPatternActivity;
import com.bratania.android.lockpattern.LockPatternView;
import com.prilevel.PatternFollow.activities.ChooseLevelActivity;
import com.prilevel.PatternFollow.game.GameSettings;
import com.prilevel.PatternFollow.utils.ShowMoreColorsAnimationEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The game screen and its tutorial steps, driven as a user does: level selection,
 * a click on a level, Start, watching the pattern and the countdown, then drawing on the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * Polling period in milliseconds: each wait loop lets this much time pass per check and adds
     * it to its own time limit.
     */
    private static final long STEP = 20;

    /**
     * The level selection activity from the last launch, kept so it stays reachable once the game
     * screen has opened.
     */
    static Activity levels;

    static GameSettings settings() {
        return ((App) RuntimeEnvironment.getApplication()).gameSettings;
    }

    /**
     * Launches, waits 5 s for the splash to hand over to level selection, then clicks the picker
     * child at the given position; position 0 opens a 3 x 3 grid.
     */
    static Activity openGame(int level) {
        AppDriver.launch();
        AppDriver.idle(5000);
        levels = AppDriver.next();
        ((LinearLayout) levels.findViewById(R.id.level_picker)).getChildAt(level).performClick();
        return AppDriver.next();
    }

    static String info(Activity game) {
        return ((TextView) game.findViewById(R.id.textview_info)).getText().toString();
    }

    /** Watches the automatic drawing to its end and returns the cells it drew. */
    static List<LockPatternView.Cell> watch(Activity game) {
        LockPatternView grid = game.findViewById(R.id.view_lock_pattern);
        List<LockPatternView.Cell> seen = new ArrayList<>();
        // Loops while the info reads the watch message, at most 60 s; the grid's pattern is read
        // on each pass, so the result is the last path read before the text changed.
        for (int t = 0; t < 60000 && info(game).equals(game.getString(R.string.watch_pattern)); t += STEP) {
            seen = grid.getPattern();
            AppDriver.idle(STEP);
        }
        return seen;
    }

    /** Lets the countdown run to the user's turn and returns the texts it showed. */
    static List<String> countDown(Activity game) {
        List<String> shown = new ArrayList<>();
        for (int t = 0; t < 30000 && !info(game).equals(game.getString(R.string.repeat_pattern)); t += STEP) {
            // A text is kept only when it differs from the last one kept, so each countdown value
            // appears once however many polls it lasts; the repeat message ends the loop and is
            // not included.
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(info(game)))
                shown.add(info(game));
            AppDriver.idle(STEP);
        }
        return shown;
    }

    /** Draws the cells with a finger: down on the first, moves over the others, up on the last. */
    static void draw(Activity game, List<LockPatternView.Cell> cells) {
        LockPatternView grid = game.findViewById(R.id.view_lock_pattern);
        // Side of one cell in pixels; touches go to (index + 0.5) x size, the cell's centre, so
        // column 1 on a 300-pixel, 3-cell grid gives x = 150.
        float size = (float) grid.getWidth() / grid.getGridSize();
        // One down time is shared by every event, so the touches form a single stroke.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.size(); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(grid, down, action, (cells.get(i).column + 0.5f) * size, (cells.get(i).row + 0.5f) * size);
        }
        LockPatternView.Cell last = cells.get(cells.size() - 1);
        // The finger lifts over the last cell; a one-cell list sends just down and up.
        touch(grid, down, MotionEvent.ACTION_UP, (last.column + 0.5f) * size, (last.row + 0.5f) * size);
    }

    private static void touch(View grid, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        // The event goes through the view's normal touch dispatch and is recycled once handled.
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    static int countScore(Activity game) {
        // The confirm button shows once the score is counted; waits at most 20 s for it.
        for (int t = 0; t < 20000 && game.findViewById(R.id.button_confirm).getVisibility() != View.VISIBLE; t += STEP)
            AppDriver.idle(STEP);
        String text = info(game);
        // The info text is the failure message, so a wrong screen shows what it said.
        assertTrue(text, text.startsWith("Score: "));
        // A text such as "Score: 180" gives 180.
        return Integer.parseInt(text.substring("Score: ".length()));
    }

    /** Plays one game from Start or Next to its counted score, repeating the pattern right. */
    static int playAndWin(Activity game, int button) {
        // The button is Start for a first round or Next for a later one.
        game.findViewById(button).performClick();
        List<LockPatternView.Cell> pattern = watch(game);
        countDown(game);
        draw(game, pattern);
        return countScore(game);
    }

    @Test
    public void playAPatternAndWin() {
        // With the tutorial off no showcase covers the buttons.
        settings().setNeedShowingUserTutorial(false);
        Activity game = openGame(0);
        assertTrue(game instanceof LockPatternActivity);
        LockPatternView grid = game.findViewById(R.id.view_lock_pattern);
        assertEquals(3, grid.getGridSize());
        assertEquals(game.getString(R.string.press_start), info(game));

        game.findViewById(R.id.start_game_button).performClick();
        List<LockPatternView.Cell> pattern = watch(game);
        // The drawn path has as many cells as the stored temporary experience.
        assertEquals(settings().getTempUserExperience(), pattern.size());
        assertEquals(List.of("2", "1", "Ready", "GO"), countDown(game));
        assertTrue("the grid is cleared for the user's turn", grid.getPattern().isEmpty());

        draw(game, pattern);
        // With no option on, each dot is worth 60.
        assertEquals(60 * pattern.size(), countScore(game));
        assertEquals(View.VISIBLE, game.findViewById(R.id.button_confirm).getVisibility());

        // Confirm starts the next round at once, so the watch message is back.
        game.findViewById(R.id.button_confirm).performClick();
        assertEquals(game.getString(R.string.watch_pattern), info(game));
    }

    @Test
    public void threeMissesLoseTheGameAndReplayThePattern() {
        settings().setNeedShowingUserTutorial(false);
        Activity game = openGame(0);
        game.findViewById(R.id.start_game_button).performClick();
        List<LockPatternView.Cell> pattern = watch(game);
        countDown(game);
        // The reversed path covers the same cells in the wrong order.
        List<LockPatternView.Cell> wrong = new ArrayList<>(pattern);
        java.util.Collections.reverse(wrong);

        draw(game, wrong);
        // The toast ends with the tries left, 2 after the first miss, and the device vibrates.
        assertTrue(toastText().endsWith("2"));
        assertTrue(shadowOf((android.os.Vibrator) game.getSystemService(android.content.Context.VIBRATOR_SERVICE)).isVibrating());
        // A single wrong cell also counts as a miss.
        draw(game, wrong.subList(0, 1));
        assertTrue(toastText().endsWith("1"));
        // Confirm stays hidden while tries remain.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.button_confirm).getVisibility());
        draw(game, wrong);
        // The third miss shows the lost message and brings up confirm.
        assertEquals(game.getString(R.string.game_lost), toastText());
        assertEquals(View.VISIBLE, game.findViewById(R.id.button_confirm).getVisibility());

        // After a second the same pattern replays without any click.
        AppDriver.idle(1000);
        assertEquals("the same pattern is replayed", cellsOf(pattern), cellsOf(watch(game)));
        // For level 3 the replay's countdown starts from 4 instead of 2.
        assertEquals("the replay counts twice as long", List.of("4", "3", "2", "1", "Ready", "GO"), countDown(game));
    }

    private static String toastText() {
        // Reads the text view inside the latest toast's custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Turns cells into "row,column" strings so two paths compare by content.
     */
    private static List<String> cellsOf(List<LockPatternView.Cell> cells) {
        List<String> names = new ArrayList<>();
        for (LockPatternView.Cell cell : cells)
            names.add(cell.row + "," + cell.column);
        return names;
    }

    @Test
    public void optionIconsFlipTheStoredOptionsAndChangeTheGame() throws Exception {
        settings().setNeedShowingUserTutorial(false);
        Activity game = openGame(0);
        View hiding = game.findViewById(R.id.option_pattern_view_hiding);
        View colors = game.findViewById(R.id.option_show_more_colors);
        View faster = game.findViewById(R.id.option_increase_speed);
        // An option that is off shows its icon at 0.3 alpha, one that is on at 1.
        assertEquals(0.3f, hiding.getAlpha(), 0.01f);
        hiding.performClick();
        colors.performClick();
        assertEquals(1f, hiding.getAlpha(), 0.01f);
        assertEquals(1f, colors.getAlpha(), 0.01f);
        // A new GameSettings reads what the clicks stored.
        GameSettings stored = new GameSettings(game);
        assertTrue(stored.isPatternViewHidingOn() && stored.isShowMoreColorsOn());

        LockPatternView grid = game.findViewById(R.id.view_lock_pattern);
        // pathColor is private to the view, so it is read through reflection.
        java.lang.reflect.Field pathColor = LockPatternView.class.getDeclaredField("pathColor");
        pathColor.setAccessible(true);
        game.findViewById(R.id.start_game_button).performClick();
        // Faster drawing is clicked while the round runs, and the stored option must stay off.
        faster.performClick();
        assertFalse("options stay while a game runs", new GameSettings(game).isIncreaseGameSpeedOn());
        java.util.Set<Object> colours = new java.util.HashSet<>();
        long start = SystemClock.uptimeMillis();
        List<LockPatternView.Cell> pattern = new ArrayList<>();
        // Times the whole automatic drawing with hiding and colours on, and gathers every path
        // colour seen on the way.
        while (info(game).equals(game.getString(R.string.watch_pattern))) {
            pattern = grid.getPattern();
            colours.add(pathColor.get(grid));
            AppDriver.idle(STEP);
        }
        long normalTime = SystemClock.uptimeMillis() - start;
        assertTrue("more colours shake the grid and change the path's colour", colours.size() > 1);
        assertTrue("pattern view hiding fades the grid out", grid.getAnimation() instanceof android.view.animation.AlphaAnimation);
        // colorsEngine is private to the activity, so it too is read through reflection.
        java.lang.reflect.Field engine = LockPatternActivity.class.getDeclaredField("colorsEngine");
        engine.setAccessible(true);
        assertFalse("the shakes stop for the countdown", ((ShowMoreColorsAnimationEngine) engine.get(game)).isHandlerWorking());
        countDown(game);
        draw(game, pattern);
        // At the first level hiding adds 200 and colours 150 to the dots.
        assertEquals(60 * pattern.size() + 200 + 150, countScore(game));

        // Between rounds the click holds: the icon lights up and the stored speed drops from 40 to
        // 15.
        faster.performClick();
        assertEquals(1f, faster.getAlpha(), 0.01f);
        assertEquals(15, new GameSettings(game).getGameSpeed());
        game.findViewById(R.id.button_confirm).performClick();
        start = SystemClock.uptimeMillis();
        pattern = watch(game);
        long fastTime = SystemClock.uptimeMillis() - start;
        // The faster drawing must take less than half the time of the first round's.
        assertTrue("faster drawing: " + fastTime + " ms against " + normalTime, fastTime * 2 < normalTime);
        countDown(game);
        draw(game, pattern);
        // All three options on add 200 + 150 + 100.
        assertEquals(60 * pattern.size() + 200 + 150 + 100, countScore(game));
    }

    @Test
    public void backReturnsToLevelSelectionWithTheNewRating() {
        settings().setNeedShowingUserTutorial(false);
        Activity game = openGame(0);
        // Wins one round so that the first level earns a rating.
        playAndWin(game, R.id.start_game_button);

        Activity back = AppDriver.back();
        assertTrue(game.isFinishing());
        assertTrue(back instanceof ChooseLevelActivity);
        // Waits 2 s before reading the first level's rating bar.
        AppDriver.idle(2000);
        LinearLayout picker = back.findViewById(R.id.level_picker);
        assertTrue(((android.widget.RatingBar) picker.getChildAt(0).findViewById(R.id.user_rating_bar)).getRating() > 0);
    }

    @Test
    public void firstRunTutorialWalksTheGameScreenAndEndsForGood() {
        // The tutorial flag keeps its stored default, on.
        Activity splash = AppDriver.launch();
        // One step on the splash and two on level selection are dismissed, then the first level is
        // opened by its view id, 100.
        AppDriver.dismissShowcase(splash);
        AppDriver.idle(1000);
        levels = AppDriver.next();
        AppDriver.dismissShowcase(levels);
        AppDriver.dismissShowcase(levels);
        levels.findViewById(100).performClick();
        Activity game = AppDriver.next();

        // The game screen shows its first three steps one after another.
        assertTrue(AppDriver.texts(game).contains(game.getString(R.string.start_game_tutorial_description_1)));
        AppDriver.dismissShowcase(game);
        assertTrue(AppDriver.texts(game).contains(game.getString(R.string.start_game_tutorial_description_2)));
        AppDriver.dismissShowcase(game);
        assertTrue(AppDriver.texts(game).contains(game.getString(R.string.start_game_tutorial_description_3)));
        // Start is clicked while its own step shows, and the info stays on the press start text.
        game.findViewById(R.id.start_game_button).performClick();
        assertEquals("Start waits while its own step shows", game.getString(R.string.press_start), info(game));
        AppDriver.dismissShowcase(game);
        // Once the third step is dismissed no showcase remains.
        assertNull(AppDriver.showcase(game));

        game.findViewById(R.id.start_game_button).performClick();
        List<LockPatternView.Cell> pattern = watch(game);
        countDown(game);
        // After the countdown a step explains repeating the pattern.
        assertTrue(AppDriver.texts(game).contains(game.getString(R.string.repeat_pattern_tutorial_description)));
        AppDriver.dismissShowcase(game);
        draw(game, pattern);
        countScore(game);
        // After the score a step on the finish shows, then a last one with a finish label.
        assertTrue(AppDriver.texts(game).contains(game.getString(R.string.game_finish_success_tutorial_description)));
        AppDriver.dismissShowcase(game);
        List<String> last = AppDriver.texts(game);
        assertTrue(last.contains(game.getString(R.string.next_task_tutorial_description)));
        assertTrue(last.contains(game.getString(R.string.finish)));
        // The tutorial flag is already stored off while that last step shows.
        assertFalse(new GameSettings(game).needShowingUserTutorial());
        AppDriver.dismissShowcase(game);
        assertNull(AppDriver.showcase(game));
    }
}
