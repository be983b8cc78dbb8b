/*
 * Single-method callback with no arguments or result, for a dialog-finished event.
 */
package com.prilevel.PatternFollow.interfaces;

public interface OnUpdateLevelDialogFinishListener {
	void onUpdateGameDialogFinish();
}
