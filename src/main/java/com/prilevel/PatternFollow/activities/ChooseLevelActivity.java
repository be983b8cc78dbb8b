/*
 * Level-picker screen. onResume rebuilds the picker row from four level ids, the header and
 * description arrays and the stored ratings, and locks every level after the top unlocked one.
 * Only unlocked level views get their level id, so in onClick a locked view matches no level case
 * and blinks its lock. An unlocked view stores the temp level, temp experience and a copy of its
 * rating in gameSettings, then opens LockPatternActivity in create mode. The screen also toggles
 * sound, offers a language dialog that restarts the app at SplashActivity, confirms exit on back,
 * and steps through the tutorial via ChooseLevelShowCaseModel and the showcase callbacks.
 */
package com.prilevel.PatternFollow.activities;

import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.bratania.android.lockpattern.LockPatternActivity;
import com.prilevel.PatternFollow.R;
import com.prilevel.PatternFollow.constants.GameConstants;
import com.prilevel.PatternFollow.constants.SoundConstants;
import com.prilevel.PatternFollow.custom_views.GameCustomTextView;
import com.prilevel.PatternFollow.models.RatingModel;
import com.prilevel.PatternFollow.show_case_utils.ChooseLevelShowCaseModel;
import com.prilevel.PatternFollow.utils.BlinkAnimation;
import com.prilevel.PatternFollow.utils.GameUtil;

import java.util.ArrayList;

public class ChooseLevelActivity extends BaseActivity implements View.OnClickListener, OnShowcaseEventListener{
	
	private static final int REQ_CREATE_PATTERN = 1;
	private static final int REQ_ENTER_PATTERN = 2;
    
	private String[] levelHeaders;
	private String[] levelDescription;
	
	private LinearLayout picker;
	/**
	 * Reset to 0 at the start of every click. isFreePlayGame sets it to 1 during a level case,
	 * which selects the start-game path.
	 */
	private int allowToPlayGame; 
			
	private boolean doubleBackToExitPressedOnce;
	/**
	 * Set to true on each resume. Cleared just before a level starts, so onPause leaves the track
	 * playing while the game screen opens.
	 */
	private boolean needToStopMusic;
	
	private ImageView soundOnOffButton;
	
	private ChooseLevelShowCaseModel showCaseModel;
	
	private GameCustomTextView languageLabel;
	/**
	 * Length in milliseconds of the rating-bar fill animation.
	 */
	private static final int RATING_ANIMATION_TIME = 1500;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The track is only created here. Playback starts in onResume, and both steps are skipped
		// while sound is off.
		setContentView(R.layout.choose_level_layout);
		
		//Set music
		setMusicTrack(SoundConstants.SOUND_GAME_TRACK);
		
		picker = (LinearLayout)findViewById(R.id.level_picker);
		
		soundOnOffButton = (ImageView)findViewById(R.id.sound_on_off);
		
		languageLabel = (GameCustomTextView)findViewById(R.id.language_label);
		
		GameCustomTextView versionLabel = (GameCustomTextView)findViewById(R.id.app_version_label);
		setAppVersionName(versionLabel);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//Clear previous gained levels
		if (picker.getChildCount() > 0){
			picker.removeAllViews();			
		}
		
		needToStopMusic = true;
		
		//Resume game sound
		playMusic();
		
		
		//Set current sound state to the current sound view control
		soundOnOffButton.setImageDrawable(mApplication.gameSettings.isSoundOn() ? getResources().getDrawable(R.drawable.sound_accept) : getResources().getDrawable(R.drawable.sound_mute));
		
		allowToPlayGame = 0;
		
		// Position i here must match the i-th header, the i-th description and rating index i.
		// onClick looks ratings up by the level id minus the easy id, so easy maps to index 0.
		int[] levels = {
				GameConstants.GAME_EASY_LEVEL_ID,
				GameConstants.GAME_MEDIUM_LEVEL_ID,
				GameConstants.GAME_HARD_LEVEL_ID,
				GameConstants.GAME_MASTER_LEVEL_ID
		};	
		
		levelHeaders = getResources().getStringArray(R.array.level_headers);
		
		levelDescription = getResources().getStringArray(R.array.level_descriptions);
		
		languageLabel.setText(String.format(getString(R.string.language_label), mApplication.gameSettings.getCurrentLanguage().toUpperCase()));
		
		// Becomes true once the loop has passed the top unlocked level, and stays true for the
		// rest of the loop.
		boolean lockNextLevels = false; 
		
		for (int i = 0; i < levels.length; i++){
			View levelView = getLayoutInflater().inflate(R.layout.horizontal_slider_level_item, picker, false);
			
			GameCustomTextView levelH = (GameCustomTextView)levelView.findViewById(R.id.level_title);
			GameCustomTextView levelDesc = (GameCustomTextView)levelView.findViewById(R.id.level_description);
			
			ImageView lockImage = (ImageView)levelView.findViewById(R.id.lock_view);
			
			RatingBar ratingBar = (RatingBar)levelView.findViewById(R.id.user_rating_bar);
			
			float currentRating = mApplication.gameSettings.getGameRating().calculateRating(i);
			
			// A rating below 0.1 is set directly. Any higher value animates the RatingBar "rating"
			// property from 0 to that value over RATING_ANIMATION_TIME.
			if (currentRating < 0.1){
				ratingBar.setRating(currentRating);				
			}else{
				ObjectAnimator anim = ObjectAnimator.ofFloat(ratingBar,"rating",0f,currentRating);
				anim.setDuration(RATING_ANIMATION_TIME);
				anim.start();				
			}
			
			// Locked views keep their layout id, so onClick matches no level case for them and
			// only blinks the lock.
			if (lockNextLevels){
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){							
					levelView.setBackgroundDrawable(getResources().getDrawable(R.drawable.disable_level_click_effect));				
				}else{
					levelView.setBackground(getResources().getDrawable(R.drawable.disable_level_click_effect));
				}
				lockImage.setImageResource(R.drawable.lock);
				lockImage.setAlpha(1f);					
				
			}else{
				//assign id to proper level view to easy handle what to start user when click on it
				levelView.setId(levels[i]);
			}
			
			// This check comes after the lock decision, so the top unlocked level stays open and
			// only later ones lock. For example, if medium is the top unlocked level, easy and
			// medium are playable while hard and master are locked.
			if (mApplication.gameSettings.getTopLevelUnlocked() == levels[i]){
				lockNextLevels = true;
			}
			
			levelH.setText(levelHeaders[i]);
			// While the tutorial is pending and not dismissed, descriptions stay empty.
			// onShowcaseViewHide fills them in at the tutorial's last step.
			if (!mApplication.gameSettings.needShowingUserTutorial() || isShowCaseDismissed){
				levelDesc.setText(levelDescription[i]);
			}
			
			picker.addView(levelView);
			levelView.setOnClickListener(this);
			ratingBar.setOnClickListener(this);
		}	
		
		// A new ChooseLevelShowCaseModel is built on each resume while the tutorial is still
		// needed.
		if (mApplication.gameSettings.needShowingUserTutorial()){
			initShowCaseView();
		}
		
		languageLabel.setOnClickListener(this);
		soundOnOffButton.setOnClickListener(this);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		mApplication.applicationToast.finish();
		
		if (needToStopMusic){
			stopMusic();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		switch (requestCode) {
	        case REQ_ENTER_PATTERN:
	        	data.getIntExtra(LockPatternActivity.EXTRA_RETRY_COUNT, 0);
	        	break;
		default:
			
		}
	}
	
	@Override
	public void onClick(View v) {
		
		allowToPlayGame = 0;
		// The level cases fall through to the start-or-blink check below. The sound and language
		// cases return early.
		switch(v.getId()){
		
			case GameConstants.GAME_EASY_LEVEL_ID:
				
				mApplication.gameSettings.setTempGameLevel(GameConstants.GAME_EASY_LEVEL, false);
				// Each level passes its own random range to prepareUserGameExperience: 3–8, 5–10,
				// 8–13 and 12–15 for easy through master.
				prepareUserGameExperience(GameConstants.GAME_EASY_LEVEL_ID, 3, 8);
				
				break;
				
			case GameConstants.GAME_MEDIUM_LEVEL_ID:
				
				mApplication.gameSettings.setTempGameLevel(GameConstants.GAME_MEDIUM_LEVEL, false);
				prepareUserGameExperience(GameConstants.GAME_MEDIUM_LEVEL_ID, 5, 10);
					
				break;
			
			case GameConstants.GAME_HARD_LEVEL_ID:
				
				mApplication.gameSettings.setTempGameLevel(GameConstants.GAME_HARD_LEVEL, false);
				prepareUserGameExperience(GameConstants.GAME_HARD_LEVEL_ID, 8, 13);
					
				break;
			
			case GameConstants.GAME_MASTER_LEVEL_ID:
				mApplication.gameSettings.setTempGameLevel(GameConstants.GAME_MASTER_LEVEL, false);
				prepareUserGameExperience(GameConstants.GAME_MASTER_LEVEL_ID, 12, 15);
				
				break;
				
			case R.id.sound_on_off:
				
				// The icon shows the new state and the setting is flipped in both branches. Then
				// onSoundOptionsChanged receives the new value to start or stop the music.
				if	(mApplication.gameSettings.isSoundOn()){
					soundOnOffButton.setImageDrawable(getResources().getDrawable(R.drawable.sound_mute));
					mApplication.gameSettings.reverseSoundOption();
				}else{
					soundOnOffButton.setImageDrawable(getResources().getDrawable(R.drawable.sound_accept));
					mApplication.gameSettings.reverseSoundOption();
				}
				
				//Set Music on/off
				onSoundOptionsChanged(mApplication.gameSettings.isSoundOn());
				
				return;
				
			case R.id.language_label:
				
				// The language dialog is blocked while the tutorial is running and not yet
				// dismissed.
				if (mApplication.gameSettings.needShowingUserTutorial() && !isShowCaseDismissed) return;
				
				buildLanguageSelectDialog();
				return;
		}
		
		// This is above 0 only after one of the level cases ran during this click. Every other
		// click blinks the lock image instead.
		if (allowToPlayGame > 0){
			
			RatingModel rModel = new RatingModel();
			// Copies the max score and finished flag from the stored rating at index level id
			// minus easy id. Score and rating are copied only while the counter is unfinished;
			// otherwise rModel keeps its defaults.
			rModel.setMaxScore(mApplication.gameSettings.getGameRating().getLevelRatings().get(v.getId() - GameConstants.GAME_EASY_LEVEL_ID).getMaxScore());
			rModel.setRatingCounterFinish(mApplication.gameSettings.getGameRating().getLevelRatings().get(v.getId() - GameConstants.GAME_EASY_LEVEL_ID).isRatingCounterFinish());
			if (!mApplication.gameSettings.getGameRating().getLevelRatings().get(v.getId() - GameConstants.GAME_EASY_LEVEL_ID).isRatingCounterFinish()){
				rModel.setRatingScore(mApplication.gameSettings.getGameRating().getLevelRatings().get(v.getId() - GameConstants.GAME_EASY_LEVEL_ID).getRatingScore());
				rModel.setRating(mApplication.gameSettings.getGameRating().getLevelRatings().get(v.getId() - GameConstants.GAME_EASY_LEVEL_ID).getRating());
			}
			
			mApplication.gameSettings.setTempRatingModel(rModel);
			
			// Keeps onPause from stopping the track while the game screen opens.
			needToStopMusic = false;

			Intent intent = new Intent(ChooseLevelActivity.this, LockPatternActivity.class);
		    intent.setAction(LockPatternActivity.ACTION_CREATE_PATTERN);
		    startActivity(intent);
			
		}else{
			
			// Reached by any click that left allowToPlayGame at 0, such as a locked level. The
			// view's lock image blinks through a BlinkAnimation built with 5.
			ImageView lockImage = (ImageView)v.findViewById(R.id.lock_view);
			BlinkAnimation startButtonAnimation = new BlinkAnimation(5);
    		startButtonAnimation.animateView(lockImage);
			
    		return;
		}
	}
	
	/**
	 * In free-play mode, the experience is a GameUtil.randomNumber in the given range. Otherwise
	 * it is the stored user level experience. isFreePlayGame is called here, and its side effect
	 * sets allowToPlayGame.
	 */
	private void prepareUserGameExperience (int gameLevelId, int minRandomValue, int maxRandomValue){
		mApplication.gameSettings.setTempUserExperience(isFreePlayGame(gameLevelId)?
				GameUtil.randomNumber(minRandomValue, maxRandomValue) : 
				mApplication.gameSettings.getUserLevelExperience(), false);
	}
	
	private boolean isFreePlayGame(int currentGameID){
		// This assignment is what lets onClick take the start-game path after a level case.
		allowToPlayGame = 1;
		
		return mApplication.gameSettings.isGamePlayFreeGameWithoutUnlock();
	}
	
	@Override
	public void onShowcaseViewHide(ShowcaseView showcaseView) {
		// On the last tutorial step, the descriptions held back in onResume are filled in for
		// every picker child. The step counter always advances afterwards.
		if (showCaseModel.isUserGuideOnLastStep()){
			for (int i = 0; i < picker.getChildCount(); i++){
				GameCustomTextView ld = (GameCustomTextView)picker.getChildAt(i).findViewById(R.id.level_description);
				ld.setText(levelDescription[i]);
			}
			
		}
		
		showCaseModel.increaseShowCaseCounter();

	}

	@Override
	public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
		// When the guide is finished, the flag unlocks descriptions and the language dialog.
		// Otherwise the next step is shown with the model's advanced target and text.
		if (showCaseModel.isUserGuideFinish()){
			isShowCaseDismissed = true;
		}else{
			buildShowCase();
		}
		
	}

	@Override
	public void onShowcaseViewShow(ShowcaseView showcaseView) {		
		
	}
	
	private void buildLanguageSelectDialog(){
		
		// These codes are lower-cased before they are compared with, or stored as, the current
		// language.
		final ArrayList<String> items = new ArrayList<String>();
		items.add("EN");
		items.add("BG");
		
		AlertDialog.Builder alertdialogLangSelect = new AlertDialog.Builder(this);
		View convertView = getLayoutInflater().inflate(R.layout.select_item_language_dialog, null);
		alertdialogLangSelect.setView(convertView);
        ListView lv = (ListView) convertView.findViewById(R.id.language_list);
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.language_item_layout, items);
        lv.setAdapter(adapter);
		
		final Dialog dialog = alertdialogLangSelect.create();
		dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_angels_language_dialog));
		dialog.show();
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
											
				dialog.dismiss();
								
				// Picking the language already in use only closes the dialog.
				if (!items.get(position).toLowerCase().equals(mApplication.gameSettings.getCurrentLanguage())){
					mApplication.gameSettings.setCurrentLanguage(items.get(position).toLowerCase());
					
					// Restart the app from the splash screen so the new language is applied
					Intent mStartActivity = new Intent(getApplicationContext(), SplashActivity.class);
			        int mPendingIntentId = 123456;
			        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same id.
			        // The alarm fires about 100 ms later. System.exit ends the process first, so
			        // SplashActivity then opens in a fresh process.
			        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
			        AlarmManager mgr = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
			        System.exit(0);
				}			            			   
				
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
		// Back does not leave the screen directly. Yes finishes it, and no only closes the dialog.
		new AlertDialog.Builder(this)
	    .setMessage(getResources().getString(R.string.exit_warning))
	    .setCancelable(false)
	    .setPositiveButton(getResources().getString(android.R.string.yes), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	ChooseLevelActivity.this.finish();
	        }
	    })
	    .setNegativeButton(getResources().getString(android.R.string.no), null)
	    .setTitle(getResources().getString(R.string.app_name))
	    .setIcon(getResources().getDrawable(R.drawable.ic_launcher))
	    .show();
	}
	
	/**
	 * Shows whatever step showCaseModel currently points at. buildShowCaseView builds the view on
	 * the first step and retargets it after that.
	 */
	private void buildShowCase(){
		buildShowCaseView(showCaseModel.getTarget(), this, showCaseModel.getHeader(), showCaseModel.getDescription(), showCaseModel.getTheme());			
	}
	
	private void initShowCaseView(){
		// Tablets get the tablet showcase theme, and other devices get the phone theme.
		int theme = GameUtil.isTablet(this) ? com.github.amlcurran.showcaseview.R.style.TabletCustomShowcaseTheme2 : com.github.amlcurran.showcaseview.R.style.CustomShowcaseTheme2;									
		showCaseModel = new ChooseLevelShowCaseModel(theme);
		buildShowCase();				
	}
	
}
