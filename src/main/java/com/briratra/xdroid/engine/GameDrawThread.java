/*
 * Runs the game loop on its own thread: each pass waits out the frame interval, updates the
 * engine, then draws one frame scaled by the static screen ratios. The loop ends when the game
 * reports paused or its sleep is interrupted, and it spins without sleeping while the engine is
 * not running.
 */
package com.briratra.xdroid.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.briratra.xdroid.ui.activity.BaseGameActivity;

public class GameDrawThread extends Thread{

	public static float GAME_SCREEN_RATIO_X = 1f;
	public static float GAME_SCREEN_RATIO_Y = 1f;

	public GameDrawThread(Context pContext,SurfaceHolder pHolder, BaseGameActivity pGame){
		_context = pContext;
		_holder = pHolder;
		_lastFrameTime = 0;
		_game = pGame;
	}

	private Context _context;
	private SurfaceHolder _holder;
	private BaseGameActivity _game;

	/**
	 * Starting at 0 lets the first frame run without waiting.
	 */
	private long _lastFrameTime;

	public static int FRAME_LAST_MS = 50;

	@Override
	public void run() {
		while(true) {
			 try {
					 if(_game.isPaused())
					 	return;
					 if(_game.getEngine().isRunning() == false)
					 	continue;
					 sleepFixedTime();
					 _game.getEngine().onTickUpdate();
					 Canvas c = null;
					 try {
						 c = _holder.lockCanvas(null);
						 // Without a surface there is no canvas, and the frame is skipped.
						 if(c == null)
						 	continue;
						 synchronized (_holder) {
							 // Saving and restoring the canvas keeps the scale applied once per
							 // frame.
							 c.save();
							 c.scale(GAME_SCREEN_RATIO_X,GAME_SCREEN_RATIO_Y);
							 _game.getEngine().onDrawFrame(c);
							 c.restore();
						 }
          }
					finally {
						if (c != null) {
							_holder.unlockCanvasAndPost(c);
						}
					}

			 } catch (InterruptedException e) {
			 	return;
			 }
		}

	}

	/**
	 * 固定时间
	 * @throws InterruptedException
	 */
	private void sleepFixedTime() throws InterruptedException{
		long curTime = System.currentTimeMillis();
		if(curTime - _lastFrameTime < FRAME_LAST_MS){
			// With FRAME_LAST_MS 50 and 20 ms since the last frame, this sleeps 30 ms.
			sleep(FRAME_LAST_MS - (curTime - _lastFrameTime));
			_lastFrameTime = System.currentTimeMillis();
		}else{
			_lastFrameTime = curTime;
		}
	}
}
