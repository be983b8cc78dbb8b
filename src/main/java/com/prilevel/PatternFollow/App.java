package com.prilevel.PatternFollow;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.prilevel.PatternFollow.game.GameSettings;
import com.prilevel.PatternFollow.utils.CustomToast;

import java.util.Locale;

/**
 * The manifest's application class. It holds the game settings and the toast that every screen
 * shares, and it puts the stored language on the app's resources before the first screen starts.
 */
public class App extends Application {

	public GameSettings gameSettings;
	public CustomToast applicationToast;

	@Override
	public void onCreate() {
		super.onCreate();
		gameSettings = new GameSettings(this);
		applicationToast = new CustomToast();

		Locale locale = new Locale(gameSettings.getCurrentLanguage());
		Locale.setDefault(locale);
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		config.setLocale(locale);
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

}
