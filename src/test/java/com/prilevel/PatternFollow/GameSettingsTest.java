/*
 * Checks the values GameSettings stores: the defaults written on a first run, and options that
 * hold in a new instance, with faster drawing tied to the speed.
 */
package com.prilevel.PatternFollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prilevel.PatternFollow.game.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stored settings that the menus and the game rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunDefaultsAreStored() {
        // Clearing the "game_settings" preferences makes the first constructor meet a first run
        // and write defaults; the second instance reads them back.
        context.getSharedPreferences("game_settings", Context.MODE_PRIVATE).edit().clear().commit();
        new GameSettings(context);
        GameSettings settings = new GameSettings(context);
        assertEquals("en", settings.getCurrentLanguage());
        assertEquals(3, settings.getTempGameLevel());
        assertEquals(3, settings.getTempUserExperience());
        assertEquals(40, settings.getGameSpeed());
        assertEquals(100, settings.getTopLevelUnlocked());
        assertTrue(settings.needShowingUserTutorial());
        assertTrue(settings.isSoundOn());
        // All three game options start off.
        assertFalse(settings.isPatternViewHidingOn() || settings.isShowMoreColorsOn() || settings.isIncreaseGameSpeedOn());
        // Easy: (450 + 60 x experience) x 5 for experience 3 to 6.
        assertEquals((450 + 180) * 5 + (450 + 240) * 5 + (450 + 300) * 5 + (450 + 360) * 5,
                settings.getGameRating().getLevelRatings().get(0).getMaxScore());
    }

    @Test
    public void optionsAreStoredAndFasterDrawingSetsTheSpeed() {
        GameSettings settings = new GameSettings(context);
        settings.setPatternViewHidingOn(true);
        settings.setShowMoreColorsOn(true);
        settings.setIncreaseGameSpeedOn(true);
        // Sound starts on, so one reversal turns it off.
        settings.reverseSoundOption();
        settings.setNeedShowingUserTutorial(false);
        // A fresh instance shows that each value reached storage.
        GameSettings stored = new GameSettings(context);
        assertTrue(stored.isPatternViewHidingOn() && stored.isShowMoreColorsOn() && stored.isIncreaseGameSpeedOn());
        // Faster drawing on sets the speed to 15; turning it off puts back the default 40.
        assertEquals(15, stored.getGameSpeed());
        assertFalse(stored.isSoundOn() || stored.needShowingUserTutorial());

        stored.setIncreaseGameSpeedOn(false);
        assertEquals(40, new GameSettings(context).getGameSpeed());
    }
}
