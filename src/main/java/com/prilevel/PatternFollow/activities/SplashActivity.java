/*
 * Splash screen that, after a delay posted on a Handler, opens ChooseLevelActivity and finishes
 * itself. While the tutorial is still needed, onResume shows an intro showcase instead, and the
 * delayed start is posted, with 1000 ms, only when that showcase finishes hiding while the screen
 * is still resumed. onPause hides and drops the showcase and removes any pending start, so each
 * resume begins again.
 */
package com.prilevel.PatternFollow.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.prilevel.PatternFollow.R;
import com.prilevel.PatternFollow.custom_views.GameCustomTextView;
import com.prilevel.PatternFollow.utils.GameUtil;

public class SplashActivity extends BaseActivity implements OnShowcaseEventListener{
	
	/**
	 * Static, so once the tutorial has set it to 1000 it stays 1000 for later splash screens in
	 * the same process.
	 */
	private static int splashDelay = 5000;
	private Handler handler;
	private Runnable chooseLevelRunnable;
	/**
	 * onPause itself hides the showcase, and this flag keeps that hide from posting a start.
	 */
	private boolean isPauseExecuted;	
	private GameCustomTextView headerText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		handler = new Handler();
		chooseLevelRunnable = getChooseLevelRunnable();
		headerText = (GameCustomTextView)findViewById(R.id.splash_header_text);
		
		GameCustomTextView versionLabel = (GameCustomTextView)findViewById(R.id.app_version_label);
		setAppVersionName(versionLabel);
		
		// Shows and bounces the winner image once every level has been unlocked.
		if (mApplication.gameSettings.isUserUnlockedAllLevels()){
			showWinnerImage();
		}
		
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		isPauseExecuted = false;
		int theme = GameUtil.isTablet(this) ? com.github.amlcurran.showcaseview.R.style.TabletCustomShowcaseTheme2 : com.github.amlcurran.showcaseview.R.style.CustomShowcaseTheme2;
		
		if (mApplication.gameSettings.needShowingUserTutorial()){
			
			buildShowCaseView(R.id.app_version_label, this, R.string.start_user_tutorial_header, R.string.start_user_tutorial_description, theme);
			
		}else{
			startGameLevelSelection();
		}
		
		
	}
	
	private void startGameLevelSelection(){
		handler.postDelayed(chooseLevelRunnable, splashDelay);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		
		isPauseExecuted = true;
		
		if (mApplication.gameSettings.needShowingUserTutorial()){
			mShowCaseView.hide();
			
			// Nulled so the next buildShowCaseView builds a new view. For this class, a call with
			// an existing view does nothing.
			mShowCaseView = null;
		}
		
		handler.removeCallbacks(chooseLevelRunnable);

	}
	
	private Runnable getChooseLevelRunnable(){
		return new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this, ChooseLevelActivity.class);
				startActivity(intent);
				finish();
			}
		};
	}

	@Override
	public void onShowcaseViewHide(ShowcaseView showcaseView) {
		headerText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onShowcaseViewShow(ShowcaseView showcaseView) {
		// The header is hidden while the showcase is on screen and shown again when it hides.
		headerText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
		if (!isPauseExecuted){
			splashDelay = 1000;
			startGameLevelSelection();
		}
		
	}
	
	private void showWinnerImage(){
		ImageView winnerImage = (ImageView)findViewById(R.id.winner_image);
		winnerImage.setVisibility(View.VISIBLE);
		
		Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce_text);
    	winnerImage.startAnimation(bounce);	
	}
		
}
