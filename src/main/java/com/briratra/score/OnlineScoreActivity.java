/*
 * Shows an online leaderboard in pages of five and lets the player submit their last stored score.
 * onCreate reads the server URL, category, sort order, float display and font from the launching
 * intent. It then shows either the submit form or, when isShowSubmit is false, the score list with
 * the top page requested. Every button disables all buttons, shows progress and posts form
 * parameters on a background thread. The reply returns through the Handler on the UI thread, which
 * re-enables the buttons and fills the rank rows. lastOffset and count, updated from each
 * successful reply, drive the paging buttons.
 */
package com.briratra.score;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.briratra.game.moreapp.Ad;
import com.briratra.game.penguin.R;
import com.briratra.recommend.CustomizeFont;
import com.google.ads.GoogleAdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineScoreActivity extends Activity {
	private final static int DEFAULT_COUNT = 5;
	private final static int TIMEOUT = 15 * 1000;
	/**
	 * Disabled together while a request runs; the Handler re-enables them on success or on network
	 * failure.
	 */
	private static int[] BUTTONS = new int[] { R.id.top, R.id.previous,
			R.id.myrank, R.id.next, R.id.submit };
	/**
	 * Only one of these layouts is visible at a time.
	 */
	private static int[] EXCLUSIVE_VIEWS = new int[] { R.id.submit_layout,
			R.id.score_layout };
	/**
	 * Row count from the last successful reply. Next is allowed only while it is at least five,
	 * meaning the last page was full.
	 */
	private int count = DEFAULT_COUNT;
	/**
	 * Rank, name and score view ids for each displayed row; these five rows are the only slots
	 * showQueryResult can fill.
	 */
	private static int[][] SCORE_LIST = new int[][] {
			new int[] { R.id.rank1, R.id.name1, R.id.score1 },
			new int[] { R.id.rank2, R.id.name2, R.id.score2 },
			new int[] { R.id.rank3, R.id.name3, R.id.score3 },
			new int[] { R.id.rank4, R.id.name4, R.id.score4 },
			new int[] { R.id.rank5, R.id.name5, R.id.score5 } };

	/**
	 * Zero-based offset of the first shown row, as reported by the server; each row's rank is
	 * lastOffset + 1 + its index.
	 */
	private int lastOffset = 0;
	private boolean isFloat;
	private String url;
	private boolean asc;
	private String category;
	/**
	 * Static, so one controller set through setAdController applies to every instance; the ad view
	 * is filled only when it is non-null.
	 */
	private static Ad adController = null;
	private String fontPath = "";
	private boolean isShowSubmit = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ScoreUtil.initGameStyle(this);
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);
		showExclusiveView(EXCLUSIVE_VIEWS[0]);
		initParams();
		initBackground();
		initSubmitButton();
		initTopButton();
		initMyButton();
		initPreviousButton();
		initNextButton();
		initEditText();
		if (adController != null) {
			GoogleAdView adView = (GoogleAdView) findViewById(R.id.ad_area);
			adController.show(this, adView, false);
		}
		CustomizeFont.setFont(this, fontPath);
		// With submission hidden, the list is shown at once and the first page is requested.
		if(!isShowSubmit){
			showExclusiveView(EXCLUSIVE_VIEWS[1]);
			View view = findViewById(R.id.top);
			query(view, 0, DEFAULT_COUNT, false);
		}
	}

	private void enableAllButtons(boolean enable) {
		for (int i = 0; i < BUTTONS.length; i++) {
			findViewById(BUTTONS[i]).setEnabled(enable);
		}
	}

	private String getEditContent(int id) {
		EditText editText = (EditText) findViewById(id);
		return editText.getEditableText().toString();
	}

	private void initBackground() {
		GradientDrawable.Orientation topToBottom = GradientDrawable.Orientation.TOP_BOTTOM;
		GradientDrawable gd = new GradientDrawable(topToBottom, new int[] {
				Color.rgb(50, 240, 15), Color.rgb(188, 129, 128) });
		findViewById(R.id.container).setBackgroundDrawable(gd);
	}

	private void initEditText() {
		EditText editText = (EditText) findViewById(R.id.name);
		CharSequence name = Storage.getName(this);
		editText.setText(name);

	}

	private void initNextButton() {
		final View view = findViewById(R.id.next);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (count >= DEFAULT_COUNT) {
					// Example: from offset 10, Next queries offset 15.
					int offset = lastOffset + DEFAULT_COUNT;
					query(view, offset, DEFAULT_COUNT, false);
				} else {
					Toast
							.makeText(OnlineScoreActivity.this,
									R.string.last_page, Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}

	private void initParams() {
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra(Constants.SERVER);
			category = intent.getStringExtra(Constants.CATEGORY);
			// Falls back to category "0" when ScoreUtil.isEmpty reports the extra as empty.
			if (ScoreUtil.isEmpty(category)) {
				category = "0";
			}
			asc = intent.getBooleanExtra(Constants.ASC, false);
			isFloat = intent.getBooleanExtra(Constants.FLOAT, false);
			// getStringExtra yields null when the extra is absent, replacing the "" default.
			fontPath = intent.getStringExtra("fontpath");
			isShowSubmit = intent.getBooleanExtra("isShowSubmit", true);
		}
	}

	private void initPreviousButton() {
		final View view = findViewById(R.id.previous);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Steps back five rows, clamped at zero: from offset 3 the query uses 0. Offset 0
				// means the first page is already showing.
				int offset = lastOffset;
				if (offset > 0) {
					offset -= DEFAULT_COUNT;
					if (offset <= 0) {
						offset = 0;
					}
					query(view, offset, DEFAULT_COUNT, false);
				} else {
					Toast.makeText(OnlineScoreActivity.this,
							R.string.first_page, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void initSubmitButton() {
		final View view = findViewById(R.id.submit);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickSubmit();
			}

		});
	}

	private void initTopButton() {
		final View view = findViewById(R.id.top);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				query(view, 0, DEFAULT_COUNT, false);
			}
		});
	}

	private void initMyButton() {
		final View view = findViewById(R.id.myrank);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starts two rows before the current offset, clamped at zero, with the queryMine
				// flag set; the page shown follows the offset the server returns.
				int offset = lastOffset - 2;
				if (offset <= 0) {
					offset = 0;
				}
				query(view, offset, DEFAULT_COUNT, true);
			}
		});
	}

	/**
	 * Shows id and hides every other entry of EXCLUSIVE_VIEWS.
	 */
	private void showExclusiveView(int id) {
		findViewById(id).setVisibility(View.VISIBLE);
		for (int i = 0; i < EXCLUSIVE_VIEWS.length; i++) {
			if (id != EXCLUSIVE_VIEWS[i]) {
				findViewById(EXCLUSIVE_VIEWS[i]).setVisibility(View.GONE);
			}
		}
	}

	public static void setAdController(Ad adController) {
		OnlineScoreActivity.adController = adController;
	}

	private void setText(int id, String text) {
		TextView textView = (TextView) findViewById(id);
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	private void showProgress(boolean show) {
		ScoreUtil.showView(this, R.id.network_progress, show);
	}

	private void showQueryResult(String content) {
		showExclusiveView(EXCLUSIVE_VIEWS[1]);
		try {
			content = content.replaceAll("u\\'", "\\'");//delete char 'u' before quoted strings

			JSONObject jo = new JSONObject(content);
			int code = jo.getInt("code");
			// Codes other than OK and QUERY_FAILED leave the list switched in but unchanged.
			if (code == Code.QUERY_FAILED) {
				handler.sendEmptyMessage(R.id.QUERY_FAILED);
				return;
			} else if (code == Code.OK) {
				int countTemp = jo.getInt("count");
				// A zero count keeps the previous rows, count and lastOffset, and only shows the
				// last-page toast.
				if (countTemp > 0) {
					// Hides all fifteen cells first so rows left from a longer previous page
					// disappear; setText makes each filled cell visible again.
					for (int i = 0; i < SCORE_LIST.length; i++) {
						for (int j = 0; j < SCORE_LIST[i].length; j++) {
							ScoreUtil.showView(this, SCORE_LIST[i][j], false);
						}
					}
					count = countTemp;
					lastOffset = jo.getInt("offset");
					JSONArray ja = jo.getJSONArray("result");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jsonObject = ja.getJSONObject(i);
						// Example: offset 10 and index 2 give rank 13.
						int rank = lastOffset + 1 + i;
						int score = jsonObject.getInt("score");
						String itemName = jsonObject.getString("name");
						int rankID = OnlineScoreActivity.SCORE_LIST[i][0];
						int nameID = OnlineScoreActivity.SCORE_LIST[i][1];
						int scoreID = OnlineScoreActivity.SCORE_LIST[i][2];
						setText(rankID, String.valueOf(rank));
						String itemScore = null;
						// Float mode treats the integer score as thousandths: 12345 shows as
						// 12.345.
						if (isFloat) {
							itemScore = String.valueOf(((float) score) / 1000);
						} else {
							itemScore = String.valueOf(score);
						}
						setText(scoreID, itemScore);
						setText(nameID, itemName);
					}
				} else {
					Toast.makeText(this, R.string.last_page, Toast.LENGTH_LONG)
							.show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(R.id.QUERY_FAILED);
		}
	}

	/**
	 * Created during construction on the UI thread, so messages posted from request threads are
	 * handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.POST_REQUEST_FAILED:
				showProgress(false);
				enableAllButtons(true);
				Toast.makeText(OnlineScoreActivity.this, R.string.score_error,
						Toast.LENGTH_LONG).show();
				break;

			case R.id.POST_REQUSET_OK:
				showProgress(false);
				String content = (String) msg.obj;
				showQueryResult(content);
				enableAllButtons(true);
				break;
			// Only a toast: progress and buttons are restored by the POST_REQUSET_OK branch that
			// called showQueryResult.
			case R.id.QUERY_FAILED:
				Toast.makeText(OnlineScoreActivity.this, R.string.query_failed,
						Toast.LENGTH_LONG).show();
			}
		}
	};
	
	/**
	 * Builds a QueryItem with paging, category and sort fields; queryMine adds isQueryMine =
	 * "yes".
	 */
	private void query(View view, int offset, int count, boolean queryMine) {
		enableAllButtons(false);
		showProgress(true);
		QueryItem item = new QueryItem(this);
		if (queryMine) {
			item.isQueryMine = "yes";
		}
		item.offset = offset;
		item.count = count;
		item.appSubCategory = category;
		item.asc = asc;
		List<NameValuePair> params = item.toNameValuePairs();
		postRequestAsync(params, false);
	}

	/**
	 * An empty name falls back to the anonymous string, and the name is saved before the stored
	 * last score is sent.
	 */
	private void onClickSubmit() {
		enableAllButtons(false);
		showProgress(true);
		String name = getEditContent(R.id.name);
		if (ScoreUtil.isEmpty(name)) {
			name = getString(R.string.anonymous);
		}
		Storage.saveName(this, name);
		ScoreItem scoreItem = new ScoreItem(this);
		int score = Storage.getLastScore(this);
		scoreItem.score = score;

		scoreItem.name = name;
		scoreItem.asc = asc;
		scoreItem.appSubCategory = category;
		List<NameValuePair> params = scoreItem.toNameValuePairs();
		postRequestAsync(params, true);
	}

	/**
	 * Runs on a worker thread with 15-second connect and read timeouts. HTTP 200 posts
	 * POST_REQUSET_OK with the UTF-8 body. A non-200 status or a caught protocol or I/O error
	 * posts POST_REQUEST_FAILED instead.
	 */
	private void postRequest(final List<NameValuePair> params,
			boolean isSubmitScore) {
		HttpClient httpClient = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
			httpClient = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(url);
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					HTTP.UTF_8);
			httpPost.setEntity(entity);

			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The submitted flag is stored as soon as the status is 200, before the body is
				// read.
				if (isSubmitScore) {
					Storage.saveSubmitted(this, isSubmitScore);
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream in = response.getEntity().getContent();
				byte[] buff = new byte[1024];
				int n = in.read(buff);
				while (n > 0) {
					baos.write(buff, 0, n);
					n = in.read(buff);
				}
				String content = baos.toString(HTTP.UTF_8);
				Message msg = handler.obtainMessage(R.id.POST_REQUSET_OK,
						content);
				handler.sendMessage(msg);
				// Returning skips the failure message; finally still shuts down the connection
				// manager.
				return;
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		handler.sendEmptyMessage(R.id.POST_REQUEST_FAILED);
	}

	/**
	 * Each call starts a new thread; callers have already disabled the buttons and shown progress.
	 */
	private void postRequestAsync(final List<NameValuePair> params,
			final boolean isSubmitScore) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				postRequest(params, isSubmitScore);
			}

		};
		thread.start();
	}
}
