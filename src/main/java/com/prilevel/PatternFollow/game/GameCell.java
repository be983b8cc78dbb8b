/*
 * Holds one grid cell of a generated pattern: its row and column, the direction byte to the next
 * cell, its screen coordinates, and whether the tracing point has finished its segment.
 * GameRandomCreator fills every field except the drawn flag, which Game sets and resetGameDrawing
 * clears.
 */
package com.prilevel.PatternFollow.game;

public class GameCell{

    private int row;

    private int column;

    /**
     * Set by Game once the moving point can no longer step within this cell's segment.
     */
    private boolean isCellDrawn;

    // Store value for next direction.
    private byte nextDirection;

    /**
     * Computed from row and column by GameUtil; Game snaps the tracing point here when it moves
     * onto this cell.
     */
    private float cellXCoordinate;
    private float cellYCoordinate;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public boolean isCellDrawn() {
        return isCellDrawn;
    }

    public void setCellDrawn(boolean isCellDrawn) {
        this.isCellDrawn = isCellDrawn;
    }

    public byte getNextDirection() {
        return nextDirection;
    }

    public void setNextDirection(byte nextDirection) {
        this.nextDirection = nextDirection;
    }

    public float getCellXCoordinate() {
        return cellXCoordinate;
    }

    public void setCellXCoordinate(float cellXCoordinate) {
        this.cellXCoordinate = cellXCoordinate;
    }

    public float getCellYCoordinate() {
        return cellYCoordinate;
    }

    public void setCellYCoordinate(float cellYCoordinate) {
        this.cellYCoordinate = cellYCoordinate;
    }

}
