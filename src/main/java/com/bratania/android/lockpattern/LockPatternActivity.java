/*
 * Runs one round of the pattern game on a LockPatternView, with one Handler stepping the round
 * through three runnables in turn. Start or Confirm calls startNewGame, which builds a
 * GameRandomCreator and hands off to startAutomaticDrawing. There drawPatternRunnable feeds Game's
 * synthetic touches into the view until the drawing ends, and countdownRunnable then ticks once a
 * second until startUserTurn lets real touches through. The view's onPatternDetected callback
 * compares the user's cells with the creator's: a match runs scoreCounterRunnable and then
 * recordWonGame, and a loss replays from a clone of the creator. The gameState field gates
 * touches, clicks and pattern checks, and onPause cancels whatever the Handler still holds.
 */
package com.bratania.android.lockpattern;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.prilevel.PatternFollow.R;
import com.prilevel.PatternFollow.activities.BaseActivity;
import com.prilevel.PatternFollow.constants.GameConstants;
import com.prilevel.PatternFollow.constants.Preferences;
import com.prilevel.PatternFollow.constants.SoundConstants;
import com.prilevel.PatternFollow.custom_views.GameCustomTextView;
import com.prilevel.PatternFollow.dialogs.NewBestRatingDialog;
import com.prilevel.PatternFollow.dialogs.UpdateGameDialog;
import com.prilevel.PatternFollow.game.Game;
import com.prilevel.PatternFollow.game.GameCell;
import com.prilevel.PatternFollow.game.GameRandomCreator;
import com.prilevel.PatternFollow.game.GameScoreCounter;
import com.prilevel.PatternFollow.game.GameSettings;
import com.prilevel.PatternFollow.game.GameStartCounter;
import com.prilevel.PatternFollow.interfaces.OnAnimationListener;
import com.prilevel.PatternFollow.interfaces.OnUpdateLevelDialogFinishListener;
import com.prilevel.PatternFollow.models.RatingModel;
import com.prilevel.PatternFollow.show_case_utils.GamePlayShowCaseModel;
import com.prilevel.PatternFollow.utils.FadeInFadeOutAnimation;
import com.prilevel.PatternFollow.utils.GameUtil;
import com.prilevel.PatternFollow.utils.ShowMoreColorsAnimationEngine;

import java.util.List;

/**
 * The game screen. Start (and Next after a game) has the app draw a random pattern on the grid by
 * itself, then a countdown runs and the user repeats the pattern. A match counts the score up and
 * records the won game; three misses lose the game and replay the same pattern.
 */
public class LockPatternActivity extends BaseActivity implements OnShowcaseEventListener,
		OnUpdateLevelDialogFinishListener, OnAnimationListener, View.OnClickListener,
		LockPatternView.OnPatternListener {

	/**
	 * Prefixed with the fully qualified class name, as Android intent actions and extras
	 * conventionally are.
	 */
	public static final String ACTION_CREATE_PATTERN = LockPatternActivity.class.getName() + ".create_pattern";
	public static final String EXTRA_RETRY_COUNT = LockPatternActivity.class.getName() + ".retry_count";

	/**
	 * gameState mixes these two with GameConstants.GAME_AUTOMATIC_DRAWING and GAME_USER_DRAWING,
	 * so all four values have to be distinct for the checks in onClick, onPause, onTouch and
	 * onPatternDetected to tell the states apart.
	 */
	private static final int GAME_NOT_RUNNING = 0;
	private static final int GAME_SCORE_COUNTING = 3;
	/**
	 * Milliseconds between countdown ticks.
	 */
	private static final int COUNTER_STEP = 1000;
	/**
	 * Milliseconds between a lost game's toast and the start of its replay.
	 */
	private static final int REPLAY_DELAY = 1000;
	private static final long VIBRATE_TIME = 300;
	/**
	 * Path colours for onShakeAnimationExecute to pick from; each drawing starts with index 0.
	 */
	private static final int[] PATH_COLORS = { 0xFF4FC3F7, 0xFFFFEB3B, 0xFFE040FB, 0xFFFF9800, 0xFF76FF03 };

	private GameSettings gameSettings;
	private LockPatternView lockPatternView;
	private GameCustomTextView infoText;
	private ImageView patternViewHidingIcon;
	private ImageView showMoreColorsIcon;
	private ImageView increaseSpeedIcon;
	private View startButton;
	private View confirmButton;
	private View background;
	/**
	 * Created on the main thread, so every posted runnable runs there; because drawing, countdown,
	 * score count and replay all go through this one Handler, removeCallbacksAndMessages(null)
	 * cancels them together.
	 */
	private Handler handler;

	/**
	 * Holds the pattern the user has to repeat; isPatternRepeated reads its cells, and a loss
	 * keeps a clone of it so the replay draws the same pattern.
	 */
	private GameRandomCreator creator;
	/**
	 * Rebuilt for each drawing, including each replay, and supplies the synthetic touch events,
	 * the miss count and the score counter.
	 */
	private Game game;
	private GameStartCounter startCounter;
	private ShowMoreColorsAnimationEngine colorsEngine;
	/**
	 * Stays null when no tutorial is due, which is why the steps that show showcases check it
	 * first.
	 */
	private GamePlayShowCaseModel showCaseModel;
	private int gameState;
	/**
	 * Counts down only for the tries-left toast; whether the game is lost is decided by
	 * Game.isPatternCoveredUnsuccessful.
	 */
	private int triesLeft;
	private int pathColorIndex;
	/**
	 * True only for a drawing started by replayRunnable; startCountdown passes it on to
	 * GameStartCounter.
	 */
	private boolean isReplay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_pattern_activity);
		gameSettings = mApplication.gameSettings;
		handler = new Handler();

		// Loads each sound id from ADD_DOT through UPDATE_DIALOG inclusive, so a sound whose id
		// lies outside that range is not loaded here.
		for (int sound = SoundConstants.ADD_DOT; sound <= SoundConstants.UPDATE_DIALOG; sound++)
			setSoundFile(sound);

		lockPatternView = (LockPatternView) findViewById(R.id.view_lock_pattern);
		infoText = (GameCustomTextView) findViewById(R.id.textview_info);
		patternViewHidingIcon = (ImageView) findViewById(R.id.option_pattern_view_hiding);
		showMoreColorsIcon = (ImageView) findViewById(R.id.option_show_more_colors);
		increaseSpeedIcon = (ImageView) findViewById(R.id.option_increase_speed);
		startButton = findViewById(R.id.start_game_button);
		confirmButton = findViewById(R.id.button_confirm);
		background = findViewById(R.id.game_background);

		// All five views share onClick, which tells them apart by view id.
		for (View v : new View[] { patternViewHidingIcon, showMoreColorsIcon, increaseSpeedIcon, startButton, confirmButton })
			v.setOnClickListener(this);
		lockPatternView.setOnPatternListener(this);
		// The user's touches reach the grid only on the user's turn; the automatic drawing calls
		// onTouchEvent directly.
		lockPatternView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch before the view's own onTouchEvent sees it;
				// drawPatternRunnable bypasses this listener by calling onTouchEvent itself.
				return gameState != GameConstants.GAME_USER_DRAWING;
			}
		});
		// startNewGame sets the size again, since onUpdateGameDialogFinish can change the level
		// between games.
		lockPatternView.setGridSize(getGridSize());
		infoText.setText(R.string.press_start);
		showOptionIcons();

		if (gameSettings.needShowingUserTutorial()) {
			int theme = GameUtil.isTablet(this) ? com.github.amlcurran.showcaseview.R.style.TabletCustomShowcaseTheme2 : com.github.amlcurran.showcaseview.R.style.CustomShowcaseTheme2;
			showCaseModel = new GamePlayShowCaseModel(theme);
			buildShowCase();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels any pending drawing step, countdown tick, score step or replay.
		handler.removeCallbacksAndMessages(null);
		stopColorsEngine();
		// A drawing, countdown or score count that the pause cut off ends here; Next starts anew.
		if (gameState != GAME_NOT_RUNNING && gameState != GameConstants.GAME_USER_DRAWING) {
			gameState = GAME_NOT_RUNNING;
			// Confirm calls startNewGame without checking gameState, so it is the way to begin
			// again after the cut-off.
			confirmButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.start_game_button) {
			// Start is ignored while the tutorial blocks clicks or a game is under way.
			if ((showCaseModel != null && showCaseModel.isBlockClickEvent()) || gameState != GAME_NOT_RUNNING)
				return;
			// Start is hidden from here on; later games begin from Confirm.
			startButton.setVisibility(View.GONE);
			startNewGame();
		} else if (id == R.id.button_confirm) {
			// Cancels a pending replay or score count first, so it cannot run alongside the new
			// drawing.
			handler.removeCallbacksAndMessages(null);
			stopColorsEngine();
			startNewGame();
		} else if (gameState == GAME_NOT_RUNNING) {
			if (id == R.id.option_pattern_view_hiding)
				gameSettings.setPatternViewHidingOn(!gameSettings.isPatternViewHidingOn());
			else if (id == R.id.option_show_more_colors)
				gameSettings.setShowMoreColorsOn(!gameSettings.isShowMoreColorsOn());
			else if (id == R.id.option_increase_speed)
				gameSettings.setIncreaseGameSpeedOn(!gameSettings.isIncreaseGameSpeedOn());
			showOptionIcons();
		}
	}

	private void showOptionIcons() {
		// Full alpha marks an option as on, 30 alpha as off.
		patternViewHidingIcon.setAlpha(gameSettings.isPatternViewHidingOn() ? GameConstants.ALPHA_FULL : GameConstants.ALPHA_30);
		showMoreColorsIcon.setAlpha(gameSettings.isShowMoreColorsOn() ? GameConstants.ALPHA_FULL : GameConstants.ALPHA_30);
		increaseSpeedIcon.setAlpha(gameSettings.isIncreaseGameSpeedOn() ? GameConstants.ALPHA_FULL : GameConstants.ALPHA_30);
	}

	private int getGridSize() {
		// The level value is used directly as the grid's side, so a level value of 4 gives a 4 x 4
		// grid; the master level borrows the hard level's size.
		return gameSettings.getTempGameLevel() == GameConstants.GAME_MASTER_LEVEL ? GameConstants.GAME_HARD_LEVEL : gameSettings.getTempGameLevel();
	}

	private void startNewGame() {
		lockPatternView.setGridSize(getGridSize());
		// The cell size is in pixels and the float cast keeps the fraction: a width of 1000 on a 3
		// x 3 grid gives 333.33 rather than 333.
		creator = new GameRandomCreator(gameSettings.getTempGameLevel(), gameSettings.getTempUserExperience(), 0, 0,
				(float) lockPatternView.getWidth() / getGridSize(), getResources().getDisplayMetrics().density);
		// A new game is a fresh pattern, so the countdown is not told it is a replay.
		isReplay = false;
		// INVISIBLE keeps the button's space in the layout while it is hidden.
		confirmButton.setVisibility(View.INVISIBLE);
		startAutomaticDrawing();
	}

	/**
	 * Shared by a new game and a replay; the caller sets creator and isReplay beforehand.
	 */
	private void startAutomaticDrawing() {
		game = new Game(creator, gameSettings, getString(R.string.score_prefix));
		triesLeft = GameConstants.LIMIT_OF_UNSUCCESSFUL_TRIES;
		// Clears a fade left on the grid by the hiding option before the new drawing shows.
		lockPatternView.clearAnimation();
		lockPatternView.clearPattern();
		pathColorIndex = 0;
		lockPatternView.setPathColor(PATH_COLORS[0]);
		// Blocks the user's touches and makes onPatternDetected ignore the pattern that the
		// drawing's own UP event reports.
		gameState = GameConstants.GAME_AUTOMATIC_DRAWING;
		infoText.setText(R.string.watch_pattern);
		// The colour engine is created anew for each drawing, and stopColorsEngine drops it again.
		if (gameSettings.isShowMoreColorsOn()) {
			colorsEngine = new ShowMoreColorsAnimationEngine(background, lockPatternView, this);
			colorsEngine.executeAnimation();
		}
		// The first drawing step runs as soon as the main looper gets to it, not after a
		// game-speed delay.
		handler.post(drawPatternRunnable);
	}

	private final Runnable drawPatternRunnable = new Runnable() {
		@Override
		public void run() {
			// Each run advances Game by one step and sends its touch through the view's normal
			// touch handling, so the drawn cells, sounds and listener calls match a real drawing.
			game.update();
			MotionEvent event = MotionEvent.obtain(game.getDrawPatternDownTime(), game.getDrawPatternEventTime(),
					game.getAction(), game.getDrawPatternXCoordinate(), game.getDrawPatternYCoordinate(), game.getMetaState());
			lockPatternView.onTouchEvent(event);
			// obtain takes the event from Android's pool, so it is handed back once the view is
			// done with it.
			event.recycle();
			if (game.isAutomaticallyDrawPatternFinish())
				startCountdown();
			else
				handler.postDelayed(this, gameSettings.getGameSpeed());
		}
	};

	private void startCountdown() {
		startCounter = new GameStartCounter(gameSettings.getTempGameLevel(), gameSettings.getTempUserExperience(),
				gameSettings.isPatternViewHidingOn());
		// Must be set before resetCounter, which may start from a different value for a replay.
		startCounter.setPrepareCounterToShowReplay(isReplay);
		startCounter.resetCounter();
		// The hiding option fades the grid out for the countdown; startUserTurn fades it back in.
		if (gameSettings.isPatternViewHidingOn())
			new FadeInFadeOutAnimation().animateView(lockPatternView, false);
		if (colorsEngine != null) {
			colorsEngine.stopAnimation();
			// Tells the engine the drawing is over, so its later run in startUserTurn behaves
			// accordingly.
			colorsEngine.setAutomaticDrawFinish(true);
		}
		infoText.setText(startCounter.toString());
		playGameSound(SoundConstants.COUNTER_WORKING);
		// The first tick comes one COUNTER_STEP after the first value shows.
		handler.postDelayed(countdownRunnable, COUNTER_STEP);
	}

	private final Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			startCounter.decrementCounter();
			// Finish is checked before the new value is shown, so the last decrement goes straight
			// to the user's turn.
			if (startCounter.isGameCounterFinish()) {
				startUserTurn();
				return;
			}
			// GO stays on screen until the counter finishes.
			if (startCounter.getCounterTime() >= -1) {
				infoText.setText(startCounter.toString());
				// Reaching -1 plays the start sound; earlier ticks play the counter sound, and
				// ticks below -1 change neither text nor sound but are still re-posted until the
				// counter finishes.
				playGameSound(startCounter.getCounterTime() == -1 ? SoundConstants.START_GAME : SoundConstants.COUNTER_WORKING);
			}
			handler.postDelayed(this, COUNTER_STEP);
		}
	};

	private void startUserTurn() {
		gameState = GameConstants.GAME_USER_DRAWING;
		// Removes the automatically drawn pattern so the user begins on an empty grid.
		lockPatternView.clearPattern();
		infoText.setText(R.string.repeat_pattern);
		if (gameSettings.isPatternViewHidingOn())
			new FadeInFadeOutAnimation().animateView(lockPatternView, true);
		if (colorsEngine != null)
			colorsEngine.executeAnimation();
		// Tutorial step 3 belongs to the moment the user first has to draw.
		if (showCaseModel != null && showCaseModel.getShowCaseCounter() == 3)
			buildShowCase();
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		// The view calls this during the automatic drawing as well, so the pattern sounds as it
		// appears.
		playGameSound(SoundConstants.ADD_DOT);
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		// Ignores the synthetic drawing's UP and any pattern completed during the score count.
		if (gameState != GameConstants.GAME_USER_DRAWING)
			return;
		if (isPatternRepeated(pattern))
			onPatternMatched();
		else
			onPatternMissed();
	}

	/**
	 * Order matters as well as membership; view cells are 0-based while GameCell is 1-based, so
	 * view cell (row 0, column 2) matches GameCell (1, 3).
	 */
	private boolean isPatternRepeated(List<LockPatternView.Cell> pattern) {
		List<GameCell> cells = creator.getCells();
		// A pattern of a different length never matches, which also covers patterns longer than
		// the creator's.
		if (pattern.size() != cells.size())
			return false;
		for (int i = 0; i < cells.size(); i++) {
			if (pattern.get(i).row + 1 != cells.get(i).getRow() || pattern.get(i).column + 1 != cells.get(i).getColumn())
				return false;
		}
		return true;
	}

	private void onPatternMatched() {
		// A state other than GAME_USER_DRAWING makes onTouch consume touches, so the grid freezes
		// on the matched pattern while the score counts.
		gameState = GAME_SCORE_COUNTING;
		stopColorsEngine();
		playGameSound(SoundConstants.WELL_DONE);
		lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
		// The score counter's first step comes one COUNTER_DELAY after the match.
		handler.postDelayed(scoreCounterRunnable, GameScoreCounter.COUNTER_DELAY);
	}

	private final Runnable scoreCounterRunnable = new Runnable() {
		@Override
		public void run() {
			GameScoreCounter scoreCounter = game.getScoreCounter();
			// Each run adds the next share of points and reschedules itself until the counter
			// reports finished.
			scoreCounter.countNextPoints();
			if (scoreCounter.isScoreCounterFinish()) {
				// The state is set before recordWonGame so the dialogs it opens find no game
				// running.
				gameState = GAME_NOT_RUNNING;
				recordWonGame(scoreCounter.getScore());
				confirmButton.setVisibility(View.VISIBLE);
				// Tutorial step 4 waits for the first finished score count.
				if (showCaseModel != null && showCaseModel.getShowCaseCounter() == 4)
					buildShowCase();
			} else {
				infoText.setText(scoreCounter.toString());
				handler.postDelayed(this, GameScoreCounter.COUNTER_DELAY);
			}
		}
	};

	private void onPatternMissed() {
		playGameSound(SoundConstants.ERROR_REPEATING);
		vibrate(VIBRATE_TIME);
		lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		// Game keeps the miss count that decides the loss; triesLeft below only feeds the toast.
		game.incrementUnsuccessfulTryCounter();
		triesLeft--;
		if (game.isPatternCoveredUnsuccessful()) {
			gameState = GAME_NOT_RUNNING;
			stopColorsEngine();
			gameSettings.doesNeedToBeUpdateUserExperienceAndGameLevel(true);
			mApplication.applicationToast.toast(this, getString(R.string.game_lost), Toast.LENGTH_SHORT);
			confirmButton.setVisibility(View.VISIBLE);
			// Resets the drawing progress so the replay starts from the pattern's first cell.
			game.resetGameDrawing();
			try {
				// CloneNotSupportedException is rethrown unchecked, so a creator that refuses
				// cloning ends the activity instead of silently skipping the replay.
				creator = (GameRandomCreator) creator.clone();
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
			isReplay = true;
			// The state is already not running, so a Confirm press during the delay cancels this
			// replay and starts a new game.
			handler.postDelayed(replayRunnable, REPLAY_DELAY);
		} else {
			// With a limit of 3 tries, the first miss shows 2.
			mApplication.applicationToast.toast(this, String.format(getString(R.string.tries_left), triesLeft), Toast.LENGTH_SHORT);
		}
	}

	private final Runnable replayRunnable = new Runnable() {
		@Override
		public void run() {
			// creator and isReplay were set in onPatternMissed before this was posted.
			startAutomaticDrawing();
		}
	};

	/**
	 * Adds the won game to the records, the level's rating and the user's progress, and shows the
	 * dialogs that these call for.
	 */
	private void recordWonGame(int score) {
		// Totals and the single-game maximum are updated before the level rating, whatever the
		// rating outcome.
		gameSettings.addNewScoreToWholeUserScoresForAllGames(score);
		gameSettings.incrementWholeUserSuccessfulGamesCounter();
		if (gameSettings.isNewSingleScoreMaximumScore(score))
			gameSettings.setMaxScoreForSingleGame(score);

		// The returned flag decides below whether the new-best dialog opens.
		boolean isNewBest = gameSettings.addScoreToLevelRatingScores(score);
		// Called with false, its result says whether a level or experience update is due after
		// this win.
		boolean isUpdate = gameSettings.doesNeedToBeUpdateUserExperienceAndGameLevel(false);
		// Read while the level is still the one just played; the level itself changes only in
		// onUpdateGameDialogFinish.
		RatingModel levelRating = gameSettings.getGameRating().getCurrentLevelRatingModel(gameSettings.getTempGameLevel());
		// A level's rating run ends when a won game passes the level.
		if (isUpdate && (gameSettings.updateToNextLevel() || gameSettings.isUserUnlockedAllLevels()))
			levelRating.setRatingCounterFinish(true);
		gameSettings.checkForNewBestRating();

		// Both dialogs can open after one win: the update dialog first, then the new-best one.
		if (isUpdate) {
			Bundle bundle = new Bundle();
			bundle.putBoolean(Preferences.IS_GAME_LEVEL_UPDATE, gameSettings.updateToNextLevel());
			bundle.putBoolean(Preferences.IS_USER_UNLOCK_ALL_LEVELS, gameSettings.isUserUnlockedAllLevels());
			bundle.putInt(Preferences.SHARED_PREFS_USER_EXPERIENCE_LEVEL, gameSettings.getTempUserExperience());
			bundle.putInt(Preferences.SHARED_PREFS_GAME_LEVEL, gameSettings.getTempGameLevel());
			bundle.putSerializable(Preferences.SHARED_PREFS_RATING, levelRating);
			playGameSound(SoundConstants.UPDATE_DIALOG);
			new UpdateGameDialog(this, bundle).createDialog();
		}
		if (isNewBest) {
			Bundle bundle = new Bundle();
			bundle.putInt(Preferences.SHARED_PREFS_GAME_LEVEL, gameSettings.getTempGameLevel());
			bundle.putSerializable(Preferences.SHARED_PREFS_RATING, levelRating);
			new NewBestRatingDialog(this, bundle).createDialog();
		}
	}

	@Override
	public void onUpdateGameDialogFinish() {
		// The level change is applied only once the update dialog has closed.
		gameSettings.updateGameLevel();
		// Clears the flag so the next win does not pass the level again.
		gameSettings.setUpdateToNextLevel(false);
		// The new level's rating run starts from nothing.
		RatingModel ratingModel = new RatingModel();
		// Copies only the max score of the level that is current after updateGameLevel into the
		// new model.
		ratingModel.setMaxScore(gameSettings.getGameRating().getCurrentLevelRatingModel(gameSettings.getTempGameLevel()).getMaxScore());
		gameSettings.setTempRatingModel(ratingModel);
	}

	@Override
	public void onShakeAnimationExecute() {
		// Another colour than the one the path shows now.
		pathColorIndex = (pathColorIndex + GameUtil.randomNumber(1, PATH_COLORS.length - 1)) % PATH_COLORS.length;
		lockPatternView.setPathColor(PATH_COLORS[pathColorIndex]);
	}

	private void stopColorsEngine() {
		// The null check lets callers stop the engine whether or not one is running, and nulling
		// it keeps a later call from stopping it twice.
		if (colorsEngine != null) {
			colorsEngine.stopAnimation();
			colorsEngine = null;
			// Makes the background visible again once the engine stops.
			background.setVisibility(View.VISIBLE);
		}
	}

	private void playGameSound(int sound) {
		// Every sound of this screen passes through this check of the sound setting.
		if (gameSettings.isSoundOn())
			playSound(sound);
	}

	private void buildShowCase() {
		// Shows whichever step the model currently points at.
		buildShowCaseView(showCaseModel.getTarget(), this, showCaseModel.getHeader(), showCaseModel.getDescription(), showCaseModel.getTheme());
	}

	@Override
	public void onShowcaseViewHide(ShowcaseView showcaseView) {
		// Runs before onShowcaseViewDidHide, so by then the model already points at the next step.
		showCaseModel.increaseShowCaseCounter();
	}

	@Override
	public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
		// Remaining steps show at once; steps 3 and 4 are also shown from startUserTurn and
		// scoreCounterRunnable when the counter reaches them.
		if (showCaseModel.hasShowCaseMoreItems()) {
			buildShowCase();
		} else if (showCaseModel.isUserGuideOnLastStep()) {
			isShowCaseOnLastStep = true;
			buildShowCase();
		}
	}

	@Override
	public void onShowcaseViewShow(ShowcaseView showcaseView) {
	}

}
