/*
 * Tests the recommendation flow and the more-games page. RecommendPrefs holds one saved record,
 * and its fetch time, show time and show count decide when fetch goes to the network and when show
 * opens RecommendActivity. Each test starts from an empty record saved in setup, with plain and
 * TLS servers on ports 80 and 443. Fetches finish on another thread, so the tests poll the saved
 * fetch time or a request counter with short sleeps. The last two tests check that installed
 * packages are left out of the more-games exclude list and rejected by the filter.
 */
package com.briratra.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.briratra.game.moreapp.ExcludeInstalledFilter;
import com.briratra.game.moreapp.activity.MoreActivity;
import com.briratra.game.moreapp.activity.MoreHelper;
import com.briratra.game.penguin.PenguinStartActivity;
import com.briratra.game.penguin.R;
import com.briratra.game.penguin.util.AdController;
import com.google.ads.GoogleAdView;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendAndMoreGamesTest {
	/**
	 * One hour in milliseconds, used for the 12-hour and one-day limits below.
	 */
	private static final long HOUR = 3600 * 1000;
	private final Context mContext = RuntimeEnvironment.getApplication();
	private HttpServer mServer;
	private HttpServer mTlsServer;

	@Before
	public void startServerWithNoRecommendation() throws Exception {
		mServer = StandInServer.start(80);
		mTlsServer = StandInServer.startTls(443);
		// Zero times, zero shows and an empty title: a record that show must not open.
		saved(0, 0, 0, "");
	}

	@After
	public void stopServer() {
		mServer.stop(0);
		mTlsServer.stop(0);
	}

	/** Saves a record with the given times, show count and title, for the stand-in's game. */
	private RecommendData saved(long lastFetchTime, long lastShowTime, int showCount, String title) {
		// Only the two times, the show count and the title vary; the id, icon, description, link
		// and package stay fixed.
		RecommendData data = new RecommendData(1, "/icon.png", title, "desc", "market://details?id=com.example.sealslide",
				"com.example.sealslide");
		data.lastFetchTime = lastFetchTime;
		data.lastShowTime = lastShowTime;
		data.showCount = showCount;
		RecommendPrefs.save(mContext, data);
		return data;
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private void awaitFetch(long before) throws InterruptedException {
		// Waits up to about 5 s, in 500 polls of 10 ms, for the saved fetch time to move past
		// before. It then waits 100 ms more so any work after the save can finish.
		for (int i = 0; i < 500 && RecommendPrefs.retrieve(mContext).lastFetchTime <= before; i++) {
			Thread.sleep(10);
		}
		Thread.sleep(100);
	}

	/** Whether show() opens the recommendation now. */
	private boolean shows() {
		// Built but not set up, so the activity's own onCreate never runs; only the explicit show
		// call can start an activity.
		PenguinStartActivity start = Robolectric.buildActivity(PenguinStartActivity.class).get();
		RecommendUtil.show(start);
		Intent next = shadowOf(start).getNextStartedActivity();
		// False both when nothing started and when some other activity did.
		return next != null && next.getComponent().getClassName().equals(RecommendActivity.class.getName());
	}

	@Test
	public void titleScreenFetchesThenShowsTheRecommendation() throws Exception {
		// The first title screen only fetches. The second one, created once the record has a
		// title, opens the dialog and counts one show.
		Robolectric.buildActivity(PenguinStartActivity.class).setup();
		awaitFetch(0);
		assertEquals("Seal Slide", RecommendPrefs.retrieve(mContext).title);

		PenguinStartActivity start = Robolectric.buildActivity(PenguinStartActivity.class).setup().get();
		Intent dialog = shadowOf(start).getNextStartedActivity();
		assertEquals(RecommendActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals(1, RecommendPrefs.retrieve(mContext).showCount);

		// The icon is answered once the dialog is on screen, as over a real network: the icon
		// thread's View.post before the view is attached can be lost.
		CountDownLatch onScreen = new CountDownLatch(1);
		// The handler waits up to 10 s for the latch, which is released after the dialog is set
		// up, then serves the icon file from the stubs folder.
		mServer.createContext("/icon.png", exchange -> {
			try {
				onScreen.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] body = Files.readAllBytes(Paths.get("stubs", "icon.png"));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, dialog).setup().get();
		onScreen.countDown();
		assertEquals("Seal Slide", ((TextView) activity.findViewById(R.id.r_dlg_title)).getText().toString());
		assertEquals("Slide a seal down the ice as far as it goes.",
				((TextView) activity.findViewById(R.id.r_dlg_desc)).getText().toString());
		ImageView icon = activity.findViewById(R.id.r_dlg_icon);
		// Idles the main looper between sleeps so the update posted by the icon thread can reach
		// the view.
		for (int i = 0; i < 500 && icon.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("the icon comes from the promo host", icon.getDrawable());

		// Download opens the saved link with ACTION_VIEW and closes the dialog; cancel only closes
		// it.
		activity.findViewById(R.id.r_dlg_download).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.example.sealslide", view.getDataString());
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(RecommendActivity.class, dialog).setup().get();
		activity.findViewById(R.id.r_dlg_cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fetchWaitsADayReadsAWholeAnswerAndKeepsNothingFromABadOne() throws Exception {
		// The array and the atomic counter let the server's handler thread read the answer set
		// here and report how many requests it served.
		final String[] answer = new String[1];
		final AtomicInteger requests = new AtomicInteger();
		// Replaces the root handler so this test controls each answer.
		mTlsServer.removeContext("/");
		mTlsServer.createContext("/", exchange -> {
			byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			requests.incrementAndGet();
		});
		long now = System.currentTimeMillis();
		answer[0] = "{\"code\":0,\"id\":2,\"icon\":\"/i.png\",\"title\":\"T\",\"description\":\"D\",\"link\":\"L\",\"package\":\"P\"}";
		// 23 hours since the last fetch is under a day, so fetch sends no request. The 25 hours
		// used below is over a day.
		saved(now - 23 * HOUR, 0, 0, "");
		RecommendUtil.fetch(mContext);
		Thread.sleep(300);
		assertEquals("not again within a day", 0, requests.get());

		// A 3000-character description makes the body longer than one read, so the stored length
		// shows the whole answer was read.
		answer[0] = answer[0].replace("\"D\"", "\"" + "D".repeat(3000) + "\"");
		saved(now - 25 * HOUR, 0, 0, "");
		RecommendUtil.fetch(mContext);
		awaitFetch(now - 25 * HOUR);
		assertEquals("an answer longer than one read", 3000, RecommendPrefs.retrieve(mContext).desc.length());

		// A nonzero code and a body that is not JSON are each requested once. The saved fetch time
		// stays at its old value both times, so nothing from the bad answer is kept.
		for (String bad : new String[] { "{\"code\":1}", "not json" }) {
			answer[0] = bad;
			int before = requests.get();
			saved(now - 25 * HOUR, 0, 0, "");
			RecommendUtil.fetch(mContext);
			for (int i = 0; i < 500 && requests.get() == before; i++) {
				Thread.sleep(10);
			}
			Thread.sleep(100);
			assertEquals(before + 1, requests.get());
			assertEquals(now - 25 * HOUR, RecommendPrefs.retrieve(mContext).lastFetchTime);
		}
	}

	@Test
	public void showNeedsATitleAnUninstalledTargetAndFewRecentShows() {
		long now = System.currentTimeMillis();
		// Last shown 13 hours ago with 4 shows: the show is allowed and the count becomes 5, after
		// which another show is refused.
		saved(now, now - 13 * HOUR, 4, "Seal Slide");
		assertTrue(shows());
		assertEquals(5, RecommendPrefs.retrieve(mContext).showCount);
		assertFalse("five shows at most", shows());

		// 11 hours since the last show is inside the 12-hour gap.
		saved(now, now - 11 * HOUR, 0, "Seal Slide");
		assertFalse("twelve hours apart", shows());
		saved(now, 0, 0, "");
		assertFalse("no title", shows());
		saved(now, 0, 0, "Seal Slide");
		// Installing the record's target package blocks the show.
		install("com.example.sealslide");
		assertFalse("target installed", shows());
	}

	@Test
	public void moreGamesShowsTheAdAndExcludesInstalledGames() {
		// Two packages are installed, but the exclude list must hold exactly two entries: the
		// installed game package and this game's own package, not the other installed one.
		install("com.briratra.game.snow");
		install("org.example.other");
		PenguinStartActivity start = Robolectric.buildActivity(PenguinStartActivity.class).get();
		MoreHelper.showMoreGames(start, AdController.INSTANCE);
		Intent intent = shadowOf(start).getNextStartedActivity();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
		// The page is the content view's first child: the ad view at index 0, followed by the web
		// view.
		ViewGroup page = (ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(page.getChildAt(0) instanceof GoogleAdView);
		String url = shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://apps.example/?exclude="));
		// Takes everything after the first '=' and splits it on ';'.
		String[] excluded = url.substring(url.indexOf('=') + 1).split(";");
		assertEquals(2, excluded.length);
		assertTrue(url.contains("com.briratra.game.snow") && url.contains("com.briratra.game.penguin"));

		// Started without the ad extra, the page has a single child.
		more = Robolectric.buildActivity(MoreActivity.class, new Intent(mContext, MoreActivity.class)).setup().get();
		page = (ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("no ad without an Ad", 1, page.getChildCount());
	}

	@Test
	public void filterAcceptsOnlyPackagesNotInstalled() {
		install("com.example.sealslide");
		// accept returns false for a package the package manager reports as installed, and true
		// otherwise.
		ExcludeInstalledFilter filter = new ExcludeInstalledFilter(mContext);
		assertFalse(filter.accept("com.example.sealslide"));
		assertTrue(filter.accept("com.example.notthere"));
	}
}
