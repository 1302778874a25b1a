/*
 * A sprite whose manager is a TiledDrawableManager. Every tile method forwards to that manager,
 * and the sprite keeps no tile state of its own, so sprites that share one manager also share its
 * current tile.
 */
package com.briratra.xdroid.entity.sprite;

import com.briratra.xdroid.graphics.TiledDrawableManager;

public class TiledSprite extends BaseSprite   {

	public TiledSprite(final float pX, final float pY, final TiledDrawableManager drawableManager) {
		this(pX, pY, drawableManager.getWidth(), drawableManager.getHeight(), drawableManager);
	}
	
	public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledDrawableManager drawableManager) {
		super(pX, pY, pWidth, pHeight, drawableManager);
	}

	@Override
	public TiledDrawableManager getDrawableManager() {
		return (TiledDrawableManager) super.getDrawableManager();
	}

	public int getCurrentTileIndex() {
		return getDrawableManager().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		getDrawableManager().setCurrentTileIndex(pTileIndex);
	}

	public void setCurrentTileIndex(final int pTileColumn, final int pTileRow) {
		getDrawableManager().setCurrentTileIndex(pTileColumn, pTileRow);
	}

	public void nextTile() {
		getDrawableManager().nextTile();
	}
	
}
