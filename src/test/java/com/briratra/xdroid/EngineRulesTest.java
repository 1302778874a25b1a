/*
 * Robolectric tests that pin down engine rules by stepping objects with explicit elapsed seconds
 * or synthetic touch events and then checking the resulting state. The timer, animation, sway,
 * motion, touch and scene-order checks use no activity or surface and advance only by the times
 * passed in. The last test starts the real activity with a proxy surface holder and counts canvas
 * locks to show the draw thread's life across pause and resume.
 */
package com.briratra.xdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.briratra.game.penguin.PenguinActivity;
import com.briratra.game.penguin.entity.Man;
import com.briratra.game.penguin.util.Global;
import com.briratra.xdroid.engine.handler.timer.ITimerCallback;
import com.briratra.xdroid.engine.handler.timer.TimerHandler;
import com.briratra.xdroid.entity.Entity;
import com.briratra.xdroid.entity.primitive.Rectangle;
import com.briratra.xdroid.entity.scene.Scene;
import com.briratra.xdroid.entity.sprite.AnimatedSprite;
import com.briratra.xdroid.graphics.TiledDrawableManager;
import com.briratra.xdroid.input.touch.TouchEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

	/**
	 * Builds a tile manager from the application context, passing the id count and 1 as the grid
	 * arguments beside the ids.
	 */
	private static TiledDrawableManager tiles(int[] ids) {
		return new TiledDrawableManager(RuntimeEnvironment.getApplication(), ids, ids.length, 1);
	}

	@Test
	public void timerFiresOnceAutoResetsAndRestartsOnReset() {
		final int[] fired = new int[2];
		TimerHandler once = new TimerHandler(1f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				fired[0]++;
			}
		});
		TimerHandler every = new TimerHandler(1f, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				fired[1]++;
			}
		});
		// The timers start at 0.6 s, below 1 s, so neither fires yet; five more steps bring both
		// to 3.6 s, where the plain timer has fired once and the auto-reset one three times.
		once.onUpdate(0.6f);
		every.onUpdate(0.6f);
		assertEquals(0, fired[0]);
		for (int i = 0; i < 5; i++) {
			once.onUpdate(0.6f);
			every.onUpdate(0.6f);
		}
		assertEquals(1, fired[0]);
		assertEquals(3, fired[1]);
		// After reset the timer counts from zero: 0.9 s stays short, and the added 0.1 s reaches
		// exactly 1 s, which must count as passed.
		once.reset();
		once.onUpdate(0.9f);
		assertEquals(1, fired[0]);
		once.onUpdate(0.1f);
		assertEquals(2, fired[0]);
	}

	@Test
	public void animationPlaysItsTileRangeAndLoopsOrStays() {
		AnimatedSprite seal = new AnimatedSprite(0, 0, tiles(Global.SEAL));
		// The range is tiles 12 to 15 without looping, so the sprite starts on 12 and one 0.05 s
		// step moves it to 13.
		seal.animate(Global.SEAL_DURATION, 12, 15, false);
		assertEquals(12, seal.getCurrentTileIndex());
		seal.onUpdate(0.05f);
		assertEquals(13, seal.getCurrentTileIndex());
		seal.onUpdate(1f);
		assertEquals("without loop it stays on the last tile", 15, seal.getCurrentTileIndex());

		AnimatedSprite water = new AnimatedSprite(0, 0, tiles(Global.WATER));
		water.animate(Global.WATER_DURATION, true);
		// Looping over the whole strip, 0.95 s lands on tile 9 and another 0.1 s wraps back to
		// tile 0.
		water.onUpdate(0.95f);
		assertEquals(9, water.getCurrentTileIndex());
		water.onUpdate(0.1f);
		assertEquals("with loop it starts again", 0, water.getCurrentTileIndex());
	}

	@Test
	public void mansSwayAndBobLoopBackToTheirStart() {
		Man man = new Man(RuntimeEnvironment.getApplication(), 100, 200, tiles(Global.MAN));
		// The man starts at y 200 with no rotation; at 0.5 s he leans 12 degrees and sits 7.5
		// lower, at 1.5 s he leans -12 at the same height, and fifty 0.05 s steps bring the total
		// to 4 s.
		man.onUpdate(0.5f);
		assertEquals(12f, man.getRotation(), 0.01f);
		assertEquals(207.5f, man.getY(), 0.01f);
		man.onUpdate(1f);
		assertEquals(-12f, man.getRotation(), 0.01f);
		assertEquals(207.5f, man.getY(), 0.01f);
		for (int i = 0; i < 50; i++) {
			man.onUpdate(0.05f);
		}
		assertEquals("after 4 s the sway is back at its start", 0f, man.getRotation(), 0.01f);
		assertEquals(200f, man.getY(), 0.01f);
	}

	@Test
	public void velocityFollowsAccelerationAndMovesTheShape() {
		Rectangle rect = new Rectangle(10, 20, 5, 5);
		rect.setVelocity(100, -50);
		rect.setAccelerationY(200);
		// Velocity y is -50 + 200 × 0.5 = 50, and the position moves with the updated velocity: x
		// 10 + 100 × 0.5 = 60, y 20 + 50 × 0.5 = 45.
		rect.onUpdate(0.5f);
		assertEquals(50f, rect.getVelocityY(), 0);
		assertEquals(60f, rect.getX(), 0);
		assertEquals(45f, rect.getY(), 0);
	}

	@Test
	public void touchAreasGetDownEventsInsideThemUntilUnregistered() {
		final ArrayList<float[]> touches = new ArrayList<float[]>();
		Rectangle area = new Rectangle(100, 50, 40, 30) {
			@Override
			public boolean onAreaTouched(TouchEvent e, float localX, float localY) {
				touches.add(new float[] { localX, localY });
				return true;
			}
		};
		Scene scene = new Scene(1);
		scene.registerTouchArea(area);
		// The area spans x 100 to 140 and y 50 to 80, so (110, 60) hits it with local coordinates
		// (10, 10), while x 90 lies left of it.
		assertTrue(scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_DOWN, 110, 60)));
		assertFalse("a miss", scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_DOWN, 90, 60)));
		assertFalse("not a down", scene.onSceneTouchEvent(new TouchEvent(1, 110, 60)));
		scene.unregisterTouchArea(area);
		assertFalse(scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_DOWN, 110, 60)));
		assertEquals(1, touches.size());
		assertEquals(10f, touches.get(0)[0], 0);
		assertEquals(10f, touches.get(0)[1], 0);
	}

	/** An entity that writes its name into a log when drawn or updated. */
	private static Entity logging(final String name, final ArrayList<String> log) {
		// Overrides only the managed hooks, so the log records the order in which the scene
		// reaches each entity.
		return new Entity() {
			@Override
			protected void onManagedDraw(Canvas pCanvas) {
				log.add("draw " + name);
			}

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				log.add("update " + name);
			}
		};
	}

	@Test
	public void childSceneIsDrawnAndUpdatedOverItsParent() {
		ArrayList<String> log = new ArrayList<String>();
		Scene parent = new Scene(2);
		Scene child = new Scene(1);
		parent.getTopLayer().addEntity(logging("parent top", log));
		parent.getBottomLayer().addEntity(logging("parent bottom", log));
		child.getBottomLayer().addEntity(logging("child", log));
		parent.setChildScene(child);
		parent.onUpdate(0.1f);
		parent.onDraw(new Canvas());
		// The parent's layers run bottom then top, and the child scene runs after them, both for
		// updates and for draws.
		assertEquals(Arrays.asList("update parent bottom", "update parent top", "update child",
				"draw parent bottom", "draw parent top", "draw child"), log);
	}

	@Test
	public void drawThreadRunsWhileTheGameRunsAndEndsOnPause() throws Exception {
		ActivityController<PenguinActivity> controller = Robolectric.buildActivity(PenguinActivity.class).setup();
		final AtomicInteger frames = new AtomicInteger();
		final Canvas canvas = new Canvas(Bitmap.createBitmap(500, 320, Bitmap.Config.ARGB_8888));
		// The proxy answers lockCanvas and returns null for every other call, so unlocking and
		// posting do nothing.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						// The first lock finds no surface yet.
						return frames.incrementAndGet() == 1 ? null : canvas;
					}
					return null;
				});
		controller.get().surfaceCreated(holder);
		Thread.sleep(400);
		// At least three locks in 400 ms show the loop carries on past the first lock that
		// returned no canvas.
		assertTrue(frames.get() >= 3);
		controller.pause();
		int stopped = frames.get();
		Thread.sleep(200);
		assertEquals("the thread ends on pause", stopped, frames.get());
		controller.resume();
		Thread.sleep(400);
		assertTrue("a resume starts a new thread", frames.get() > stopped + 2);
		controller.pause();
		// Runs the tasks still queued on the main looper once the thread has been stopped again.
		ShadowLooper.idleMainLooper();
	}
}
