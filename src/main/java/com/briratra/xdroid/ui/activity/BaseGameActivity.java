/*
 * Runs a game screen on top of the engine. onCreate asks the subclass for resource ids and screen
 * parameters, copies the frame time and ratios into GameDrawThread's static fields, then gets the
 * engine, applies its window options, sets the layout, and loads resources, the scene and a
 * per-tick callback in that fixed order. Resume, pause and the SurfaceHolder callbacks together
 * decide when a GameDrawThread runs: one starts only when the activity is resumed and a surface
 * exists, whichever happens last. onPause stops the engine and waits for that thread to end.
 */
package com.briratra.xdroid.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.briratra.xdroid.engine.Engine;
import com.briratra.xdroid.engine.GameDrawThread;
import com.briratra.xdroid.engine.handler.IUpdateHandler;
import com.briratra.xdroid.engine.options.EngineOptions;
import com.briratra.xdroid.engine.options.WakeLockOptions;
import com.briratra.xdroid.entity.scene.Scene;

/**
 * A game screen: sets the game's layout and options, loads engine, resources and scene in order,
 * and runs a GameDrawThread on the game's SurfaceView while the activity runs.
 */
public abstract class BaseGameActivity extends Activity implements SurfaceHolder.Callback {
	/**
	 * Filled by the subclass in setGameResourceID before onCreate uses them. The layout and view
	 * ids feed setContentView and findViewById, and the string ids label the leaving alert.
	 */
	protected int xdroid_game_layout_id;
	protected int xdroid_game_view_id;
	protected int xdroid_game_string_alert_title;
	protected int xdroid_game_string_alert_msg;
	protected int xdroid_game_string_alert_ok;
	protected int xdroid_game_string_alert_cancel;
	/**
	 * Start from GameDrawThread's current static values. setGameScreenParameters may change them,
	 * and onCreate copies them back into those static fields, so they apply process-wide, not per
	 * activity.
	 */
	protected int xdroid_game_frame_last_ms = GameDrawThread.FRAME_LAST_MS;
	protected float xdroid_game_ratio_x = GameDrawThread.GAME_SCREEN_RATIO_X;
	protected float xdroid_game_ratio_y = GameDrawThread.GAME_SCREEN_RATIO_Y;

	private Engine mEngine;
	private SurfaceHolder mSurfaceHolder;
	private GameDrawThread mDrawThread;
	/**
	 * Starts true so that a surface created before the first onResume does not start a draw
	 * thread.
	 */
	private boolean mPaused = true;

	/** Sets the layout, view and alert string ids. */
	protected abstract void setGameResourceID();

	/** Sets the frame time and the screen ratios. */
	protected abstract void setGameScreenParameters();

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	/** Called on every engine tick after the scene has been updated. */
	public abstract void onGameUpdate(float pSecondsElapsed);

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setGameResourceID();
		setGameScreenParameters();
		GameDrawThread.FRAME_LAST_MS = xdroid_game_frame_last_ms;
		GameDrawThread.GAME_SCREEN_RATIO_X = xdroid_game_ratio_x;
		GameDrawThread.GAME_SCREEN_RATIO_Y = xdroid_game_ratio_y;

		// The engine must exist before the layout, because applyEngineOptions reads its options
		// and the view sends touches to it.
		mEngine = onLoadEngine();
		// Runs before setContentView because Android requires requestWindowFeature to be called
		// before content is set.
		applyEngineOptions(mEngine.getEngineOptions());
		setContentView(xdroid_game_layout_id);
		final SurfaceView gameView = (SurfaceView) findViewById(xdroid_game_view_id);
		gameView.getHolder().addCallback(this);
		gameView.setOnTouchListener(mEngine);

		// Resources load before onLoadScene so the scene can use them. onLoadComplete runs last,
		// after the update handler is registered.
		onLoadResources();
		mEngine.setScene(onLoadScene());
		// Forwards each engine tick to onGameUpdate; reset does nothing.
		mEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				onGameUpdate(pSecondsElapsed);
			}

			@Override
			public void reset() {
			}
		});
		onLoadComplete();
	}

	private void applyEngineOptions(final EngineOptions pEngineOptions) {
		if (pEngineOptions.isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Any orientation other than LANDSCAPE becomes portrait.
		setRequestedOrientation(pEngineOptions.getScreenOrientation() == EngineOptions.ScreenOrientation.LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (pEngineOptions.getWakeLockOptions() == WakeLockOptions.FULL) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (pEngineOptions.needsSound() || pEngineOptions.needsMusic()) {
			// With this set, the hardware volume keys adjust the media stream while this activity
			// is in front.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	public Engine getEngine() {
		return mEngine;
	}

	public boolean isPaused() {
		return mPaused;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before startDrawThread, whose guard needs it false. If no surface exists yet,
		// the thread waits for surfaceCreated.
		mPaused = false;
		mEngine.start();
		startDrawThread();
	}

	@Override
	protected void onPause() {
		// Set first, so a surfaceCreated that arrives later cannot start a new thread.
		mPaused = true;
		mEngine.stop();
		if (mDrawThread != null) {
			// The interrupt asks the draw loop to end, and join blocks until it has. Clearing
			// mDrawThread afterwards lets the next onResume start a fresh thread without two ever
			// running together.
			mDrawThread.interrupt();
			try {
				mDrawThread.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag instead of dropping it; mDrawThread is still cleared
				// below.
				Thread.currentThread().interrupt();
			}
			mDrawThread = null;
		}
		super.onPause();
	}

	/**
	 * A thread ends when the activity pauses, so each resume, or a new surface, starts a new one.
	 */
	private void startDrawThread() {
		// The null check on mDrawThread stops a second thread when both onResume and
		// surfaceCreated reach this method while the first thread is still running.
		if (!mPaused && mSurfaceHolder != null && mDrawThread == null) {
			mDrawThread = new GameDrawThread(this, mSurfaceHolder, this);
			mDrawThread.start();
		}
	}

	@Override
	public void surfaceCreated(final SurfaceHolder pHolder) {
		mSurfaceHolder = pHolder;
		startDrawThread();
	}

	@Override
	public void surfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) {
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder pHolder) {
		// With the holder null, no new draw thread starts until the next surfaceCreated.
		mSurfaceHolder = null;
	}

	/**
	 * With a leaving alert, Back asks before the game is left.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK && mEngine.getEngineOptions().needsLeavingAlert()) {
			new AlertDialog.Builder(this)
					.setTitle(xdroid_game_string_alert_title)
					.setMessage(xdroid_game_string_alert_msg)
					.setPositiveButton(xdroid_game_string_alert_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface pDialog, final int pWhich) {
							// Only the positive button finishes. The negative button has no
							// listener and just closes the dialog.
							finish();
						}
					})
					.setNegativeButton(xdroid_game_string_alert_cancel, null)
					.show();
			// Consumes the key so the default Back handling does not also finish the activity.
			return true;
		}
		// Other keys, or Back without the leaving-alert option, get the default handling.
		return super.onKeyDown(pKeyCode, pEvent);
	}
}
