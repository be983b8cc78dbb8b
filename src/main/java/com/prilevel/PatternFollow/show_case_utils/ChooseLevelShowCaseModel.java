/*
 * Steps a two-step user guide in which each step pairs a target view id with a header and
 * description string, all read at the current counter. increaseShowCaseCounter moves on and marks
 * the guide finished after the last step.
 */
package com.prilevel.PatternFollow.show_case_utils;

import com.prilevel.PatternFollow.R;

public class ChooseLevelShowCaseModel {

	private int[] showCaseTargets;
	private int[] showCaseHeaders;
	private int[] showCaseDescriptions;
	private int showCaseCounter;
	private int showCaseTheme;
	private boolean isUserGuideFinish;

	public ChooseLevelShowCaseModel(int showCaseTheme) {
		showCaseTargets = new int[] { R.id.language_label,
				R.id.app_version_label };

		showCaseHeaders = new int[] { R.string.choose_level_tutorial_header_1,
				R.string.choose_level_tutorial_header_2, };

		showCaseDescriptions = new int[] {
				R.string.choose_level_tutorial_description_1,
				R.string.choose_level_tutorial_description_2 };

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
	 * Going from 1 to 2 sets isUserGuideFinish; the getters at counter 2 would then index past the
	 * arrays, so check the flag before reading them.
	 */
	public void increaseShowCaseCounter() {
		showCaseCounter++;
		isUserGuideFinish = this.showCaseCounter == showCaseTargets.length;
	}

	public int getShowCaseCounter() {
		return showCaseCounter;
	}

	public boolean isUserGuideFinish() {
		return isUserGuideFinish;
	}

	/**
	 * True only at counter 1.
	 */
	public boolean isUserGuideOnLastStep() {
		return showCaseCounter == showCaseTargets.length - 1;
	}

}
