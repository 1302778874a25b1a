/*
 * Runs the thrown penguin: it launches at an angle, flies under a constant downward acceleration,
 * bounces off two vertical mirror lines and turns to follow its velocity. At each apex higher than
 * any before, it pauses itself and the background, shows the photo and notifies the activity's
 * handler. One second after the timer is reset, its callback hides the photo and unpauses both.
 * When the penguin drops below the game height it sends game over and hides itself. Drawing shifts
 * by the background offset, then draws the photo, the penguin and faint mirrored copies across
 * each mirror line.
 */
package com.briratra.game.penguin.entity;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.briratra.game.penguin.PenguinActivity;
import com.briratra.game.penguin.R;
import com.briratra.game.penguin.util.Global;
import com.briratra.game.penguin.util.Global.SPRITE_DIRECT;
import com.briratra.game.penguin.util.Global.SPRITE_FACE;
import com.briratra.game.penguin.util.SoundCache;
import com.briratra.score.Storage;
import com.briratra.xdroid.engine.handler.timer.ITimerCallback;
import com.briratra.xdroid.engine.handler.timer.TimerHandler;
import com.briratra.xdroid.entity.sprite.AnimatedSprite;
import com.briratra.xdroid.graphics.TiledDrawableManager;
import com.briratra.xdroid.util.MathUtils;

public class Penguin extends AnimatedSprite {

	/**
	 * Launch speed in pixels per second; Seal also uses it to set its bounce thresholds.
	 */
	public static float VELOCITY = 700;

	/**
	 * Evaluated once when the class loads: 700 * 0.3 = 210. A later change to VELOCITY does not
	 * change it. It is positive because screen y grows downward, so it pulls the penguin toward
	 * the bottom.
	 */
	private static float ACCELERATIONY = Penguin.VELOCITY * 0.3f;

	PenguinActivity mGame;

	private Paint mMirrorPaint = new Paint();

	private Photo mPhotoSprite;

	private boolean mPaused = false;

	private float mMirrorLineLeft;

	private float mMirrorLineRight;

	/**
	 * Highest height reached so far, measured as GAME_LOGIC_HEIGHT - mY. An apex triggers a photo
	 * only if it beats this value.
	 */
	private float mTopPosition = 0;

	private SPRITE_FACE mFace;

	private SPRITE_DIRECT mDirect;

	/**
	 * reset() in onManagedUpdate restarts this one-second countdown. The callback then hides the
	 * photo and undoes saveStatus.
	 */
	public TimerHandler DelayTimeHandler = new TimerHandler(1.0f,
			new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					mPhotoSprite.setVisible(false);
					restoreStatus();
				}
			});

	public Penguin(PenguinActivity pGame, final float pX, final float pY,
			final TiledDrawableManager pTiledDrawableMgr, Photo pPhotoSprite) {
		super(pX, pY, pTiledDrawableMgr);

		mGame = pGame;

		// The mirror line positions are read once here, so later changes to the background's lines
		// are not seen.
		mMirrorLineLeft = mGame.getBackground().getMirrorLineLeft();
		mMirrorLineRight = mGame.getBackground().getMirrorLineRight();

		mMirrorPaint.setAlpha(120);

		mFace = SPRITE_FACE.LEFT;
		mDirect = SPRITE_DIRECT.UP;
		// Starts on the left-facing frames 7–13 with zero velocity. The acceleration is already
		// set, so it starts falling unless setPenguinThrown is called.
		this
				.animate(Global.PENGUIN_DURATION, 7, 13, false);
		this.setRotationCenter(mWidth / 2, mHeight / 2);
		this.setVelocity(0);
		this.setAccelerationY(ACCELERATIONY);

		mPhotoSprite = pPhotoSprite;
	}

	public void setPenguinThrown(float pCenterX, float pCenterY,
			float pRotation) {
		// The caller passes the center, so half the size is subtracted to get the top-left corner.
		this.setPosition(pCenterX - this.mWidth / 2, pCenterY - this.mHeight
				/ 2);
		double rad = MathUtils.degToRad(pRotation);
		double vX = VELOCITY * Math.cos(rad);
		// Negated because screen y points down. For example, 90° gives vX ≈ 0 and vY = -700
		// (straight up), and 0° gives vX = 700 and vY = 0.
		double vY = -VELOCITY * Math.sin(rad);
		this.setVelocity((float) vX, (float) vY);
		this.setPenguinFace();
		this.setVisible(true);
	}

	public void setPaused(boolean isPaused) {
		mPaused = isPaused;
	}

	public boolean isPaused() {
		return mPaused;
	}

	public void setTopPosition(float topPosition) {
		mTopPosition = topPosition;
	}

	public float getTopPosition() {
		return mTopPosition;
	}

	public SPRITE_FACE getPenguinFace() {
		return mFace;
	}

	public void setPenguinFace(SPRITE_FACE pFace) {
		mFace = pFace;
	}

	/**
	 * Positive vX selects frames 0–6 facing right. Zero or negative vX selects frames 7–13 facing
	 * left.
	 */
	private void setPenguinFace() {
		if (this.mVelocityX > 0) {
			this.animate(Global.PENGUIN_DURATION, 0, 6,
					false);
			this.setPenguinFace(SPRITE_FACE.RIGHT);
		} else {
			this.animate(Global.PENGUIN_DURATION, 7, 13,
					false);
			this.setPenguinFace(SPRITE_FACE.LEFT);
		}
	}

	public SPRITE_DIRECT getPenguinDirect() {
		return mDirect;
	}

	public void setPenguinDirect(SPRITE_DIRECT pDirect) {
		mDirect = pDirect;
	}

	/**
	 * Derives the rotation in degrees from the velocity. Rising with vX = 100 and vY = -100 gives
	 * atan(1) = 45°. Falling with vX = 100 and vY = 100 gives π - π/4, which is 135°. A negative
	 * vX mirrors this to -135°.
	 */
	private void setPenguinDirect() {
		if (this.mVelocityY < 0) {
			this.setRotation(MathUtils.radToDeg((float) Math
					.atan(-this.mVelocityX / this.mVelocityY)));
			this.setPenguinDirect(SPRITE_DIRECT.UP);
		} else {
			float rotationRad;
			if (this.mVelocityX >= 0) {
				rotationRad = (float) (Math.PI - Math.atan(this.mVelocityX
						/ this.mVelocityY));
			} else {
				rotationRad = -(float) (Math.PI - Math.atan(-this.mVelocityX
						/ this.mVelocityY));
			}
			this.setRotation(MathUtils.radToDeg(rotationRad));

			this.setPenguinDirect(SPRITE_DIRECT.DOWN);
		}
	}

	@Override
	protected void onManagedDraw(Canvas pCanvas) {

		// The outer save and translate make the photo, the penguin and its reflections scroll with
		// the background. Both exit paths restore them.
		pCanvas.save();
		pCanvas.translate(mGame.getBackground().getX(), mGame.getBackground()
				.getY());

		mPhotoSprite.onDraw(pCanvas);

		super.onManagedDraw(pCanvas);

		// Once mY passes 280, no reflections are drawn.
		if (mY > 280) {
			pCanvas.restore();
			return;
		}
		// Equivalent to mX < 2·left + mWidth. The scale(-1, 1) about the line maps x to 2·left -
		// x, so the bitmap drawn at mX - left lands mirrored across the line. It is rotated about
		// its mirrored center and drawn at alpha 120.
		if (mX - mMirrorLineLeft < mMirrorLineLeft + mWidth) {
			pCanvas.save();
			pCanvas.translate(mMirrorLineLeft, 0);
			pCanvas.scale(-1, 1);
			pCanvas.translate(mX - mMirrorLineLeft + mRotationCenterX, mY
					+ mRotationCenterY);
			pCanvas.rotate(mRotation);
			pCanvas.translate(-(mX - mMirrorLineLeft + mRotationCenterX),
					-(mY + mRotationCenterY));
			pCanvas.drawBitmap(mDrawableManager.getBitmap(), mX
					- mMirrorLineLeft, mY, mMirrorPaint);
			pCanvas.restore();
		}
		// Equivalent to mX > 2·right - GAME_LOGIC_WIDTH - mWidth. Uses the same reflection as
		// above, about the right line.
		if (mMirrorLineRight - mX < Global.GAME_LOGIC_WIDTH - mMirrorLineRight + mWidth) {
			pCanvas.save();
			pCanvas.translate(mMirrorLineRight, 0);
			pCanvas.scale(-1, 1);
			pCanvas.translate(mX - mMirrorLineRight + mRotationCenterX, mY
					+ mRotationCenterY);
			pCanvas.rotate(mRotation);
			pCanvas.translate(-(mX - mMirrorLineRight + mRotationCenterX),
					-(mY + mRotationCenterY));
			pCanvas.drawBitmap(mDrawableManager.getBitmap(), mX
					- mMirrorLineRight, mY, mMirrorPaint);
			pCanvas.restore();
		}

		pCanvas.restore();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		// A hidden penguin skips all updates, including the photo. After game over this stops all
		// further sounds and messages.
		if (!isVisible()) {
			return;
		}

		// The photo keeps animating even while the penguin is paused, so it plays out during the
		// freeze.
		mPhotoSprite.onUpdate(pSecondsElapsed);

		if (isPaused()) {
			return;
		}

		// Collision with the mirror lines
		if (mX + mVelocityX * pSecondsElapsed < mMirrorLineLeft
				|| mX + mVelocityX * pSecondsElapsed > mMirrorLineRight
						- this.mWidth) {

			if (Storage.isSoundOn(mGame)) {
				SoundCache.INSTANCE(mGame).playSound("knock.OGG");
			}

			// The test uses the position predicted for this frame. Only the velocity is flipped,
			// not the position, and 15% is lost: 400 becomes -340. The frames are then chosen
			// again for the new facing.
			this.setVelocityX(-0.85f * mVelocityX);

			this.setPenguinFace();
		}

		// Must run before the apex test, which reads mDirect.
		this.setPenguinDirect();

		// An apex is when the penguin was rising and this frame's acceleration turns vY positive.
		// For example, vY = -1 with 210 * 0.016 gives +2.36.
		if (this.mDirect == SPRITE_DIRECT.UP
				&& this.mVelocityY + this.mAccelerationY * pSecondsElapsed > 0) {
			// Top Point
			if (Storage.isSoundOn(mGame)) {
				SoundCache.INSTANCE(mGame).playSound("laf.OGG");
			}

			// A smaller mY means higher, so the height grows as the penguin climbs.
			float top = -(this.mY - Global.GAME_LOGIC_HEIGHT);
			if (top > this.mTopPosition) {

				// Only a new record pauses play. The photo sits at the penguin's center, and the
				// timer reset schedules the unpause.
				this.saveStatus();

				this.setTopPosition(top);

				// Take a photo
				mPhotoSprite.takePhoto(this.mX + this.mWidth / 2, this.mY
						+ this.mHeight / 2, top);
				this.mPhotoSprite.setVisible(true);

				DelayTimeHandler.reset();

				if (Storage.isSoundOn(mGame)) {
					SoundCache.INSTANCE(mGame).playSound("photo.OGG");
				}

				mGame.getHandler().sendEmptyMessage(
						R.id.MSG_GAME_UPDATE_CURRENT);
			}
		}
		// calculate for every frame
		super.onManagedUpdate(pSecondsElapsed);
		// Scroll the background while the penguin is near the top
		if (this.mY + this.mHeight < 160) {
			mGame.getBackground().setVelocityY(-this.mVelocityY);
		}
		// After the splash and the game over message, setVisible(false) makes every later update
		// return at the top, so the message goes out once.
		if (mY > Global.GAME_LOGIC_HEIGHT) {
			if (this.isVisible()) {

				if (Storage.isSoundOn(mGame)) {
					SoundCache.INSTANCE(mGame).playSound("splash.OGG");
				}
				mGame.getHandler().sendEmptyMessage(R.id.MSG_GAME_OVER);

				this.setVisible(false);
			}
		}
	}

	@Override
	protected void onPositionChanged() {

		super.onPositionChanged();
	}

	/**
	 * Pauses the penguin and the background together; restoreStatus undoes both.
	 */
	private void saveStatus() {
		this.setPaused(true);
		mGame.getBackground().setPaused(true);
	}

	private void restoreStatus() {
		this.setPaused(false);
		mGame.getBackground().setPaused(false);
	}
}
