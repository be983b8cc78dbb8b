/*
 * Drives the app from its launch through the splash, the first-run tutorial and level selection,
 * checking locked levels and ratings, sound, the language switch with its restart, and the exit
 * dialog. Each test prepares the application's shared GameSettings first, then launches through
 * AppDriver, lets app time pass and takes the next activity it opened. Private fields are read
 * through reflection, and a SecurityManager turns the app's exit into an exception the test
 * catches.
 */
package com.prilevel.PatternFollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bratania.android.lockpattern.LockPatternActivity;
import com.prilevel.PatternFollow.activities.ChooseLevelActivity;
import com.prilevel.PatternFollow.activities.SplashActivity;
import com.prilevel.PatternFollow.audio.Music;
import com.prilevel.PatternFollow.game.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPendingIntent;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The splash, the first-run tutorial, level selection, sound, language and leaving,
 * each driven from the app's start as a user drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /**
     * Switches the tutorial off, then waits out the 5 s splash to reach level selection.
     */
    private Activity openLevelSelection() {
        app().gameSettings.setNeedShowingUserTutorial(false);
        AppDriver.launch();
        AppDriver.idle(5000);
        return AppDriver.next();
    }

    @Test
    public void startShowsSplashThenLevelSelection() {
        app().gameSettings.setNeedShowingUserTutorial(false);
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(AppDriver.texts(splash).contains("Follow the pattern"));
        assertTrue(AppDriver.texts(splash).contains("Version 1.0"));
        // The winner image stays hidden while not all levels are unlocked.
        assertEquals(View.GONE, splash.findViewById(R.id.winner_image).getVisibility());

        // At 4.9 s nothing has opened yet; the last 100 ms finishes the splash and opens level
        // selection.
        AppDriver.idle(4900);
        assertNull(AppDriver.next());
        AppDriver.idle(100);
        assertTrue(splash.isFinishing());
        Activity levels = AppDriver.next();
        assertTrue(levels instanceof ChooseLevelActivity);
        assertEquals(4, ((LinearLayout) levels.findViewById(R.id.level_picker)).getChildCount());
    }

    @Test
    public void winnerImageBouncesOnceAllLevelsAreUnlocked() {
        app().gameSettings.setUserUnlockedAllLevels(true);
        Activity splash = AppDriver.launch();
        View winner = splash.findViewById(R.id.winner_image);
        assertEquals(View.VISIBLE, winner.getVisibility());
    }

    @Test
    public void firstRunTutorialWalksSplashAndLevelSelection() {
        Activity splash = AppDriver.launch();
        // With the tutorial on, the header stays hidden while a welcome step shows.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_header_text).getVisibility());
        assertTrue(AppDriver.texts(splash).contains("Welcome"));
        // Even after 10 s the splash does not move on while its step is open.
        AppDriver.idle(10000);
        assertNull("the splash waits for the tutorial", AppDriver.next());

        AppDriver.dismissShowcase(splash);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_header_text).getVisibility());
        AppDriver.idle(1000);
        Activity levels = AppDriver.next();
        assertTrue(levels instanceof ChooseLevelActivity);

        LinearLayout picker = levels.findViewById(R.id.level_picker);
        assertTrue(AppDriver.texts(levels).contains("Language"));
        // Level descriptions stay empty and the language label does nothing until the level
        // selection steps are dismissed.
        assertEquals("", ((TextView) picker.getChildAt(0).findViewById(R.id.level_description)).getText().toString());
        levels.findViewById(R.id.language_label).performClick();
        assertNull("language is blocked while the tutorial runs", ShadowAlertDialog.getLatestAlertDialog());

        AppDriver.dismissShowcase(levels);
        assertTrue(AppDriver.texts(levels).contains("Levels"));
        AppDriver.dismissShowcase(levels);
        assertNull(AppDriver.showcase(levels));
        // After both steps on level selection no showcase remains and the descriptions fill in.
        assertEquals("A 3 x 3 grid and short patterns.",
                ((TextView) picker.getChildAt(0).findViewById(R.id.level_description)).getText().toString());
        levels.findViewById(R.id.language_label).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue("the game screen's steps are still to come", app().gameSettings.needShowingUserTutorial());
    }

    @Test
    public void levelsAboveTheTopUnlockedOneAreLockedAndOpenOnesStartTheGame() {
        GameSettings settings = app().gameSettings;
        // The first level's id is 100, so 101 unlocks the first two levels.
        settings.setTopLevelUnlocked(101);
        settings.getGameRating().getLevelRatings().get(0).setRatingScore(
                settings.getGameRating().getLevelRatings().get(0).getMaxScore() / 2);
        Activity levels = openLevelSelection();
        AppDriver.idle(2000);
        LinearLayout picker = levels.findViewById(R.id.level_picker);
        // Half of the max score shows as 2.5 on the rating bar.
        assertEquals(2.5f, ((RatingBar) picker.getChildAt(0).findViewById(R.id.user_rating_bar)).getRating(), 0.01f);
        for (int i = 0; i < 4; i++) {
            ImageView lock = picker.getChildAt(i).findViewById(R.id.lock_view);
            // Locked levels, positions 2 and 3, show a lock and have no id, while open ones get
            // 100 + position.
            assertEquals(i >= 2, lock.getDrawable() != null);
            assertEquals(i >= 2 ? View.NO_ID : 100 + i, picker.getChildAt(i).getId());
        }

        picker.getChildAt(3).performClick();
        // Tapping a locked level animates its lock and opens nothing.
        assertNotNull("a locked level blinks its lock", picker.getChildAt(3).findViewById(R.id.lock_view).getAnimation());
        assertNull(AppDriver.next());

        // The temporary experience is cleared so that the next click has to set it.
        settings.setTempUserExperience(0, false);
        picker.getChildAt(1).performClick();
        // Position 1 is level 4.
        assertEquals(4, settings.getTempGameLevel());
        assertEquals("the top unlocked level plays the stored experience", settings.getUserLevelExperience(), settings.getTempUserExperience());
        picker.getChildAt(3).performClick();
        Activity game = AppDriver.next();
        assertNull("a locked level tapped before the screen pauses starts nothing", AppDriver.next());
        assertTrue(game instanceof LockPatternActivity);
        assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, game.getIntent().getAction());
    }

    @Test
    public void soundButtonFlipsIconMusicAndStoredChoice() throws Exception {
        Activity levels = openLevelSelection();
        // gameTrack is a private field of the activity's superclass.
        Field track = levels.getClass().getSuperclass().getDeclaredField("gameTrack");
        track.setAccessible(true);
        Music music = (Music) track.get(levels);
        assertTrue(music.isPlaying());

        ImageView sound = levels.findViewById(R.id.sound_on_off);
        sound.performClick();
        // Each click flips the icon, the music and the stored choice together.
        assertEquals(R.drawable.sound_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertFalse(music.isPlaying());
        assertFalse(new GameSettings(levels).isSoundOn());

        sound.performClick();
        assertEquals(R.drawable.sound_accept, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertTrue("music plays again after a stop", music.isPlaying());
        assertTrue(new GameSettings(levels).isSoundOn());
    }

    @Test
    public void soundOffHoldsOnTheNextStart() throws Exception {
        // Turns sound off, then reruns the application's onCreate before launching.
        app().gameSettings.reverseSoundOption();
        app().onCreate();
        Activity levels = openLevelSelection();
        ImageView sound = levels.findViewById(R.id.sound_on_off);
        assertEquals(R.drawable.sound_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
        // One click starts the music even though the app started muted.
        sound.performClick();
        Field track = levels.getClass().getSuperclass().getDeclaredField("gameTrack");
        track.setAccessible(true);
        assertTrue(((Music) track.get(levels)).isPlaying());
    }

    @Test
    public void languageChangeStoresItAndRestartsInBulgarian() {
        Activity levels = openLevelSelection();
        // Position 0 picks en, the current language, so nothing is stored or scheduled.
        pickLanguage(levels, 0);
        assertEquals("en", app().gameSettings.getCurrentLanguage());
        AlarmManager alarms = (AlarmManager) levels.getSystemService(Context.ALARM_SERVICE);
        assertNull("picking the current language changes nothing", shadowOf(alarms).getNextScheduledAlarm());

        pickLanguage(levels, 1);
        assertEquals("bg", new GameSettings(levels).getCurrentLanguage());
        // Picking position 1 stores bg and schedules an alarm whose pending intent reopens
        // SplashActivity.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        ShadowPendingIntent restart = shadowOf(alarm.operation);
        assertEquals(SplashActivity.class.getName(), restart.getSavedIntent().getComponent().getClassName());

        // The restart is imitated: onCreate runs again and the saved intent is started.
        app().onCreate();
        Activity splash = AppDriver.start(restart.getSavedIntent());
        assertTrue(AppDriver.texts(splash).toString(), AppDriver.texts(splash).contains("Версия 1.0"));
        AppDriver.idle(5000);
        Activity bgLevels = AppDriver.next();
        List<String> texts = AppDriver.texts(bgLevels);
        // Level selection now shows its language label and level names in Bulgarian.
        assertTrue(texts.toString(), texts.contains("Език: BG") && texts.contains("Лесно"));
    }

    private void pickLanguage(Activity levels, int position) {
        levels.findViewById(R.id.language_label).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.language_list);
        // The language pick ends with the app exiting; the current manager is kept so finally can
        // put it back.
        SecurityManager keep = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            // The item click runs the language change, with the position also passed as the item
            // id.
            list.performItemClick(list.getChildAt(position), position, position);
        } catch (SecurityException exitKept) {
            // The app exits after scheduling its restart; the test JVM stays.
        } finally {
            System.setSecurityManager(keep);
        }
        // The dialog is gone after a pick.
        assertFalse(dialog.isShowing());
    }

    /**
     * Allows every permission check, so installing and restoring managers still works, but turns
     * System.exit into a SecurityException.
     */
    private static class NoExit extends SecurityManager {
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void backAsksToConfirmLeaving() {
        Activity levels = openLevelSelection();
        levels.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(levels.getString(R.string.exit_warning), shadowOf(dialog).getMessage().toString());
        // Negative keeps level selection open; idle(0) runs the work the click queued.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(0);
        assertFalse(levels.isFinishing());

        levels.onBackPressed();
        // Positive finishes level selection.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(0);
        assertTrue(levels.isFinishing());
    }
}
