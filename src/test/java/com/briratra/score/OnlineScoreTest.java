/*
 * Drives OnlineScoreActivity against a score server on port 80. The tests cover submitting from
 * game-over, opening the list from the title screen, paging, finding the device's own rank, and
 * the two error toasts. submitOther posts other devices' scores straight over HTTP. await treats
 * the top button being enabled again as the end of a request, since the buttons stay disabled
 * while one runs. Scores travel as thousandths and are listed as floats, so 30000 shows as 30.0.
 */
package com.briratra.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briratra.game.penguin.PenguinOverActivity;
import com.briratra.game.penguin.PenguinStartActivity;
import com.briratra.game.penguin.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineScoreTest {
	private static final String SERVER = "http://scores.example/score";
	private HttpServer mServer;

	@Before
	public void startServer() throws Exception {
		mServer = StandInServer.start(80);
	}

	@After
	public void stopServer() {
		mServer.stop(0);
	}

	/** Another device's score, posted straight to the server. */
	private static void submitOther(String name, int score) throws Exception {
		// Sends a form-encoded body in which the device id and the name are the same value.
		HttpURLConnection connection = (HttpURLConnection) new URL(SERVER).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("action=submit&appid=" + RuntimeEnvironment.getApplication().getPackageName()
					+ "&subcategory=0&deviceid=" + name + "&name=" + name + "&score=" + score)
					.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, connection.getResponseCode());
	}

	/** Runs the main looper until the running post has been answered. */
	private static void await(Activity activity) throws InterruptedException {
		// Polls for up to about 5 s, idling the main looper so the answer posted from the network
		// thread gets applied.
		for (int i = 0; i < 500 && !activity.findViewById(R.id.top).isEnabled(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Runs one more idle after the button is enabled, then checks that the progress view is
		// hidden as well.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.top).isEnabled());
		assertEquals(View.GONE, activity.findViewById(R.id.network_progress).getVisibility());
	}

	private static String row(Activity activity, int rank, int name, int score) {
		return text(activity, rank) + " " + text(activity, name) + " " + text(activity, score);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Follows the button that starts the score list, as the program starts it. */
	private static OnlineScoreActivity open(Activity from, int button) {
		// Clears earlier starts so the intent taken is the one the click produced, then sets up
		// the score activity from that exact intent.
		shadowOf(from).clearNextStartedActivities();
		from.findViewById(button).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(OnlineScoreActivity.class, intent).setup().get();
	}

	private static OnlineScoreActivity list(String server) {
		// Opens the list directly in float mode with the submit form hidden.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineScoreActivity.class)
				.putExtra("server", server).putExtra("float", true).putExtra("isShowSubmit", false)
				.putExtra("fontpath", "fonts/ARCENA.ttf");
		return Robolectric.buildActivity(OnlineScoreActivity.class, intent).setup().get();
	}

	@Test
	public void submitFromGameOverThenListTheScores() throws Exception {
		// The other device's 30000 must rank above the 12.345 saved here and submitted through the
		// form.
		submitOther("Kim", 30000);
		Storage.saveName(RuntimeEnvironment.getApplication(), "Pat");
		Storage.saveLastScore(RuntimeEnvironment.getApplication(), 12.345f);
		PenguinOverActivity over = Robolectric.buildActivity(PenguinOverActivity.class).setup().get();
		OnlineScoreActivity scores = open(over, R.id.game_over_submit);
		EditText name = scores.findViewById(R.id.name);
		assertEquals("Pat", name.getText().toString());
		assertEquals(View.VISIBLE, scores.findViewById(R.id.submit_layout).getVisibility());

		// An empty name is submitted as "anonymous", and that name is saved.
		name.setText("");
		scores.findViewById(R.id.submit).performClick();
		assertFalse("buttons wait for the answer", scores.findViewById(R.id.next).isEnabled());
		assertEquals(View.VISIBLE, scores.findViewById(R.id.network_progress).getVisibility());
		await(scores);
		assertEquals("anonymous", Storage.getName(scores).toString());
		assertEquals(View.VISIBLE, scores.findViewById(R.id.score_layout).getVisibility());
		assertEquals("1 Kim 30.0", row(scores, R.id.rank1, R.id.name1, R.id.score1));
		assertEquals("2 anonymous 12.345", row(scores, R.id.rank2, R.id.name2, R.id.score2));
		assertTrue(Storage.isSubmitted(scores));
	}

	@Test
	public void titleScreenScoresListTheTopPageAtOnce() throws Exception {
		submitOther("Kim", 30000);
		PenguinStartActivity start = Robolectric.buildActivity(PenguinStartActivity.class).setup().get();
		OnlineScoreActivity scores = open(start, R.id.start_btn_option);
		assertEquals(View.GONE, scores.findViewById(R.id.submit_layout).getVisibility());
		await(scores);
		assertEquals("1 Kim 30.0", row(scores, R.id.rank1, R.id.name1, R.id.score1));
	}

	@Test
	public void pagingStopsAtTheFirstAndLastPagesAndFindsMyRank() throws Exception {
		// Twelve players, p1 to p12, score 1000 to 12000. With five rows per page, page one starts
		// at p12, page two at rank 6 (p7), and page three at rank 11 (p2) with only two rows.
		for (int i = 1; i <= 12; i++) {
			submitOther("p" + i, i * 1000);
		}
		OnlineScoreActivity scores = list(SERVER);
		await(scores);
		assertEquals("1 p12 12.0", row(scores, R.id.rank1, R.id.name1, R.id.score1));
		// Previous on the first page only shows a toast.
		scores.findViewById(R.id.previous).performClick();
		assertEquals(scores.getString(R.string.first_page), ShadowToast.getTextOfLatestToast());

		scores.findViewById(R.id.next).performClick();
		await(scores);
		assertEquals("6 p7 7.0", row(scores, R.id.rank1, R.id.name1, R.id.score1));
		scores.findViewById(R.id.next).performClick();
		await(scores);
		assertEquals("11 p2 2.0", row(scores, R.id.rank1, R.id.name1, R.id.score1));
		assertEquals(View.GONE, scores.findViewById(R.id.rank3).getVisibility());
		scores.findViewById(R.id.next).performClick();
		assertEquals(scores.getString(R.string.last_page), ShadowToast.getTextOfLatestToast());

		scores.findViewById(R.id.previous).performClick();
		await(scores);
		assertEquals("6 p7 7.0", row(scores, R.id.rank1, R.id.name1, R.id.score1));
		scores.findViewById(R.id.top).performClick();
		await(scores);
		assertEquals("1 p12 12.0", row(scores, R.id.rank1, R.id.name1, R.id.score1));

		// The device's own 4500 lands at rank 9, below p5's 5000. The myrank page starts at rank 7
		// and shows the device in its third row.
		submitOther(ScoreUtil.getDeviceID(scores), 4500);
		scores.findViewById(R.id.myrank).performClick();
		await(scores);
		assertEquals("7 p6 6.0", row(scores, R.id.rank1, R.id.name1, R.id.score1));
		assertEquals("9 " + ScoreUtil.getDeviceID(scores) + " 4.5", row(scores, R.id.rank3, R.id.name3, R.id.score3));
	}

	@Test
	public void aSilentServerAndAFailedQueryAreToldApart() throws Exception {
		// With no server running, the generic error toast appears. A server answering code 3 gives
		// the query-failed toast instead.
		mServer.stop(0);
		OnlineScoreActivity scores = list(SERVER);
		await(scores);
		assertEquals(scores.getString(R.string.score_error), ShadowToast.getTextOfLatestToast());

		// Port 80 was freed by the stop above. Assigning the new server to mServer makes the
		// teardown stop it.
		mServer = HttpServer.create(new InetSocketAddress(80), 0);
		mServer.createContext("/score", exchange -> {
			byte[] body = "{\"code\":3}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		mServer.start();
		scores = list(SERVER);
		await(scores);
		assertEquals(scores.getString(R.string.query_failed), ShadowToast.getTextOfLatestToast());
	}
}
