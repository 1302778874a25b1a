package com.briratra.xdroid.engine;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.briratra.xdroid.engine.handler.IUpdateHandler;
import com.briratra.xdroid.engine.options.EngineOptions;
import com.briratra.xdroid.entity.scene.Scene;
import com.briratra.xdroid.graphics.DrawableManager;
import com.briratra.xdroid.input.touch.TouchEvent;
import com.briratra.xdroid.input.touch.controller.ITouchController;
import com.briratra.xdroid.input.touch.controller.TouchController;

import java.util.ArrayList;

/**
 * Updates and draws the scene; GameDrawThread calls onTickUpdate and onDrawFrame. The game view's
 * touches go through the touch controller to the scene.
 */
public class Engine implements View.OnTouchListener, ITouchController.ITouchEventCallback {
	private final EngineOptions mEngineOptions;
	private final ITouchController mTouchController = new TouchController();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mTouchController.applyTouchOptions(pEngineOptions.getTouchOptions());
		mTouchController.setTouchEventCallback(this);
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public boolean isRunning() {
		return mRunning;
	}

	/**
	 * Starts the clock again, so the time spent stopped is not counted as one long tick.
	 */
	public synchronized void start() {
		mLastTick = SystemClock.elapsedRealtime();
		mRunning = true;
	}

	public synchronized void stop() {
		mRunning = false;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	/**
	 * Updates the touch controller, the scene (with its child scene and handlers) and the engine's
	 * own handlers by the time since the last tick.
	 */
	public synchronized void onTickUpdate() {
		final long now = SystemClock.elapsedRealtime();
		final float secondsElapsed = (now - mLastTick) / 1000f;
		mLastTick = now;
		mTouchController.onUpdate(secondsElapsed);
		if (mScene != null) {
			mScene.onUpdate(secondsElapsed);
		}
		for (int i = 0; i < mUpdateHandlers.size(); i++) {
			mUpdateHandlers.get(i).onUpdate(secondsElapsed);
		}
	}

	/**
	 * Draws the scene, or the loading screen, stretched over the logical size, until there is one.
	 */
	public synchronized void onDrawFrame(final Canvas pCanvas) {
		if (mScene != null) {
			mScene.onDraw(pCanvas);
			return;
		}
		final DrawableManager loading = mEngineOptions.getLoadingScreenDrawableMgr();
		if (loading != null) {
			pCanvas.drawBitmap(loading.getBitmap(), null, new RectF(0, 0,
					mEngineOptions.getResolutionPolicy().getWidth(),
					mEngineOptions.getResolutionPolicy().getHeight()), null);
		}
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		return mTouchController.onHandleMotionEvent(pMotionEvent);
	}

	@Override
	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		return mScene != null && mScene.onSceneTouchEvent(pSceneTouchEvent);
	}
}
