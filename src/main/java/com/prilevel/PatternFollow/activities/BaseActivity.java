/*
 * Shared base for the game's screens. On creation it takes the App, a Vibrator and an AndroidAudio
 * and picks slide transitions, then offers helpers that subclasses call for the looping music
 * track, per-id sound effects, the version label and the tutorial ShowcaseView. The music helpers
 * re-read the sound setting on every call, so setMusicTrack must have built gameTrack while sound
 * was on before playMusic or stopMusic run with sound on. Each sound id must be loaded with
 * setSoundFile before playSound or stopSound use it. buildShowCaseView builds the one
 * mShowCaseView on its first call, and later calls only retarget it for two exact subclasses.
 */
package com.prilevel.PatternFollow.activities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.RelativeLayout;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.bratania.android.lockpattern.LockPatternActivity;
import com.prilevel.PatternFollow.App;
import com.prilevel.PatternFollow.R;
import com.prilevel.PatternFollow.audio.AndroidAudio;
import com.prilevel.PatternFollow.audio.Music;
import com.prilevel.PatternFollow.audio.OnSoundStateListener;
import com.prilevel.PatternFollow.audio.Sound;
import com.prilevel.PatternFollow.constants.Preferences;
import com.prilevel.PatternFollow.constants.SoundConstants;
import com.prilevel.PatternFollow.custom_views.GameCustomTextView;

import java.util.HashMap;

public class BaseActivity extends Activity implements
		OnSoundStateListener {

	protected App mApplication;
	/**
	 * Holds 1 after a fresh onCreate and 2 after a restore or after the first onStart. With it,
	 * onStart plays the right-slide transition on every start except the first start of a freshly
	 * created screen.
	 */
	protected int onStartCount = 0;
	/**
	 * When true on a later buildShowCaseView call in LockPatternActivity, the tutorial is marked
	 * as no longer needed and the button text becomes the finish string.
	 */
	protected boolean isShowCaseOnLastStep;
	/**
	 * Set by subclasses once the tutorial ends. ChooseLevelActivity reads it to show level
	 * descriptions and to allow the language dialog.
	 */
	protected boolean isShowCaseDismissed;
	protected ShowcaseView mShowCaseView;
	
	protected Vibrator mVibrator;
	
	protected AndroidAudio mAudio;
	protected Music gameTrack;
	
	/**
	 * Created lazily by setSoundFile and keyed by SoundConstants ids. Loading the same id again
	 * replaces its entry.
	 */
	protected HashMap<Integer, Sound> soundsList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (App)getApplication();
		onStartCount = 1;
		mVibrator =(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		mAudio = new AndroidAudio(this);
		
		// A null bundle means a fresh launch, which gets the left-slide entry. A restored screen
		// starts the counter at 2, so its first onStart plays the right slide.
		if (savedInstanceState == null){
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}else{
			onStartCount = 2;
		}
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (onStartCount > 1) { 
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);			
		}else if (onStartCount == 1){
			// A fresh screen's first onStart only bumps the counter. Any later onStart, such as
			// returning from another screen, sees 2 and plays the right slide.
			onStartCount++;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// gameTrack stays null when sound was off at setMusicTrack time, hence the check.
		if (gameTrack != null)
			gameTrack.dispose();
	}
	
	protected void setAppVersionName(GameCustomTextView versionLabel){
		String appVersion;
		try {
			// The version_name resource is used as a format string and filled with the installed
			// versionName. If the package lookup fails, the def_version_name text is used instead.
			appVersion = String.format(getString(R.string.version_name),getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appVersion = getString(R.string.def_version_name);
		}
		
		if (versionLabel != null)
			versionLabel.setText(appVersion);
	}
	
	protected void buildShowCaseView(int target, OnShowcaseEventListener listener, int titleStringResource, int contentStringResource, int theme){
		// Only the first call builds the view, with the given listener and theme. Later calls
		// reuse it, so a screen that needs a fresh one must null mShowCaseView first, as
		// SplashActivity does in onPause.
		if (mShowCaseView == null){
			
			ViewTarget vt = new ViewTarget(target, this);
			mShowCaseView = new ShowcaseView.Builder(this,true)
            .setTarget(vt)
            .setContentTitle(titleStringResource)
            .setContentText(contentStringResource)
            .setStyle(theme)
            .setShowcaseEventListener(listener)
            .build();
			
			// Only on API 21 exactly, the button is moved to the bottom-left with a bottom margin
			// from the lockpattern dimension. The params are passed in so
			// changeShowCaseButtonPosition keeps that margin instead of its default one.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP){
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				int botMargin = (int)getResources().getDimension(com.bratania.android.lockpattern.R.dimen.user_guide_button_bottom_margin);
            	params.setMargins(0, 0, 0, botMargin);
            	
            	changeShowCaseButtonPosition(Preferences.SHOW_CASE_BUTTON_POSITION_BOTTOM_LEFT, params);
			}
		}else{
			// This is an exact class match, so a subclass of either activity gets neither branch,
			// and the call does nothing for it.
			if (this.getClass().equals(LockPatternActivity.class)){
				
				ViewTarget vt = new ViewTarget(target, this);
				mShowCaseView.setTarget(vt);
				mShowCaseView.setContentTitle(getString(titleStringResource));
				mShowCaseView.setContentText(getString(contentStringResource));
				mShowCaseView.setContentTextPosition(Preferences.SHOW_CASE_TEXT_DESCRIPTION_POSITION_CENTER_OF_SCREEN);
				mShowCaseView.invalidate();
				if (isShowCaseOnLastStep){
					mApplication.gameSettings.setNeedShowingUserTutorial(false);
					mShowCaseView.changeButtonText(getString(R.string.finish));
				}
				mShowCaseView.show();
				
			}else if (this.getClass().equals(ChooseLevelActivity.class)){
			
				ViewTarget vt = new ViewTarget(target, this);
				mShowCaseView.setTarget(vt);
				mShowCaseView.setContentTitle(getString(titleStringResource));
				mShowCaseView.setContentText(getString(contentStringResource));
				mShowCaseView.setContentTextPosition(Preferences.SHOW_CASE_TEXT_DESCRIPTION_POSITION_CENTER_OF_SCREEN);
				mShowCaseView.invalidate();
				
				mShowCaseView.show();
				
			}
		}				
	}
	
	/**
	 * Uses optionalPar as given, or else builds params with button_margin on all four sides. Then
	 * adds the alignment rules for pos. A pos outside the two cases adds no alignment rule.
	 * mShowCaseView must already exist.
	 */
	protected void changeShowCaseButtonPosition(int pos, RelativeLayout.LayoutParams optionalPar){
		int padding = (int) getResources()
				.getDimension(com.github.amlcurran.showcaseview.R.dimen.button_padding);
		
		RelativeLayout.LayoutParams params = null;
		
		if (optionalPar != null){
			params = optionalPar;
		}else{
			params = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        int margin = (int) getResources()
	                .getDimension(com.github.amlcurran.showcaseview.R.dimen.button_margin);
	        params.setMargins(margin, margin, margin, margin);
		}		
		
		// 1: bottom left corner, 2: top left corner
		switch(pos){
		case Preferences.SHOW_CASE_BUTTON_POSITION_BOTTOM_LEFT:
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			break;
		case Preferences.SHOW_CASE_BUTTON_POSITION_TOP_LEFT:
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			break;
		}
			
        mShowCaseView.setButtonPosition(params, padding);
	}
	
	protected void vibrate(long milliseconds){
		mVibrator.vibrate(milliseconds);
	}
	
	protected void setMusicTrack(String track){
		// With sound off, gameTrack is left as it was, which may be null.
		if (mApplication.gameSettings.isSoundOn()){
			gameTrack = mAudio.createMusic(track);
			gameTrack.setLooping(true);			
		}
		
	}
	
	protected void playMusic(){
		// With sound on, this needs gameTrack to have been created by setMusicTrack.
		if (mApplication.gameSettings.isSoundOn())
			gameTrack.play();
	}
	
	protected void stopMusic(){
		if (mApplication.gameSettings.isSoundOn())
			gameTrack.stop();
	}
	
	protected void setSoundFile(int sound){
		if (soundsList == null){
			soundsList = new HashMap<Integer, Sound>();
		}
		String file = null;
		// Maps the SoundConstants id to its file constant.
		switch(sound){
		case SoundConstants.ADD_DOT:
			file = SoundConstants.SOUND_ADD_DOT;
			break;
		case SoundConstants.START_GAME:
			file = SoundConstants.SOUND_START_GAME;
			break;
		case SoundConstants.COUNTER_WORKING:
			file = SoundConstants.SOUND_COUNTER_WORKING;
			break;
		case SoundConstants.ERROR_REPEATING:
			file = SoundConstants.SOUND_ERROR_REPEATING;
			break;
		case SoundConstants.WELL_DONE:
			file = SoundConstants.SOUND_WELL_DONE;
			break;
		case SoundConstants.UPDATE_DIALOG:
			file = SoundConstants.SOUND_UPDATE_DIALOG;
			break;
		}
		soundsList.put(sound, mAudio.createSound(file));
		
	}
	
	protected void playSound(int sound){
		// The id must have been loaded with setSoundFile first. Playback uses the shared
		// SOUNDS_VOLUME.
		soundsList.get(sound).play(SoundConstants.SOUNDS_VOLUME);
	}
	
	protected void stopSound(int sound){
		soundsList.get(sound).stop();
	}

	@Override
	public void onSoundOptionsChanged(boolean isSoundOn) {
		// Called after the setting has already flipped. Turning on creates the track if
		// setMusicTrack skipped it while sound was off. Turning off calls stop directly, because
		// stopMusic would now read sound as off and skip it.
		if (isSoundOn){
			if (gameTrack == null){
				setMusicTrack(SoundConstants.SOUND_GAME_TRACK);
			}
			playMusic();
		}else{
			gameTrack.stop();
		}
	}
	
}
