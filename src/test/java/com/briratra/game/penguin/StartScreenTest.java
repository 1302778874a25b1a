/*
 * Checks that the launcher entry leads to the title screen and that the title screen's Start
 * button opens the game. Setup and teardown keep a TLS server on port 443 running for each test.
 */
package com.briratra.game.penguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	private HttpServer mServer;

	/** The title screen fetches its recommendation from the stand-in server, over TLS. */
	@Before
	public void startServer() throws Exception {
		mServer = StandInServer.startTls(443);
	}

	@After
	public void stopServer() {
		// Stops with no delay so the port is free for the next test's server.
		mServer.stop(0);
	}

	@Test
	public void launcherOpensTitleScreenWhoseStartOpensTheGame() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest's launcher entry.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(PenguinStartActivity.class.getName(), launch.getComponent().getClassName());

		PenguinStartActivity activity = (PenguinStartActivity) Robolectric
				.buildActivity(PenguinStartActivity.class, launch).setup().get();
		Button start = activity.findViewById(R.id.start_btn_start);
		Button scores = activity.findViewById(R.id.start_btn_option);
		assertEquals("Start", start.getText().toString());
		assertEquals("Scores", scores.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_area).getVisibility());

		// Drops any activities started during setup, so the next started one comes from the click.
		shadowOf(activity).clearNextStartedActivities();
		assertTrue(start.performClick());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PenguinActivity.class.getName(), next.getComponent().getClassName());
	}
}
