/*
 * Draws and updates a tall scrolling scene: a sky gradient, animated water, two facing stacks of
 * wall tiles, a column of seals alternating between the walls, and a man at the bottom who throws
 * the penguin. The constructor lays out every child sprite once, relative to the rectangle's size.
 * onManagedUpdate advances all children unless paused, and onManagedDraw paints them back to front
 * with the man clipped to a fixed mask. Taps move the man through stand, grab, wheel and throw; at
 * the wheel stage the current animation tile sets the launch angle and point handed to the
 * penguin.
 */
package com.briratra.game.penguin.entity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

import com.briratra.game.penguin.PenguinActivity;
import com.briratra.game.penguin.R;
import com.briratra.game.penguin.util.Global;
import com.briratra.game.penguin.util.HintManager;
import com.briratra.score.Storage;
import com.briratra.xdroid.entity.primitive.BaseRectangle;
import com.briratra.xdroid.entity.sprite.AnimatedSprite;
import com.briratra.xdroid.entity.sprite.Sprite;
import com.briratra.xdroid.graphics.DrawableManager;
import com.briratra.xdroid.graphics.TiledDrawableManager;
import com.briratra.xdroid.input.touch.TouchEvent;
import com.briratra.xdroid.util.MathUtils;

import java.util.ArrayList;

public class Background extends BaseRectangle {

    // ===========================================================
    // Constants
    // ===========================================================
    private static final int WALLSIZE = 25;
    /**
     * Distance each wall stack is lifted above the bottom edge; the left and right stacks use
     * different lifts.
     */
    private static final int WALL1_OFFSET = 70;
    private static final int WALL2_OFFSET = 52;
    /**
     * Number of seals; the seal drawable list passed to the constructor must hold at least this
     * many entries, because one is read per seal by index.
     */
    public static final  int SEALSIZE = 25;

    // overlap between stacked wall sprites
    public static final int  WALL_FOOT_OFFSET = 40;

    /**
     * The man's clip rectangle is shifted up by this many pixels from his box, so his bottom strip
     * is hidden.
     */
    private static final int MASKOFFSET = 8;
    /**
     * Gap between the man's feet and the bottom edge of the rectangle.
     */
    private static final int MAN_OFFSET = 20;

    // ===========================================================
    // Fields
    // ===========================================================

    PenguinActivity mGame;
    AnimatedSprite mWaterSprite;
    ArrayList<Sprite> mWallLeftSpriteList;
    ArrayList<Sprite> mWallRightSpriteList;
    ArrayList<Seal> mSealLeftSpriteList;
    Man mManSprite;
    /**
     * Horizontal limits derived from the wall edges and the seal width in the constructor; they
     * are only read through the getters.
     */
    private float mMirrorLineLeft = 0.0f;
    private float mMirrorLineRight = 0.0f;
    private boolean mPaused = false;
    /**
     * Set on the first draw so the game-start message goes out once.
     */
    private boolean mLoadCompletedHint = false;

    /**
     * Fixed at construction, so later downward movement of the man is cut off at its lower edge.
     */
    private RectF mManMask;

    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP;
    /**
     * Gradient from light blue at the bottom to a stronger blue at the top; its bounds are set at
     * the end of the constructor.
     */
    GradientDrawable gradientDrawable
    = new GradientDrawable(orientation, new int[]{Color.rgb(130,190, 235),Color.rgb(0,190, 255)});
    
    // ===========================================================
    // Constructors
    // ===========================================================

    public Background(PenguinActivity pGame, DrawableManager pWallDrawableMgr1,  DrawableManager pWallDrawableMgr2, 
                ArrayList<TiledDrawableManager> pSealDrawableMgrList, TiledDrawableManager pWaterDrawableMgr, TiledDrawableManager pManDrawableMgr) {
        // Width comes from the water drawable and height from the logical game height; all layout
        // below is relative to these.
        super(0, 0, pWaterDrawableMgr.getWidth(), Global.GAME_LOGIC_HEIGHT);
        mGame = pGame;
        
        // create water sprite
        mWaterSprite = new AnimatedSprite(0, (mHeight + 20) - pWaterDrawableMgr.getHeight(), pWaterDrawableMgr);
        // The water is placed with its bottom 20 pixels below the rectangle's bottom edge, and its
        // animation loops forever.
        mWaterSprite.animate(Global.WATER_DURATION, true);
        
        // created paired walls sprite list
        mWallLeftSpriteList = new ArrayList<Sprite>();
        mWallRightSpriteList = new ArrayList<Sprite>();
        Sprite leftSprite;
        Sprite rightSprite;
        
        float leftWallHeight = pWallDrawableMgr1.getHeight();
        float rightWallHeight = pWallDrawableMgr2.getHeight();
        float rightWallWidth = pWallDrawableMgr2.getWidth();
        
        // The first pair is lifted by a full sprite height; later pairs step up by (height -
        // WALL_FOOT_OFFSET). With a 200-pixel left sprite, tops sit at mHeight-270, mHeight-390,
        // mHeight-550, and so on.
        leftSprite = new Sprite(0, (mHeight) - (1*leftWallHeight) - WALL1_OFFSET, pWallDrawableMgr1);
        rightSprite = new Sprite(mWidth-rightWallWidth, (mHeight)  - (1*rightWallHeight) - WALL2_OFFSET, pWallDrawableMgr2);        
        mWallLeftSpriteList.add(leftSprite);
        mWallRightSpriteList.add(rightSprite);
        // Starts at 1 because the first pair is added above; the loop brings each list to WALLSIZE
        // sprites.
        for (int i=1; i<WALLSIZE; i++) {
            leftSprite = new Sprite(0, (mHeight) - ((leftWallHeight-WALL_FOOT_OFFSET)*(i+1)) - WALL1_OFFSET, pWallDrawableMgr1);
            rightSprite = new Sprite(mWidth-rightWallWidth, (mHeight)  - ((rightWallHeight-WALL_FOOT_OFFSET)*(i+1)) - WALL2_OFFSET, pWallDrawableMgr2);        
            mWallLeftSpriteList.add(leftSprite);
            mWallRightSpriteList.add(rightSprite);
        }
                
        // create paired seal sprite list
        float sw = pSealDrawableMgrList.get(0).getWidth();
        // Every seal is positioned using the first drawable's size.
        float sh = pSealDrawableMgrList.get(0).getHeight();     
        mSealLeftSpriteList = new ArrayList<Seal>();
        Global.SPRITE_FACE sFace;
        // Even indices go against the left wall facing right, odd ones against the right wall
        // facing left, so seals alternate sides going up.
        for (int i=0; i<SEALSIZE; i++) {
            float sx;				
            if (i%2==0) {
                sx = leftSprite.getWidth()-sw; 
                sFace = Global.SPRITE_FACE.RIGHT;
            }	else {
                sx = rightSprite.getX();
                sFace = Global.SPRITE_FACE.LEFT;
            }
            // Seal 0 is centred at y=160, and each later seal is one logical screen height higher,
            // so seal 24 sits 24 heights above the visible area.
            float sy = 160 - (sh/2) - Global.GAME_LOGIC_HEIGHT*i;
            Seal s = new Seal(mGame, sFace, sx, sy, pSealDrawableMgrList.get(i));
            mSealLeftSpriteList.add(s);		
        }
        
        // mirror lines
        mMirrorLineLeft = leftSprite.getWidth()-sw + 15;
        // The left line is 15 pixels right of where left-side seals start; the right line is 15
        // pixels left of where right-side seals end.
        mMirrorLineRight = rightSprite.getX() + sw - 15;

        // create manSprite, at STAND mode
        mManSprite = new Man(mGame, 
                (mWidth/2) - (pManDrawableMgr.getWidth()/2), mHeight - pManDrawableMgr.getHeight() - MAN_OFFSET, pManDrawableMgr);
        // The man is centred horizontally with his feet MAN_OFFSET above the bottom; STAND starts
        // the idle tiles and plays no sound.
        mManSprite.setMode(Global.MAN_MODE.STAND);
        
        // create rect mask for man
        mManMask = new RectF(mManSprite.getX(), mManSprite.getY() - MASKOFFSET, 
                mManSprite.getX()+mManSprite.getWidth(), mManSprite.getY()+mManSprite.getHeight()-MASKOFFSET);
        // The gradient runs from the top of the highest seal down to the bottom, covering the
        // whole column.
        gradientDrawable.setBounds(0, (int)mSealLeftSpriteList.get(SEALSIZE-1).getY(), (int)mWidth, (int)Global.GAME_LOGIC_HEIGHT);
        
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    
    public float getMirrorLineLeft() {
        return mMirrorLineLeft;
    }
    
    public float getMirrorLineRight() {
        return mMirrorLineRight;
    }
    
    public void setPaused(boolean isPaused) {
        mPaused = isPaused;
    }
    
    public boolean isPaused() {
        return mPaused;
    }

    /**
     * True only while the man is in GRAB mode.
     */
    public boolean isManReady() {
        return (mManSprite.getMode() == Global.MAN_MODE.GRAB);
    }
        
    public void setManReady() {
        mManSprite.setMode(Global.MAN_MODE.GRAB);
    }
    
    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
	
    @Override
    protected void onManagedDraw(Canvas pCanvas) {
        // Paired with the final restore; the inner save/restore below scopes the man's clip.
        pCanvas.save();

         super.onManagedDraw(pCanvas);
         
         // background without seal
         gradientDrawable.draw(pCanvas);                  
         // Back-to-front order: gradient, water, walls, then seals so they appear in front of the
         // walls.
         mWaterSprite.onDraw(pCanvas);
         for (int i=0; i<WALLSIZE; i++) {
             mWallLeftSpriteList.get(i).onDraw(pCanvas);
             mWallRightSpriteList.get(i).onDraw(pCanvas);
         }
         // seal 
         for (int i=0; i<SEALSIZE; i++) {
             mSealLeftSpriteList.get(i).onDraw(pCanvas);
         }        
         
         // man clip
         pCanvas.save();
         // Clipping to the fixed mask hides the man's lowest MASKOFFSET pixels and whatever he
         // moves below that edge.
         pCanvas.clipRect(mManMask);
         // draw man  
         mManSprite.onDraw(pCanvas);         
         
         pCanvas.restore(); // for manmask
         pCanvas.restore();

         // Runs after the first complete frame, so the start message follows a fully drawn scene.
         if (!mLoadCompletedHint) {
             mLoadCompletedHint = true;
             mGame.getHandler().sendEmptyMessage(R.id.MSG_GAME_START);
         }
     }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {		
        // While paused, nothing advances, including the water and man animations.
        if (!isPaused()) {

            // Predicts the next y from the current velocity; if it would go above 0, y is pinned
            // at 0 and the motion stops. For example, y=5, velocity -100 and 0.1 s give -5, so y
            // becomes 0.
            if ((mY + mVelocityY * pSecondsElapsed) < 0) {
                mY = 0;
                setVelocityY(0);
            }         

            super.onManagedUpdate(pSecondsElapsed);
            mWaterSprite.onUpdate(pSecondsElapsed);
            for (int i=0; i<WALLSIZE; i++) {
                mWallLeftSpriteList.get(i).onUpdate(pSecondsElapsed);
                mWallRightSpriteList.get(i).onUpdate(pSecondsElapsed);
            }

            for (int i=0; i<SEALSIZE; i++) {
                mSealLeftSpriteList.get(i).onUpdate(pSecondsElapsed);
            }
            mManSprite.onUpdate(pSecondsElapsed);
        } 
    }

    @Override
    protected void onPositionChanged() {
    }
    
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,	float pTouchAreaLocalY) {
        // The mode is read once, so a tap advances the man by one step only.
        Global.MAN_MODE mode = mManSprite.getMode();

        // Only ACTION_DOWN changes anything, but every touch reports itself as handled.
        switch(pSceneTouchEvent.getAction()) {
        case TouchEvent.ACTION_DOWN:
            switch (mode) {
            // A grab starts only while the penguin is hidden. On a first play, hint 2 shows even
            // when the grab is skipped.
            case STAND:
                //  man grab   
                if (!mGame.getPenguin().isVisible())
                    mManSprite.setMode(Global.MAN_MODE.GRAB);
                if (Storage.isFirstTime(mGame)) {
                    HintManager.showXthStepHint(mGame, 2);
                }    
                break;
            case GRAB:  
                //  man wheel
                mManSprite.setMode(Global.MAN_MODE.WHEEL);
                // After hint 3 the first-time flag is cleared, so hints 2 and 3 show on the first
                // play only.
                if (Storage.isFirstTime(mGame)) {
                    HintManager.showXthStepHint(mGame, 3);
                    Storage.setFirstTime(mGame, false);                    
                }
                break;
            case WHEEL:   
                //  man throw, penguin thrown       
                int currentTileIndex = mManSprite.getDrawableManager().getCurrentTileIndex();
                // The tile index is read before THROW switches to the throw tiles, so it reflects
                // the wheel position at the moment of the tap.
                setPenguin(currentTileIndex);
                mManSprite.setMode(Global.MAN_MODE.THROW);
                // After the throw, this background stops receiving scene touches.
                mGame.getEngine().getScene().unregisterTouchArea(this);
                break;
            case THROW:
                //  man grabs again
                mManSprite.setMode(Global.MAN_MODE.GRAB);    
                break;
            }
            break; // end of down
        }
        return true;
    }  
    
    /**
     * Each wheel tile turns 24 degrees: (index-9)*360 is always divisible by 15. With index 9 and
     * no sway, rotation is 270, cos is 0 and sin is -1, so the penguin starts directly below the
     * man's centre, half his height down.
     */
    private void setPenguin(final int index) {
      // throw angle derived from the current wheel animation tile
      float rotation = 270 - ((index-9)*360/15) + mManSprite.getRotation();
      // 180 degree = PI
      double rad = MathUtils.degToRad(rotation);
      // y grows from top to bottom on Android, so sin is subtracted
      float manCenterX = mManSprite.getX() + mManSprite.getWidth()/2;
      float manCenterY = mManSprite.getY() + mManSprite.getHeight()/2;
      // The launch point lies on a circle around the man's centre whose radius is half his height.
      float x = (float) (manCenterX + mManSprite.getHeight()*0.5 * Math.cos(rad));
      float y = (float) (manCenterY - mManSprite.getHeight()*0.5 * Math.sin(rad));
      mGame.getPenguin().setPenguinThrown(x, y, rotation);
    }
}
