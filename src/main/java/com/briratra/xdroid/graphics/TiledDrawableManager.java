/*
 * Treats an array of resource IDs as the frames of a grid with the given columns and rows, indexed
 * row by row. Moving to another tile reloads the drawable through the base class, which also
 * updates the reported size.
 */
package com.briratra.xdroid.graphics;

import android.content.Context;

import com.briratra.xdroid.util.Debug;

public class TiledDrawableManager extends DrawableManager {
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileCount;
	
	private int mCurrentTileColumn;
	private int mCurrentTileRow;
	private int[] mResourceIDArray;

	public TiledDrawableManager(Context context, int[] resourceIDArray, int pTileColumns, int pTileRows) {
		// The first ID is loaded, which matches the starting tile at column 0, row 0.
		super(context,resourceIDArray[0]);

		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileCount = this.mTileColumns * this.mTileRows;

		this.mCurrentTileColumn = 0;
		this.mCurrentTileRow = 0;
		
		// A short array is only logged here, not rejected.
		if(resourceIDArray.length < mTileCount){
			Debug.e("the length of the id array is not correct.");
		}
		
		mResourceIDArray = resourceIDArray;
	}

	public int getTileCount() {
		return this.mTileCount;
	}
	
	public int getCurrentTileColumn() {
		return this.mCurrentTileColumn;
	}
	
	public int getCurrentTileRow() {
		return this.mCurrentTileRow;
	}
	
	public int getCurrentTileIndex() {
		// Row-major index: column 2, row 1 in a 4-column grid gives 1*4+2 = 6.
		return this.mCurrentTileRow * this.mTileColumns + this.mCurrentTileColumn;
	}

	
	public void setCurrentTileIndex(int pTileColumn, int pTileRow) {
		// The resource is reloaded only when the position actually changes.
		if(pTileColumn != this.mCurrentTileColumn || pTileRow != this.mCurrentTileRow) {
			this.mCurrentTileColumn = pTileColumn;
			this.mCurrentTileRow = pTileRow;
			int currentID  = mResourceIDArray[getCurrentTileIndex()];
			super.setDrawableManager(currentID);
		}
	}

	public void setCurrentTileIndex(int pTileIndex) {
		// An index at or above the tile count is ignored.
		if(pTileIndex < this.mTileCount) {
			final int tileColumns = this.mTileColumns;
			// With 4 columns, index 6 becomes column 6%4=2 and row 6/4=1.
			this.setCurrentTileIndex(pTileIndex % tileColumns, pTileIndex / tileColumns);
		}
	}
	
	public void nextTile() {
		// Wraps around, so from the last index, count−1, it returns to 0.
		int tileIndex = (this.getCurrentTileIndex() + 1) % this.getTileCount();
		this.setCurrentTileIndex(tileIndex);
	}

}
