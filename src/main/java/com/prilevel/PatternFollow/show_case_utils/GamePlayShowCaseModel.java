/*
 * Steps a six-step gameplay guide with parallel arrays of target view ids, headers and
 * descriptions indexed by one counter; the info text view is the target of both the first and the
 * fifth step. increaseShowCaseCounter advances the step and recomputes the click-blocking and
 * finished flags.
 */
package com.prilevel.PatternFollow.show_case_utils;

import com.prilevel.PatternFollow.R;

public class GamePlayShowCaseModel {

	private int[] showCaseTargets;
	private int[] showCaseHeaders;
	private int[] showCaseDescriptions;
	private int showCaseCounter;
	private int showCaseTheme;
	private boolean isUserGuideFinish;
	private boolean blockClickEvent;

	public GamePlayShowCaseModel(int showCaseTheme) {

		showCaseTargets = new int[] { R.id.textview_info,
				R.id.game_setting_icons, R.id.start_game_button,
				R.id.view_lock_pattern, R.id.textview_info,
				R.id.button_confirm };

		showCaseHeaders = new int[] { R.string.start_game_tutorial_header,
				R.string.start_game_tutorial_header,
				R.string.start_game_tutorial_header,
				R.string.repeat_pattern_tutorial_header,
				R.string.game_finish_success_tutorial_header,
				R.string.next_task_tutorial_header };

		showCaseDescriptions = new int[] {
				R.string.start_game_tutorial_description_1,
				R.string.start_game_tutorial_description_2,
				R.string.start_game_tutorial_description_3,
				R.string.repeat_pattern_tutorial_description,
				R.string.game_finish_success_tutorial_description,
				R.string.next_task_tutorial_description };

		this.showCaseTheme = showCaseTheme;
	}

	public int getTarget() {
		return showCaseTargets[showCaseCounter];
	}

	public int getHeader() {
		return showCaseHeaders[showCaseCounter];
	}

	public int getDescription() {
		return showCaseDescriptions[showCaseCounter];
	}

	public int getTheme() {
		return showCaseTheme;
	}

	/**
	 * blockClickEvent becomes true only right after moving to step 2 (the start button) and false
	 * after any other advance, overriding whatever setBlockClickEvent stored. Reaching 6 finishes
	 * the guide, after which the getters would index out of range.
	 */
	public void increaseShowCaseCounter() {
		showCaseCounter++;
		blockClickEvent = this.showCaseCounter == 2;
		isUserGuideFinish = this.showCaseCounter == showCaseTargets.length;
	}

	/**
	 * True for counters 0 to 2, the first three steps, not for the whole six.
	 */
	public boolean hasShowCaseMoreItems() {
		return showCaseCounter < 3;
	}

	public boolean isBlockClickEvent() {
		return blockClickEvent;
	}

	public void setBlockClickEvent(boolean blockClickEvent) {
		this.blockClickEvent = blockClickEvent;
	}

	public int getShowCaseCounter() {
		return showCaseCounter;
	}

	public boolean isUserGuideFinish() {
		return isUserGuideFinish;
	}

	/**
	 * True only at counter 5.
	 */
	public boolean isUserGuideOnLastStep() {
		return showCaseCounter == showCaseTargets.length - 1;
	}

}
