package com.prilevel.PatternFollow;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a user would and prints what each screen shows. Run by the
 * README's start command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        Activity splash = AppDriver.launch();
        print(splash);
        while (AppDriver.showcase(splash) != null) {
            AppDriver.dismissShowcase(splash);
            print(splash);
        }
        AppDriver.idle(5000);
        Activity levels = AppDriver.next();
        print(levels);
        while (AppDriver.showcase(levels) != null) {
            AppDriver.dismissShowcase(levels);
            print(levels);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : AppDriver.texts(activity))
            System.out.println("   " + text);
    }
}
