/*
 * Keeps the pattern as an ordered list of cells plus a drawn grid that rejects repeats.
 * onTouchEvent turns each touch sample into detectCell calls, which report every new cell to the
 * listener, and an UP reports the whole pattern. onDraw paints the lines between cells, a line
 * from the last cell to the finger while a touch is in progress, then every dot, coloured by the
 * display mode. setGridSize and clearPattern rebuild the drawn grid so its size matches gridSize.
 */
package com.bratania.android.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * An N x N grid of dots that follows a touch (DOWN, MOVE, UP) and adds each cell whose centre the
 * touch point comes near, never the same cell twice. The cells are spaced evenly over the view with
 * no padding, so the centre of column c (0-based) lies at (c + 0.5) x width / N.
 */
public class LockPatternView extends View {

	/**
	 * A cell counts as reached within this part of a cell's size from its centre, so a diagonal
	 * move passes between the two neighbours without adding them.
	 */
	private static final float HIT_RADIUS_FACTOR = 0.3f;

	/**
	 * Animate is the default and the mode clearPattern restores; Correct and Wrong replace the
	 * path colour in onDraw.
	 */
	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	/**
	 * One cell of the grid; row and column are 0-based.
	 */
	public static class Cell {
		public final int row;
		public final int column;

		Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}
	}

	/**
	 * onPatternCellAdded fires after each new cell with a copy of the pattern so far;
	 * onPatternDetected fires once on UP, and only when at least one cell was added.
	 */
	public interface OnPatternListener {

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private int gridSize = 3;
	private final ArrayList<Cell> pattern = new ArrayList<Cell>();
	/**
	 * Replaced whole rather than cleared, so a new grid size gets an array of the right size.
	 */
	private boolean[][] drawn = new boolean[gridSize][gridSize];
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Animate;
	/**
	 * Used only in Animate mode.
	 */
	private int pathColor = Color.rgb(0x4F, 0xC3, 0xF7);
	private float touchX = -1;
	private float touchY = -1;
	/**
	 * True from DOWN until UP; onDraw draws the line to the finger only while it holds.
	 */
	private boolean patternInProgress;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dotPaint.setColor(Color.rgb(0xB0, 0xBE, 0xC5));
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setGridSize(int gridSize) {
		this.gridSize = gridSize;
		// Clearing here is what keeps drawn in step with the new size.
		clearPattern();
	}

	public int getGridSize() {
		return gridSize;
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	public void setPathColor(int pathColor) {
		this.pathColor = pathColor;
		invalidate();
	}

	public List<Cell> getPattern() {
		// A copy, so listeners can keep the list after the pattern is cleared.
		return new ArrayList<Cell>(pattern);
	}

	public void clearPattern() {
		pattern.clear();
		drawn = new boolean[gridSize][gridSize];
		displayMode = DisplayMode.Animate;
		patternInProgress = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Square: the width when the height is unconstrained, else the smaller side, so 1080 x
		// 1500 gives 1080 x 1080.
		int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
		setMeasuredDimension(side, side);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new DOWN discards the previous pattern and display mode.
			clearPattern();
			patternInProgress = true;
			detectCell(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			patternInProgress = true;
			// Historical samples come first, so a fast move batched into one event still adds the
			// cells it passed, in order.
			for (int i = 0; i < event.getHistorySize(); i++)
				detectCell(event.getHistoricalX(i), event.getHistoricalY(i));
			detectCell(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			patternInProgress = false;
			// The UP point itself can still add a final cell before the pattern is reported.
			detectCell(event.getX(), event.getY());
			if (!pattern.isEmpty() && listener != null)
				listener.onPatternDetected(getPattern());
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled touch discards the pattern without telling the listener.
			clearPattern();
			break;
		}
		touchX = event.getX();
		touchY = event.getY();
		invalidate();
		// Returning true keeps the MOVE and UP events of this touch coming.
		return true;
	}

	/**
	 * With width 900 on a 3 x 3 grid the cell is 300 and the hit radius 90: (460, 140) lies in
	 * column 1, row 0, 14 px from centre (450, 150), and is added; (560, 140) is 110 px away
	 * across and is not.
	 */
	private void detectCell(float x, float y) {
		float cellSize = getCellSize();
		// Before layout the width is 0, and no cell can be hit.
		if (cellSize <= 0)
			return;
		int column = (int) (x / cellSize);
		int row = (int) (y / cellSize);
		// Points off the grid and cells already in the pattern are dropped before the distance
		// test.
		if (row < 0 || column < 0 || row >= gridSize || column >= gridSize || drawn[row][column])
			return;
		float dx = x - getCenter(column);
		float dy = y - getCenter(row);
		if (dx * dx + dy * dy > Math.pow(cellSize * HIT_RADIUS_FACTOR, 2))
			return;
		drawn[row][column] = true;
		pattern.add(new Cell(row, column));
		if (listener != null)
			listener.onPatternCellAdded(getPattern());
	}

	private float getCellSize() {
		// Only the width is used; onMeasure makes the view square.
		return (float) getWidth() / gridSize;
	}

	private float getCenter(int index) {
		return (index + 0.5f) * getCellSize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellSize = getCellSize();
		int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xE5, 0x39, 0x35)
				: displayMode == DisplayMode.Correct ? Color.rgb(0x43, 0xA0, 0x47) : pathColor;
		pathPaint.setColor(color);
		// The stroke is a tenth of a cell, 30 px for a 300 px cell.
		pathPaint.setStrokeWidth(cellSize / 10);
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1);
			Cell b = pattern.get(i);
			canvas.drawLine(getCenter(a.column), getCenter(a.row), getCenter(b.column), getCenter(b.row), pathPaint);
		}
		if (patternInProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(getCenter(last.column), getCenter(last.row), touchX, touchY, pathPaint);
		}
		for (int row = 0; row < gridSize; row++) {
			for (int column = 0; column < gridSize; column++) {
				boolean isDrawn = drawn[row][column];
				Paint paint = isDrawn ? pathPaint : dotPaint;
				// Cells in the pattern are drawn larger and in the path paint: on a 300 px cell
				// the radius is 42 instead of 24.
				canvas.drawCircle(getCenter(column), getCenter(row), cellSize * (isDrawn ? 0.14f : 0.08f), paint);
			}
		}
	}

}
