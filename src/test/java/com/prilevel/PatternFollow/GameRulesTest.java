/*
 * Checks the game's core rules without any screen: the paths the random creator builds, the touch
 * events a Game emits to draw such a path on a real grid view, the score counter's arithmetic, the
 * start countdown's texts and the loss on the third failed try. The helpers count and run drive a
 * counter to its end and return the total or the texts it showed. The tests share the
 * application's one GameSettings, and each test that builds a Game sets the temporary level on it
 * first.
 */
package com.prilevel.PatternFollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.bratania.android.lockpattern.LockPatternView;
import com.prilevel.PatternFollow.game.Game;
import com.prilevel.PatternFollow.game.GameCell;
import com.prilevel.PatternFollow.game.GameRandomCreator;
import com.prilevel.PatternFollow.game.GameScoreCounter;
import com.prilevel.PatternFollow.game.GameSettings;
import com.prilevel.PatternFollow.game.GameStartCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules one game rests on: the random path, its automatic drawing on the grid, the score, the
 * countdown and the three tries.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * The application's own settings object, which the Game instances below are handed; tests
     * change it in place.
     */
    private final GameSettings settings = ((App) RuntimeEnvironment.getApplication()).gameSettings;

    @Test
    public void creatorPathsStepToFreeNeighboursInsideTheGrid() {
        // Levels 3 to 6, each experience from 1 to 15 and 20 runs each, so the random walk is
        // sampled many times for every case.
        for (int level = 3; level <= 6; level++) {
            // The grid side stops at 5: level 6 still gets a 5 x 5 grid, so its cells must stay
            // within rows and columns 1 to 5.
            int size = Math.min(level, 5);
            for (int experience = 1; experience <= 15; experience++) {
                for (int run = 0; run < 20; run++) {
                    List<GameCell> cells = new GameRandomCreator(level, experience, 0, 0, 100, 1).getCells();
                    Set<String> seen = new HashSet<>();
                    for (int i = 0; i < cells.size(); i++) {
                        GameCell cell = cells.get(i);
                        assertTrue(cell.getRow() >= 1 && cell.getRow() <= size && cell.getColumn() >= 1 && cell.getColumn() <= size);
                        // Keys are "row,column" strings, and Set.add returns false on a repeat, so
                        // any revisited cell fails here.
                        assertTrue("no cell twice", seen.add(cell.getRow() + "," + cell.getColumn()));
                        // The expected x is the centre of the cell in 100-unit steps: column 3
                        // gives 3 x 100 - 50 = 250.
                        assertEquals(cell.getColumn() * 100 - 50, cell.getCellXCoordinate(), 0.01f);
                        if (i > 0) {
                            GameCell before = cells.get(i - 1);
                            // Diagonal steps count as neighbours, because row and column may each
                            // differ by one.
                            assertTrue("each cell next to the one before", Math.abs(before.getRow() - cell.getRow()) <= 1
                                    && Math.abs(before.getColumn() - cell.getColumn()) <= 1);
                        }
                    }
                    // Whatever length the path reached, its last cell must carry 50 as its next
                    // direction.
                    assertEquals(50, cells.get(cells.size() - 1).getNextDirection());
                    // A path shorter than the asked experience is accepted only when the walk got
                    // stuck: all nine positions around the last cell, itself included, must be off
                    // the grid or already used.
                    if (cells.size() < experience) {
                        GameCell last = cells.get(cells.size() - 1);
                        for (int dr = -1; dr <= 1; dr++)
                            for (int dc = -1; dc <= 1; dc++) {
                                int r = last.getRow() + dr, c = last.getColumn() + dc;
                                assertTrue("a short path is boxed in", r < 1 || c < 1 || r > size || c > size || seen.contains(r + "," + c));
                            }
                    } else {
                        // A walk that was not stuck has exactly experience cells, never more.
                        assertEquals(experience, cells.size());
                    }
                }
            }
        }
    }

    @Test
    public void automaticDrawingAddsExactlyTheCreatorsCellsToTheGrid() {
        settings.setTempGameLevel(5, false);
        for (int run = 0; run < 30; run++) {
            LockPatternView grid = new LockPatternView(RuntimeEnvironment.getApplication(), null);
            // A 500 x 500 layout split into 5 cells a side gives 100-pixel cells, so the game's
            // coordinates, such as 250 for column 3, land on cell centres.
            grid.layout(0, 0, 500, 500);
            grid.setGridSize(5);
            GameRandomCreator creator = new GameRandomCreator(5, 15, 0, 0, 100, 2);
            Game game = new Game(creator, settings, "");
            assertEquals(MotionEvent.ACTION_DOWN, game.getAction());
            List<Integer> actions = new ArrayList<>();
            // The step limit ends the loop if the drawing never reports itself finished.
            for (int step = 0; step < 10000 && !game.isAutomaticallyDrawPatternFinish(); step++) {
                game.update();
                actions.add(game.getAction());
                // Each update yields one event from the game's down time, event time, action,
                // position and meta state, fed straight to the grid as a finger would move.
                MotionEvent event = MotionEvent.obtain(game.getDrawPatternDownTime(), game.getDrawPatternEventTime(),
                        game.getAction(), game.getDrawPatternXCoordinate(), game.getDrawPatternYCoordinate(), game.getMetaState());
                grid.onTouchEvent(event);
                event.recycle();
            }
            assertEquals(MotionEvent.ACTION_UP, (int) actions.get(actions.size() - 1));
            // Exactly one finger-up is sent, and it is the last event.
            assertFalse(actions.subList(0, actions.size() - 1).contains(MotionEvent.ACTION_UP));
            GameCell last = creator.getCells().get(creator.getCellsSize() - 1);
            assertEquals(last.getCellXCoordinate(), game.getDrawPatternXCoordinate(), 0.01f);
            assertEquals(last.getCellYCoordinate(), game.getDrawPatternYCoordinate(), 0.01f);
            List<LockPatternView.Cell> drawn = grid.getPattern();
            assertEquals(creator.getCellsSize(), drawn.size());
            for (int i = 0; i < drawn.size(); i++) {
                // The view counts rows and columns from 0 and the game cells from 1, hence the +
                // 1.
                assertEquals(creator.getCells().get(i).getRow(), drawn.get(i).row + 1);
                assertEquals(creator.getCells().get(i).getColumn(), drawn.get(i).column + 1);
            }
        }
    }

    /**
     * Pulls points from the counter until it reports done, then returns the total it reached.
     */
    private static int count(GameScoreCounter counter) {
        while (!counter.isScoreCounterFinish())
            counter.countNextPoints();
        return counter.getScore();
    }

    @Test
    public void scoreCountsDotsAndOptionsByLevelLessTwentyAnItemPerFailedTry() {
        // With no option on, each dot is worth 60: 4 dots give 240.
        assertEquals(4 * 60, count(new GameScoreCounter(4, 3, false, false, false, "", 0)));
        // With 3 as second argument the three options add 200, 150 and 100 once each.
        assertEquals(4 * 60 + 200 + 150 + 100, count(new GameScoreCounter(4, 3, true, true, true, "", 0)));
        // With 4 as second argument an option counts twice: 240 + 400 = 640.
        assertEquals(4 * 60 + 2 * 200, count(new GameScoreCounter(4, 4, true, false, false, "", 0)));
        GameScoreCounter master = new GameScoreCounter(12, 6, false, true, true, "Score: ", 2);
        // With 6 as second argument each option counts four times, and two failed tries take 2 x
        // 20 = 40 from each of 14 items (12 dots, 2 options): 720 + 600 + 400 - 560 = 1160.
        assertEquals(12 * 60 + 4 * 150 + 4 * 100 - 14 * 40, count(master));
        assertEquals("Score: " + master.getScore(), master.toString());

        settings.setTempGameLevel(3, false);
        Game game = new Game(new GameRandomCreator(3, 3, 0, 0, 100, 1), settings, "");
        game.incrementUnsuccessfulTryCounter();
        // The Game's own counter uses its failed tries: 3 dots and one try give 180 - 60 = 120.
        assertEquals(3 * 60 - 3 * 20, count(game.getScoreCounter()));
    }

    private static List<String> run(GameStartCounter counter) {
        // Resets first, then records the text shown before each decrement until the counter
        // reports done.
        counter.resetCounter();
        List<String> texts = new ArrayList<>();
        while (!counter.isGameCounterFinish()) {
            texts.add(counter.toString());
            counter.decrementCounter();
        }
        return texts;
    }

    @Test
    public void countdownCountsByLevelToReadyAndGoAndTwiceAsLongForAReplay() {
        // The run also records -2, the text left after GO before the counter reports done.
        assertEquals(List.of("2", "1", "Ready", "GO", "-2"), run(new GameStartCounter(3, 3, false)));
        assertEquals("the first medium point counts like easy", List.of("2", "1", "Ready", "GO", "-2"), run(new GameStartCounter(4, 5, false)));
        // The start then grows: 3 for a later medium point, 4 for level 5 and 5 for level 6.
        assertEquals("3", run(new GameStartCounter(4, 6, true)).get(0));
        assertEquals("4", run(new GameStartCounter(5, 8, false)).get(0));
        assertEquals("5", run(new GameStartCounter(6, 12, false)).get(0));
        GameStartCounter replay = new GameStartCounter(5, 8, false);
        // A replay doubles the start, so level 5 begins at 8 instead of 4.
        replay.setPrepareCounterToShowReplay(true);
        assertEquals("8", run(replay).get(0));
    }

    @Test
    public void theThirdFailedTryLosesTheGame() {
        settings.setTempGameLevel(3, false);
        Game game = new Game(new GameRandomCreator(3, 3, 0, 0, 100, 1), settings, "");
        game.incrementUnsuccessfulTryCounter();
        game.incrementUnsuccessfulTryCounter();
        // Two failed tries leave the game open; only the third loses it.
        assertFalse(game.isPatternCoveredUnsuccessful());
        game.incrementUnsuccessfulTryCounter();
        assertTrue(game.isPatternCoveredUnsuccessful());
    }
}
