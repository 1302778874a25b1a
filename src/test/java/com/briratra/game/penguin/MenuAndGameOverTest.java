/*
 * Covers the screens around a round: the game's options menu, the Back confirmation that
 * BaseGameActivity provides, and the game-over activity's score display and buttons. field and
 * overlay read private state of the score overlay by reflection, and GameRoundTest uses them too.
 * The field names must match the declared names exactly, or getDeclaredField throws.
 */
package com.briratra.game.penguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.briratra.game.moreapp.activity.MoreActivity;
import com.briratra.game.penguin.entity.ScoreScene;
import com.briratra.game.penguin.util.AdController;
import com.briratra.score.OnlineScoreActivity;
import com.briratra.score.Storage;
import com.briratra.xdroid.entity.text.ChangeableText;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuAndGameOverTest {

	/**
	 * Looks only at the runtime class's own declared fields, so a field inherited from a
	 * superclass is not found.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The score the overlay shows for BEST, LAST or CURRENT (mBest, mLast, mCurrent). */
	static String overlay(PenguinActivity game, String item) throws Exception {
		// Three reflective reads: the activity's mScoreScene, the named item inside it, then that
		// item's mTextDynamic.
		ScoreScene scoreScene = (ScoreScene) field(game, "mScoreScene");
		return ((ChangeableText) field(field(scoreScene, item), "mTextDynamic")).getText();
	}

	@Test
	public void gameMenuTogglesSoundClearsHistoryAndOpensMoreGames() throws Exception {
		PenguinActivity game = Robolectric.buildActivity(PenguinActivity.class).setup().get();
		// The clear-history item must later reset both stored scores to 0 and the overlay to
		// 0.000.
		Storage.saveBestScore(game, 12.5f);
		Storage.saveLastScore(game, 3.25f);
		RoboMenu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		// Item order matters: 0 toggles sound, 1 clears history, 2 opens more games.
		MenuItem sound = menu.getItem(0);
		assertEquals(game.getString(R.string.xdroid_game_string_menu_sound_on), sound.getTitle().toString());
		// Each selection flips both the stored setting and the item title, so two selections
		// return to the start.
		game.onOptionsItemSelected(sound);
		assertFalse(Storage.isSoundOn(game));
		assertEquals(game.getString(R.string.xdroid_game_string_menu_sound_off), sound.getTitle().toString());
		game.onOptionsItemSelected(sound);
		assertTrue(Storage.isSoundOn(game));
		assertEquals(game.getString(R.string.xdroid_game_string_menu_sound_on), sound.getTitle().toString());

		game.onOptionsItemSelected(menu.getItem(1));
		assertEquals(0, Storage.getBestScore(game));
		assertEquals(0, Storage.getLastScore(game));
		assertEquals("0.000", overlay(game, "mBest"));
		assertEquals("0.000", overlay(game, "mLast"));

		game.onOptionsItemSelected(menu.getItem(2));
		Intent more = shadowOf(game).getNextStartedActivity();
		assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
		// assertSame checks that the extra is the very singleton object, not an equal copy.
		assertSame(AdController.INSTANCE, more.getSerializableExtra("ad"));
	}

	@Test
	public void backAsksBeforeLeavingTheGame() {
		PenguinActivity game = Robolectric.buildActivity(PenguinActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With the leaving alert enabled, Back returns true and shows a dialog instead of
		// finishing.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.xdroid_game_string_alert_title), shadowOf(dialog).getTitle().toString());
		assertEquals(game.getString(R.string.xdroid_game_string_alert_msg), shadowOf(dialog).getMessage().toString());
		assertEquals(game.getString(R.string.xdroid_game_string_alert_cancel),
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Cancel closes the dialog and leaves the engine running. Idling the looper lets the
		// click's posted work run first.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
		assertTrue(game.getEngine().isRunning());

		// A second Back opens a fresh dialog, and its OK button finishes the activity.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.xdroid_game_string_alert_ok),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	private static PenguinOverActivity over(Intent intent) {
		return Robolectric.buildActivity(PenguinOverActivity.class, intent).setup().get();
	}

	private static String text(PenguinOverActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void gameOverScreenShowsScoresAndRepliesSubmitsOrExits() {
		// Float extras are shown in their string form: 12.5f as 12.5, 3f as 3.0.
		Intent intent = new Intent().putExtra("current", 12.5f).putExtra("last", 3f).putExtra("best", 20.25f);
		PenguinOverActivity activity = over(intent);
		assertEquals("12.5", text(activity, R.id.game_over_scorevalue));
		assertEquals("3.0", text(activity, R.id.game_over_lastvalue));
		assertEquals("20.25", text(activity, R.id.game_over_bestvalue));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_area).getVisibility());
		assertEquals("fonts/ARCENA.ttf", shadowOf(((TextView) activity.findViewById(R.id.game_over_scorevalue))
				.getTypeface()).getFontDescription().getFamilyName());

		// Replay starts the game again and finishes this screen.
		activity.findViewById(R.id.game_over_replay).performClick();
		assertEquals(PenguinActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		activity = over(new Intent());
		// With no extras, the current score shows as 0.0.
		assertEquals("0.0", text(activity, R.id.game_over_scorevalue));
		activity.findViewById(R.id.game_over_submit).performClick();
		Intent submit = shadowOf(activity).getNextStartedActivity();
		assertEquals(OnlineScoreActivity.class.getName(), submit.getComponent().getClassName());
		assertEquals("http://scores.example/score", submit.getStringExtra("server"));
		// Submit opens the score list in float mode with the submit form shown and the game-over
		// screen's font, then finishes this screen.
		assertEquals("0", submit.getStringExtra("category"));
		assertTrue(submit.getBooleanExtra("float", false));
		assertTrue(submit.getBooleanExtra("isShowSubmit", false));
		assertEquals("fonts/ARCENA.ttf", submit.getStringExtra("fontpath"));
		assertTrue(activity.isFinishing());

		activity = over(new Intent());
		// Exit only finishes the screen.
		activity.findViewById(R.id.game_over_exit).performClick();
		assertTrue(activity.isFinishing());
	}
}
