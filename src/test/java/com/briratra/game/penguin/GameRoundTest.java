/*
 * Plays one round of the penguin game under Robolectric, driving the engine by hand rather than
 * through a draw thread. Each frame advances the shadow clock, ticks the engine and draws it once
 * onto an off-screen canvas. It then drains the main looper so that posted toasts and activity
 * starts take effect. The first test covers the score overlay, the sequence of throw taps, the
 * flight until the activity finishes, and the scores passed to game-over and saved. The second
 * test checks one seal update on its own.
 */
package com.briratra.game.penguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.briratra.game.penguin.entity.Penguin;
import com.briratra.game.penguin.entity.Seal;
import com.briratra.game.penguin.util.Global;
import com.briratra.game.penguin.util.SoundCache;
import com.briratra.score.Storage;
import com.briratra.xdroid.engine.Engine;
import com.briratra.xdroid.engine.GameDrawThread;
import com.briratra.xdroid.graphics.TiledDrawableManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {
	/**
	 * A 500 by 320 bitmap that each frame draws into, so the drawing code runs without a real
	 * surface.
	 */
	private final Canvas mCanvas = new Canvas(Bitmap.createBitmap(500, 320, Bitmap.Config.ARGB_8888));

	/** Advances the clock, ticks and draws the engine once, and runs the posted messages. */
	private void frame(Engine engine, long ms) {
		// Robolectric's clock stays fixed unless advanced, so time moves forward only in these
		// steps.
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		engine.onTickUpdate();
		engine.onDrawFrame(mCanvas);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch down at a scene point, on the game view in screen pixels. */
	static void tap(View gameView, float sceneX, float sceneY) {
		// Scene coordinates are multiplied by the GameDrawThread ratios to get screen pixels. For
		// example, with a ratio of 2, scene x 250 becomes pixel 500.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				sceneX * GameDrawThread.GAME_SCREEN_RATIO_X, sceneY * GameDrawThread.GAME_SCREEN_RATIO_Y, 0);
		gameView.dispatchTouchEvent(down);
	}

	@Test
	public void aThrowFliesScoresAndEndsTheRound() throws Exception {
		// A fixed seed makes the random parts of the round repeatable.
		Global.RANDOMSRC.setSeed(7);
		// Scores are stored as thousandths: 5000 shows as 5.000, and 4000 later arrives as 4 in
		// the "last" extra.
		Storage.saveBestScore(RuntimeEnvironment.getApplication(), 5000);
		Storage.saveLastScore(RuntimeEnvironment.getApplication(), 4000);
		PenguinActivity game = Robolectric.buildActivity(PenguinActivity.class).setup().get();
		assertEquals("5.000", MenuAndGameOverTest.overlay(game, "mBest"));
		assertEquals("4.000", MenuAndGameOverTest.overlay(game, "mLast"));
		assertEquals("0.000", MenuAndGameOverTest.overlay(game, "mCurrent"));
		Engine engine = game.getEngine();
		View gameView = game.findViewById(R.id.xdroid_game_view);
		assertNotNull("sounds load from assets/sound", SoundCache.INSTANCE(game).getSound("splash.OGG"));

		frame(engine, 40);
		assertEquals(game.getString(R.string.xdroid_game_string_hint_step1), ShadowToast.getTextOfLatestToast());

		// Taps at the same point: the first grabs, the second wheels the man round, and after 200
		// ms the third throws. A fourth tap after the throw is ignored.
		tap(gameView, 250, 200);
		frame(engine, 10);
		assertTrue("the man grabs", game.getBackground().isManReady());
		tap(gameView, 250, 200);
		frame(engine, 10);
		assertFalse("the man wheels", game.getBackground().isManReady());
		frame(engine, 200);
		tap(gameView, 250, 200);
		frame(engine, 1);
		assertTrue(game.getPenguin().isVisible());
		assertTrue("thrown upward", game.getPenguin().getVelocityY() < 0);
		tap(gameView, 250, 200);
		frame(engine, 1);
		assertFalse("the background takes no more touches", game.getBackground().isManReady());

		float top = 0;
		int frozenFrames = 0;
		// Runs up to 3000 frames of 40 ms, which is two minutes of game time, stopping when the
		// round ends and the activity finishes.
		for (int i = 0; i < 3000 && !game.isFinishing(); i++) {
			frame(engine, 40);
			assertTrue("the background never goes above y 0", game.getBackground().getY() >= 0);
			assertEquals(game.getPenguin().isPaused(), game.getBackground().isPaused());
			frozenFrames += game.getPenguin().isPaused() ? 1 : 0;
			top = Math.max(top, game.getPenguin().getTopPosition());
		}
		// At 40 ms per frame, 24 frames make 0.96 s, the number of frames one second of freeze
		// yields.
		assertTrue("each new top freezes the flight for a second", frozenFrames >= 24);
		assertTrue(game.isFinishing());
		assertTrue("a new top was reached", top > 5);
		// The final top equals the highest top seen, so falling never lowers the recorded score.
		assertEquals(top, game.getPenguin().getTopPosition(), 0);
		assertEquals(String.format("%.3f", top), MenuAndGameOverTest.overlay(game, "mCurrent"));

		// The top beat the stored best of 5.0, so it arrives as both current and best. "last"
		// carries the previous last score of 4.0, while storage now holds the top for both.
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(PenguinOverActivity.class.getName(), over.getComponent().getClassName());
		assertEquals(top, over.getFloatExtra("current", -1), 0);
		assertEquals(4f, over.getFloatExtra("last", -1), 0.001);
		assertEquals(top, over.getFloatExtra("best", -1), 0);
		assertEquals((int) (top * 1000), Storage.getBestScore(game));
		assertEquals((int) (top * 1000), Storage.getLastScore(game));

	}

	@Test
	public void aSealBouncesAFastFallingPenguinUp() {
		PenguinActivity game = Robolectric.buildActivity(PenguinActivity.class).setup().get();
		Penguin penguin = game.getPenguin();
		Seal seal = new Seal(game, Global.SPRITE_FACE.LEFT, penguin.getX(), penguin.getY(),
				new TiledDrawableManager(game, Global.SEAL, Global.SEAL.length, 1));
		penguin.setVisible(true);
		// Placed at the seal's own position and falling at twice the base speed, with positive y
		// pointing down. One seal update must turn the penguin upward.
		penguin.setVelocity(0, 2 * Penguin.VELOCITY);
		seal.onUpdate(0.01f);
		assertTrue(penguin.getVelocityY() < 0);
	}
}
