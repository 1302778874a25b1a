/*
 * Title screen that launches the game, passes the option button to ScoreUtil.redirectToSubmit with
 * the ad controller, and fetches then shows recommendations each time it is created.
 */
package com.briratra.game.penguin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briratra.game.penguin.util.AdController;
import com.briratra.recommend.RecommendUtil;
import com.briratra.score.ScoreUtil;

public class PenguinStartActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.xdroid_game_start);
		AdController.initAdArea(this, true);
		View startBtn = this.findViewById(R.id.start_btn_start);
		startBtn.setOnClickListener(new View.OnClickListener() {
			// The start screen is not finished here, so it stays beneath the game.
			public void onClick(View v) {
				Intent intent = new Intent(PenguinStartActivity.this,
						PenguinActivity.class);
				startActivity(intent);
			}
		});
		View optionBtn = this.findViewById(R.id.start_btn_option);
		optionBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ScoreUtil.redirectToSubmit(PenguinStartActivity.this,
						AdController.INSTANCE, false, "http://scores.example/score",
						"0", false, true, false,
						"fonts/ARCENA.ttf");
			}
		});
		RecommendUtil.fetch(this);
		RecommendUtil.show(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back closes the screen and consumes the key; any other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, msg);
		}

	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
