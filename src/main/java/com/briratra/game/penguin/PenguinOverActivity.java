/*
 * Shows the scores of the run just ended, read from intent extras, and offers replay, score
 * submission and exit.
 */
package com.briratra.game.penguin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.briratra.game.penguin.util.AdController;
import com.briratra.recommend.CustomizeFont;
import com.briratra.score.ScoreUtil;

public class PenguinOverActivity extends Activity {
	private float mCurrent = 0f;
	private float mLast = 0f;
	private float mBest = 0f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.xdroid_game_over);
		AdController.initAdArea(this, true);
		Intent intent = this.getIntent();
		// Missing extras read as 0, so opening this screen without them shows 0.0 for all three
		// scores.
		if (intent != null) {
			mCurrent = intent.getFloatExtra("current", 0);
			mLast = intent.getFloatExtra("last", 0);
			mBest = intent.getFloatExtra("best", 0);
		}
		TextView textView = (TextView) this
				.findViewById(R.id.game_over_scorevalue);
		textView.setText(String.valueOf(mCurrent));
		textView = (TextView) this.findViewById(R.id.game_over_lastvalue);
		textView.setText(String.valueOf(mLast));
		textView = (TextView) this.findViewById(R.id.game_over_bestvalue);
		textView.setText(String.valueOf(mBest));

		// Replay
		View button = this.findViewById(R.id.game_over_replay);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replay starts a fresh PenguinActivity and closes this screen so back does not
				// return here.
				startActivity(new Intent(PenguinOverActivity.this,
						PenguinActivity.class));
				finish();
			}
		});
		// Submit score
		button = this.findViewById(R.id.game_over_submit);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submits through ScoreUtil with the ad controller and a fixed score endpoint; the
				// booleans differ from the start screen's call only in the first and last.
				ScoreUtil.redirectToSubmit(PenguinOverActivity.this,
						AdController.INSTANCE, true, "http://scores.example/score",
						"0", false, true, true,
						"fonts/ARCENA.ttf");
			}
		});

		// Exit
		button = this.findViewById(R.id.game_over_exit);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exit closes only this screen; the game activity was already finished on game
				// over.
				finish();
			}
		});

		CustomizeFont.setFont(this, "fonts/ARCENA.ttf");
	}
}
