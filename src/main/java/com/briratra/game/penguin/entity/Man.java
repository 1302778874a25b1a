/*
 * Animates the thrower as a tiled sprite whose mode selects a range of animation tiles, while two
 * looping modifier chains make it sway and bob in every mode. setMode switches the tile range and,
 * when sound is on, plays a cue for grab and throw. onManagedUpdate also plays a wheel sound once
 * per wheel cycle, after the tile index passes 18.
 */
package com.briratra.game.penguin.entity;

import android.content.Context;
import android.graphics.Canvas;

import com.briratra.game.penguin.util.Global;
import com.briratra.game.penguin.util.SoundCache;
import com.briratra.score.Storage;
import com.briratra.xdroid.entity.shape.modifier.LoopShapeModifier;
import com.briratra.xdroid.entity.shape.modifier.MoveModifier;
import com.briratra.xdroid.entity.shape.modifier.RotationByModifier;
import com.briratra.xdroid.entity.shape.modifier.SequenceShapeModifier;
import com.briratra.xdroid.entity.sprite.AnimatedSprite;
import com.briratra.xdroid.graphics.TiledDrawableManager;

public class Man extends AnimatedSprite {

    private Context mContext;
    private Global.MAN_MODE mMode;
    private float mOriginY;
    /**
     * Sway chain: +12 degrees over 0.5 s, -24 over 1 s, then +12 over 0.5 s, which returns to the
     * start angle every 2 seconds.
     */
    private RotationByModifier ROTATION1 = new RotationByModifier(0.5f, 12);
    private RotationByModifier ROTATION2 = new RotationByModifier(1.0f, -24);
    private RotationByModifier ROTATION3 = new RotationByModifier(0.5f, 12);
    private SequenceShapeModifier SEQUENCE1 = new SequenceShapeModifier(ROTATION1, ROTATION2, ROTATION3);
    private LoopShapeModifier LOOPSEQUENCE1 = new LoopShapeModifier(SEQUENCE1);

    /**
     * Zero placeholders; the real positions are set at the end of the constructor, once mX and mY
     * are known.
     */
    private MoveModifier MOVE1 = new MoveModifier(1.0f, 0, 0, 0, 0);
    private MoveModifier MOVE2 = new MoveModifier(1.0f, 0, 0, 0, 0);
    private SequenceShapeModifier SEQUENCE2 = new SequenceShapeModifier(MOVE1, MOVE2);
    private LoopShapeModifier LOOPSEQUENCE2 = new LoopShapeModifier(SEQUENCE2);

    /**
     * Keeps the wheel sound to one play per pass through the high wheel tiles.
     */
    private boolean mIsWheelPlayed = false;

	public Man(Context pContext, final float pX, final float pY, final TiledDrawableManager pTiledDrawableMgr) {
		super(pX, pY, pTiledDrawableMgr);   
		mContext = pContext;

        // add modifiers
        addShapeModifier(LOOPSEQUENCE1);
        addShapeModifier(LOOPSEQUENCE2);

        // make modifiers not to be removed automatically
        ROTATION1.setRemoveWhenFinished(false);
        ROTATION2.setRemoveWhenFinished(false);
        ROTATION3.setRemoveWhenFinished(false);
        SEQUENCE1.setRemoveWhenFinished(false);
        LOOPSEQUENCE1.setRemoveWhenFinished(false);
        MOVE1.setRemoveWhenFinished(false);
        MOVE2.setRemoveWhenFinished(false);
        SEQUENCE2.setRemoveWhenFinished(false);
        LOOPSEQUENCE2.setRemoveWhenFinished(false);

        // The resting y is captured before any modifier moves the sprite; both bob legs are
        // measured from it.
        mOriginY = mY;
        // on bottom, center y -30
        setRotationCenter((mWidth/2) + 2.5f, mHeight - 30);

		// init Man at stand mode
		mMode = Global.MAN_MODE.STAND;

        // init move 
        MOVE1.setValueA(mX, mX);
        // x stays fixed while y moves 15 pixels down over 1 s and back over 1 s.
        MOVE1.setValueB(mY, mOriginY+15.0f);
        MOVE2.setValueA(mX, mX);
        MOVE2.setValueB(mOriginY+15.0f, mOriginY);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	public Global.MAN_MODE getMode() {
		return mMode;
	}
	
	/**
	 * Tile ranges by mode: STAND 0-1, GRAB 2-8, WHEEL 9-23 looping, THROW 24-37; only WHEEL
	 * repeats.
	 */
	public void setMode(Global.MAN_MODE pMode) {
		mMode = pMode;
		switch (mMode) {
		case STAND:
			animate(Global.MAN_DURATION_STAND, 0, 1, false);	
			break;
		case GRAB:
			animate(Global.MAN_DURATION_GRAB, 2, 8, false); 
            if (Storage.isSoundOn(mContext))
                SoundCache.INSTANCE(mContext).playSound("ready.OGG");
			break;
		case WHEEL:
			animate(Global.MAN_DURATION_WHEEL, 9, 23, true);
			break;
		case THROW:
			animate(Global.MAN_DURATION_THROW, 24, 37, false);
            if (Storage.isSoundOn(mContext))
                SoundCache.INSTANCE(mContext).playSound("yeah.OGG");
			break;
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

    @Override
    protected void onManagedDraw(Canvas pCanvas) {
        super.onManagedDraw(pCanvas);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        ROTATION1.start();
        ROTATION2.start();
        ROTATION3.start();

        MOVE1.start();
        MOVE2.start();

        // In WHEEL mode the sound plays when the index first exceeds 18. Because the looping range
        // falls back to 9, the flag resets and the sound plays once per revolution. Leaving WHEEL
        // also resets it.
        if (getDrawableManager().getCurrentTileIndex() > 18 && mMode == Global.MAN_MODE.WHEEL) {
            if (!mIsWheelPlayed) {
                if (Storage.isSoundOn(mContext))
                    SoundCache.INSTANCE(mContext).playSound("wheel.OGG");
                mIsWheelPlayed = true;
            }                
        } else {            
            mIsWheelPlayed = false;
        }
    }

    @Override
    protected void onPositionChanged() {
        super.onPositionChanged();
    }

}
