/*
 * Runs the penguin game on the xdroid engine. It sizes the screen against the game's logic
 * resolution, builds the engine, loads the drawables, fonts and sounds, then assembles a two-layer
 * scene with the background, the penguin and a score overlay. Game events arrive as messages to
 * mHandler, which updates the overlay, shows the first-time hint, and on game over stores the
 * scores and hands them to PenguinOverActivity. onLoadScene uses the managers built in
 * onLoadResources, and the handler, onLoadComplete and the clear-history menu all touch
 * mScoreScene, so they need onLoadScene to have run first.
 */
package com.briratra.game.penguin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;

import com.briratra.game.moreapp.activity.MoreHelper;
import com.briratra.game.penguin.entity.Background;
import com.briratra.game.penguin.entity.Penguin;
import com.briratra.game.penguin.entity.Photo;
import com.briratra.game.penguin.entity.ScoreScene;
import com.briratra.game.penguin.util.AdController;
import com.briratra.game.penguin.util.Global;
import com.briratra.game.penguin.util.HintManager;
import com.briratra.game.penguin.util.MenuManager;
import com.briratra.game.penguin.util.SoundCache;
import com.briratra.recommend.CustomizeFont;
import com.briratra.score.Storage;
import com.briratra.xdroid.engine.Engine;
import com.briratra.xdroid.engine.handler.timer.ITimerCallback;
import com.briratra.xdroid.engine.handler.timer.TimerHandler;
import com.briratra.xdroid.engine.options.EngineOptions;
import com.briratra.xdroid.engine.options.WakeLockOptions;
import com.briratra.xdroid.engine.options.resolutionpolicy.RatioResolutionPolicy;
import com.briratra.xdroid.entity.scene.Scene;
import com.briratra.xdroid.entity.text.font.Font;
import com.briratra.xdroid.entity.text.font.FontFactory;
import com.briratra.xdroid.graphics.DrawableManager;
import com.briratra.xdroid.graphics.TiledDrawableManager;
import com.briratra.xdroid.ui.activity.BaseGameActivity;

import java.util.ArrayList;

public class PenguinActivity extends BaseGameActivity {

	private TiledDrawableManager mPenguinDrawableMgr;
	private TiledDrawableManager mPhotoDrawableMgr;
	private ArrayList<TiledDrawableManager> mSealDrawableMgrList;
	private TiledDrawableManager mWaterBaseDrawableMgr;
	private TiledDrawableManager mManDrawableMgr;
	private DrawableManager mWallDrawableMgr1;
	private DrawableManager mWallDrawableMgr2;
	private DrawableManager mFakeDrawableMgr;

	private Background mBackground = null;
	private Penguin mPenguin = null;
	private Photo mPhotoSprite = null;
	private Font mFont;
	private Font mScoreFont;
	private int mCount = 3;
	private ScoreScene mScoreScene;

	/**
	 * The callback reads mHandler when it fires, not at construction, so referring to a field
	 * declared further down is fine; each firing posts MSG_GAME_UPDATE_REPLAY_TXT, which mHandler
	 * routes to changeReplayText.
	 */
	private TimerHandler mDelayHandler = new TimerHandler(1, true,
			new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					mHandler.sendEmptyMessage(R.id.MSG_GAME_UPDATE_REPLAY_TXT);
				}
			});

	private void changeReplayText() {
	}

	/**
	 * Bound to the thread that builds the activity, so overlay updates and activity switches run
	 * there; other code reaches it through getHandler.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A new run starts at height 0 with the previous score shown as last; the step-one
			// hint appears only while Storage reports a first play.
			case R.id.MSG_GAME_START:
				mScoreScene.setLast(Storage
						.getLastScoreFloat(PenguinActivity.this));
				mScoreScene.setCurrent(0);
				mPenguin.setTopPosition(0);
				if (Storage.isFirstTime(PenguinActivity.this)) {
					HintManager.showXthStepHint(PenguinActivity.this, 1);
				}
				break;
			case R.id.MSG_GAME_UPDATE_CURRENT:
				mScoreScene.setCurrent(mPenguin.getTopPosition());
				break;
			case R.id.MSG_GAME_OVER:
				// For example, reaching 12.5 with a stored best of 10 saves 12.5 as best and
				// updates the overlay; reaching 8 leaves best at 10.
				float current = mPenguin.getTopPosition();
				// Save score into it.
				float best = Storage.getBestScoreFloat(PenguinActivity.this);
				if (current > best) {
					best = current;
					Storage.saveBestScore(PenguinActivity.this, current);
					mScoreScene.setBest(current);
				}
				// Last is read before saveLastScore overwrites it, so the over screen shows the
				// previous run's score, not this one.
				float last = Storage.getLastScoreFloat(PenguinActivity.this);
				Storage.saveLastScore(PenguinActivity.this, current);
				final Intent intent = new Intent(PenguinActivity.this,
						PenguinOverActivity.class);
				intent.putExtra("current", current);
				intent.putExtra("last", last);
				// After the update above, best is never below current, so this extra carries best.
				intent.putExtra("best", (current > best ? current
						: best));
				startActivity(intent);
				// Finishing here keeps back on the over screen from returning to a run that has
				// ended.
				finish();
				System.gc();
				break;
			case R.id.MSG_GAME_UPDATE_REPLAY_TXT:
				changeReplayText();
				break;
			}
		}
	};

	@Override
	protected void setGameResourceID() {
		this.xdroid_game_layout_id = R.layout.xdroid_game_layout;
		this.xdroid_game_view_id = R.id.xdroid_game_view;
		this.xdroid_game_string_alert_title = R.string.xdroid_game_string_alert_title;
		this.xdroid_game_string_alert_msg = R.string.xdroid_game_string_alert_msg;
		this.xdroid_game_string_alert_ok = R.string.xdroid_game_string_alert_ok;
		this.xdroid_game_string_alert_cancel = R.string.xdroid_game_string_alert_cancel;
	}

	@Override
	protected void setGameScreenParameters() {
		this.xdroid_game_frame_last_ms = 40;

		Display display = getWindowManager().getDefaultDisplay();
		float width = display.getWidth();
		float height = display.getHeight();
		// A zero display size would give zero ratios, so they are set only when both sides are
		// positive; an 800-pixel-wide display over a logic width of 400 gives a ratio_x of 2.0.
		if (width > 0 && height > 0) {
			this.xdroid_game_ratio_x = width
					/ Global.GAME_LOGIC_WIDTH;
			this.xdroid_game_ratio_y = height
					/ Global.GAME_LOGIC_HEIGHT;
		}
	}

	public void onLoadComplete() {
		setScoreFromHistory();
		// Global.isFullVersion is only set to true here, never cleared: a stored full version, or
		// a Storage.getXthTime count at or below Global.FREETIMES, turns it on.
		if (Storage.isFullVersion(this)) {
			Global.isFullVersion = true;
		} else {
			int xthTime = Storage.getXthTime(this, false/* countTime */);
			if (xthTime <= Global.FREETIMES) {
				Global.isFullVersion = true;
			}
		}
		CustomizeFont.setFont(this, "fonts/ARCENA.ttf");
	}

	private void setScoreFromHistory() {
		mScoreScene.setBest(Storage.getBestScoreFloat(this));
		mScoreScene.setLast(Storage.getLastScoreFloat(this));
		mScoreScene.setCurrent(0);
	}

	public Engine onLoadEngine() {
		// Landscape with a ratio resolution policy over the same logic width and height used for
		// the ratios in setGameScreenParameters.
		DrawableManager loadingScreenDrawableMgr = new DrawableManager(this,
				R.drawable.startbg);
		return new Engine(new EngineOptions(
				true,
				EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(Global.GAME_LOGIC_WIDTH,
						Global.GAME_LOGIC_HEIGHT)).setNeedsMusic(true)
				.setNeedsSound(true).setWakeLockOptions(WakeLockOptions.FULL)
				.setLoadingScreenDrawableMgr(loadingScreenDrawableMgr)
				.setNeedsLeavingAlert(true));
	}

	public void onLoadResources() {
		mWallDrawableMgr1 = new DrawableManager(this, Global.WALL[0]);
		mWallDrawableMgr2 = new DrawableManager(this, Global.WALL[1]);
		mPhotoDrawableMgr = new TiledDrawableManager(this, Global.PHOTO,
				Global.PHOTO.length, 1);
		mSealDrawableMgrList = new ArrayList<TiledDrawableManager>();
		// Each seal gets its own tiled manager, Background.SEALSIZE in all, each cut into
		// Global.SEAL.length columns of one row.
		for (int i = 0; i < Background.SEALSIZE; i++) {
			mSealDrawableMgrList
					.add(new TiledDrawableManager(this, Global.SEAL,
							Global.SEAL.length, 1));
		}
		mWaterBaseDrawableMgr = new TiledDrawableManager(this, Global.WATER,
				Global.WATER.length, 1);
		mManDrawableMgr = new TiledDrawableManager(this, Global.MAN,
				Global.MAN.length, 1);
		mPenguinDrawableMgr = new TiledDrawableManager(this, Global.PENGUIN,
				Global.PENGUIN.length, 1);
		// Both fonts are built against the photo manager through this alias rather than a manager
		// of their own.
		mFakeDrawableMgr = mPhotoDrawableMgr;
		mFont = FontFactory.createFromAsset(mFakeDrawableMgr, this,
				"fonts/ARCENA.ttf",
				24.0F, true, Color.BLUE);
		mScoreFont = FontFactory.createFromAsset(mFakeDrawableMgr, this,
				"fonts/ARCENA.ttf",
				16.0F, true,
				Color.BLACK);
		// sound and music...
		SoundCache.INSTANCE(this).setSoundAssetBasePath("sound/");
		// Calls getSound once for every name in Global.SOUND, after the base path is set, so each
		// sound is requested before play begins.
		for (int i = 0; i < Global.SOUND.length; i++) {
			SoundCache.INSTANCE(this).getSound(Global.SOUND[i]);
		}

	}

	public Scene onLoadScene() {
		// The background goes on the bottom layer and is registered as a touch area; the penguin
		// goes on the top layer.
		Scene scene = new Scene(2);
		mBackground = new Background(PenguinActivity.this, mWallDrawableMgr1,
				mWallDrawableMgr2, mSealDrawableMgrList, mWaterBaseDrawableMgr,
				mManDrawableMgr);
		scene.getBottomLayer().addEntity(mBackground);
		scene.registerTouchArea(mBackground);
		// The photo sprite starts hidden and is handed to the penguin rather than added to a layer
		// here.
		mPhotoSprite = new Photo(0, 0, mPhotoDrawableMgr, mFont);
		mPhotoSprite.setVisible(false);
		mPenguin = new Penguin(this, 0,
				Global.GAME_LOGIC_HEIGHT, mPenguinDrawableMgr,
				mPhotoSprite);
		mPenguin.setVisible(false);
		scene.getTopLayer().addEntity(mPenguin);
		scene.registerUpdateHandler(mPenguin.DelayTimeHandler);
		scene.registerUpdateHandler(mDelayHandler);

		mScoreScene = new ScoreScene(Global.GAME_LOGIC_WIDTH,
				Global.GAME_LOGIC_HEIGHT, mScoreFont);
		// The score overlay is created here, so setScoreFromHistory and the message handler must
		// not run before this method.
		scene.setChildScene(mScoreScene);
		return scene;
	}

	@Override
	public void onGameUpdate(float pSecondsElapsed) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item goes to MenuManager, and true is returned whether or not it matched an item
		// added in onCreateOptionsMenu.
		MenuManager.INSTANCE().OnMenuItemSelected(item);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu sound
		MenuManager.IOnMenuItemSelectedListener soundListener = new MenuManager.IOnMenuItemSelectedListener() {
			public void OnMenuItemSelected(MenuItem item) {
				if (Storage.isSoundOn(PenguinActivity.this)) {
					item.setTitle(R.string.xdroid_game_string_menu_sound_off);
					Storage.setSound(PenguinActivity.this, false);
				} else {
					item.setTitle(R.string.xdroid_game_string_menu_sound_on);
					Storage.setSound(PenguinActivity.this, true);
				}
			}
		};
		// The title comes from the stored sound flag, and the listener flips both flag and title,
		// so they stay in step each time the item is chosen.
		if (Storage.isSoundOn(this)) {
			MenuManager.INSTANCE().addItem(menu,
					R.string.xdroid_game_string_menu_sound_on, soundListener);
		} else {
			MenuManager.INSTANCE().addItem(menu,
					R.string.xdroid_game_string_menu_sound_off, soundListener);
		}

		// Menu clear history
		MenuManager.INSTANCE().addItem(menu,
				R.string.xdroid_game_string_menu_clear_history,
				new MenuManager.IOnMenuItemSelectedListener() {
					public void OnMenuItemSelected(MenuItem item) {
						// Zeroes stored best and last, then setScoreFromHistory redraws the
						// overlay with 0 for all three values.
						Storage.saveBestScore(PenguinActivity.this, 0);
						Storage.saveLastScore(PenguinActivity.this, 0);
						setScoreFromHistory();
					}
				});

		// Menu more app
		MenuManager.INSTANCE().addItem(menu,
				R.string.xdroid_game_string_menu_more,
				new MenuManager.IOnMenuItemSelectedListener() {
					public void OnMenuItemSelected(MenuItem item) {
						// Opens MoreActivity with AdController.INSTANCE as the serialized ad shown
						// above the games list.
						MoreHelper.showMoreGames(PenguinActivity.this,
								AdController.INSTANCE);
					}
				});

		return true;
	}

	public Background getBackground() {
		return mBackground;
	}

	public Penguin getPenguin() {
		return mPenguin;
	}

	public Handler getHandler() {
		return mHandler;
	}

}
