package com.prilevel.PatternFollow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as Android would under Robolectric: starts activities from the intents the app
 * sends, lets time pass, and reads what a screen shows.
 */
public final class AppDriver {

    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private AppDriver() {
    }

    /** Plays the device's part: the sound files decode to a short track. */
    public static void playDevicePart() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** Starts the manifest's launcher activity with the launcher intent. */
    public static Activity launch() {
        playDevicePart();
        stack.clear();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return start(intent);
    }

    /** Starts the activity that the app asked for last, or returns null when it asked for none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Starts the activity of the intent on top of the one that shows, as Android does. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty())
                stack.get(stack.size() - 1).pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses Back on the screen that shows; when it finishes, the one below it comes back. */
    public static Activity back() {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.get().onBackPressed();
        idle(0);
        if (!top.get().isFinishing())
            return top.get();
        top.pause();
        stack.remove(top);
        ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
        below.restart().resume();
        top.stop().destroy();
        return below.get();
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The texts that the screen shows now, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The tutorial's showcase while it shows, else null. */
    public static ShowcaseView showcase(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof ShowcaseView && decor.getChildAt(i).isShown())
                return (ShowcaseView) decor.getChildAt(i);
        return null;
    }

    /** Presses the showcase's button, as the user dismisses a tutorial step. */
    public static void dismissShowcase(Activity activity) {
        ShowcaseView showcase = showcase(activity);
        ViewGroup group = showcase;
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof android.widget.Button)
                group.getChildAt(i).performClick();
    }
}
