/*
 * A seal sprite that turns its head toward the penguin and knocks it back up when they touch. Each
 * update either applies a randomized bounce to the penguin while its collision rectangle overlaps
 * a visible penguin, or switches between the looking-up and looking-down frames based on the
 * penguin's height.
 */
package com.briratra.game.penguin.entity;

import android.graphics.Canvas;

import com.briratra.game.penguin.PenguinActivity;
import com.briratra.game.penguin.util.Global;
import com.briratra.game.penguin.util.Global.SPRITE_DIRECT;
import com.briratra.game.penguin.util.Global.SPRITE_FACE;
import com.briratra.game.penguin.util.SoundCache;
import com.briratra.score.Storage;
import com.briratra.xdroid.entity.primitive.Rectangle;
import com.briratra.xdroid.entity.sprite.AnimatedSprite;
import com.briratra.xdroid.graphics.TiledDrawableManager;

public class Seal extends AnimatedSprite {

	private Rectangle mColRect;
	private PenguinActivity mGame;
	private SPRITE_FACE mFace;
	private SPRITE_DIRECT mDirect;

	public Seal(PenguinActivity pGame, SPRITE_FACE pFace, final float pX, final float pY,
			final TiledDrawableManager pTiledDrawableMgr) {
		super(pX, pY, pTiledDrawableMgr);
		mGame = pGame;
		
		// Shows a still frame: tile 11 facing right, tile 3 facing left.
		this.setFace(pFace);
		this.setSealDirect(SPRITE_DIRECT.DOWN);
		// Collision box of half the width and 60% of the height, placed at the constructor's
		// position.
		mColRect = new Rectangle(pX, pY, mWidth / 2, mHeight * 0.6f);
	}
	
	public SPRITE_FACE getFace() {
		return mFace;
	}
	
	public void setFace(SPRITE_FACE pFace) {
		mFace = pFace;
		if (mFace == SPRITE_FACE.RIGHT) {
			this.setCurrentTileIndex(11);
		} else {
			this.setCurrentTileIndex(3);
		}
	}

	public SPRITE_DIRECT getSealDirect() {
		return mDirect;
	}
	
	public void setSealDirect(SPRITE_DIRECT pDirect) {
		mDirect = pDirect;
	}
	
	private void setSealDirect() {
		// The penguin counts as above when it is higher than the seal's vertical middle. The
		// animation restarts only when the direction changes, so it is not restarted every frame.
		if (mGame.getPenguin().getY() < mY + mHeight / 2){
			if(mDirect != SPRITE_DIRECT.UP) {
				if (mFace ==SPRITE_FACE.RIGHT) {
					this.animate(Global.SEAL_DURATION, 12, 15, false);
				} else {
					this.animate(Global.SEAL_DURATION, 4, 7, false);
				}
				
				this.setSealDirect(SPRITE_DIRECT.UP);
			}
		} else {
			if(mDirect != SPRITE_DIRECT.DOWN) {
				if (mFace ==SPRITE_FACE.RIGHT) {
					this.animate(Global.SEAL_DURATION, 8, 11, false);
				} else {
					this.animate(Global.SEAL_DURATION, 0, 3, false);
				}
				
				this.setSealDirect(SPRITE_DIRECT.DOWN);
			}
		}
	}
	
	private float getFactor(float min, float max){
		// nextFloat is in [0, 1), so the result lies in [min, max). For example, 0.5 with 0.9 and
		// 1.1 gives 1.0.
		return (max - min) * Global.RANDOMSRC.nextFloat() + min; 
	}
	
	@Override
	protected void onManagedDraw(Canvas pCanvas) {

		super.onManagedDraw(pCanvas);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mColRect.collidesWith(mGame.getPenguin())
				&& mGame.getPenguin().isVisible()) {
			float velocityY = 0f;
			float velocityX = 0f;

			float preVelocityX = mGame.getPenguin().getVelocityX();
			float preVelocityY = mGame.getPenguin().getVelocityY();
			// Bounce the penguin depending on its vertical speed

			if (preVelocityY < -0.5 * Penguin.VELOCITY) {
				velocityY = preVelocityY * getFactor(0.9f, 1.1f);
				if (this.mY < -4000){
					velocityY = preVelocityY * getFactor(0.7f, 1.0f);
				}
				velocityX = preVelocityX * getFactor(1.0f, 1.2f);
			} else if (preVelocityY > Penguin.VELOCITY * 0.5) {
				velocityY = -preVelocityY  * getFactor(0.7f, 1.0f);
				if (velocityY < -0.7f * Penguin.VELOCITY) {
					velocityY = -Penguin.VELOCITY * getFactor(0.5f, 0.7f);
				}
				velocityX = preVelocityX * getFactor(1.0f, 1.3f);
			} else if (Math.abs(preVelocityY) < 0.3f * Penguin.VELOCITY) {
				velocityY =  - Penguin.VELOCITY * getFactor(0.4f, 0.8f);
				velocityX = preVelocityX * getFactor(0.9f, 1.5f);
			} else {
				velocityY =  - Penguin.VELOCITY * getFactor(0.4f, 0.6f);
				velocityX = preVelocityX * getFactor(0.9f, 1.5f);
			}

			mGame.getPenguin().setVelocity(velocityX, velocityY);

			
			if (mFace ==SPRITE_FACE.LEFT) {
				this.animate(Global.SEAL_DURATION, 16, 19, false);
			} else {
				this.animate(Global.SEAL_DURATION, 20, 23, false);
			}
			
			// Marking the seal as UP means the next frame without a collision changes the
			// animation only if the penguin is now below the seal's middle.
			this.setSealDirect(SPRITE_DIRECT.UP);
			
			if (Storage.isSoundOn(mGame)) {
				SoundCache.INSTANCE(mGame).playSound("seal.OGG");
			}
		} else {
			this.setSealDirect();
		}

	}

	@Override
	protected void onPositionChanged() {
		super.onPositionChanged();

	}
}
