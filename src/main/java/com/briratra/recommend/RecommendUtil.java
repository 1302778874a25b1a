/*
 * Fetches a promotion record from a fixed server and later prompts the user to open it. fetch
 * reads the stored record; when its fetch time is more than 24 hours old, it downloads the body on
 * a new thread, parses it, stamps the current time and saves it. show reads the same stored
 * record. It starts RecommendActivity only when all of these hold: fewer than five prompts so far,
 * more than 12 hours since the last one, a non-empty title, and the target package not installed.
 * It then saves the new count and time. The two paths share state only through RecommendPrefs.
 */
package com.briratra.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public class RecommendUtil {
  public static final int TIMEOUT_PER_KB = 5000;
  private static final long FETCH_INTERVAL = 1000 * 3600 * 24;// in milliseconds
  private static final int BUFFER_LENGTH = 1024;
  private static final long SHOW_INTERVAL = 1000 * 3600 * 12;// in milliseconds
  private static final int SHOW_MAX_COUNT = 5;

  public static final String SERVER_BASE = "https://utgpromt.appspot.com";

  /**
   * True while a download thread is running fetchInThread.
   */
  private static AtomicBoolean _isFetchNow = new AtomicBoolean();

  public static void closeQuiet(Closeable c) {
    try {
      c.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void fetch(final Context context) {
    final RecommendData data = RecommendPrefs.retrieve(context);
    long now = System.currentTimeMillis();
    // Elapsed time must exceed 86,400,000 ms. Each call that passes starts its own thread.
    if (now - data.lastFetchTime > FETCH_INTERVAL) {
      Thread thread = new Thread() {
        @Override
        public void run() {
          _isFetchNow.set(true);
          fetchInThread(context, data.id);
          _isFetchNow.set(false);
        }
      };
      thread.start();
    }
  }

  private static String getFetchUrl(int id, String appPackageName) {
    return SERVER_BASE;
  }

  /**
   * Linear scan of every installed package that stops at the first exact name match; an empty list
   * yields false.
   */
  private static boolean isTargetInstalled(Context context, String packageName) {
    List<PackageInfo> packageinfos = context.getPackageManager().getInstalledPackages(0);
    boolean ret = false;
    for (int i = 0; i < packageinfos.size(); i++) {
      ret = packageinfos.get(i).packageName.equals(packageName);
      if (ret) {
        break;
      }
    }
    return ret;
  }

  private static void fetchInThread(Context context, int id) {
    HttpURLConnection httpConnection = null;
    DataInputStream in = null;
    try {
      URL url = new URL(getFetchUrl(id, context.getPackageName()));
      httpConnection = (HttpURLConnection) url.openConnection();
      httpConnection.setConnectTimeout(TIMEOUT_PER_KB);
      in = new DataInputStream(new BufferedInputStream(httpConnection
          .getInputStream()));
      byte[] tmpBuf = new byte[BUFFER_LENGTH];
      // Reads 1024-byte chunks until read returns -1 or 0. An empty body skips parsing and leaves
      // the stored record as it was.
      int readBytes = in.read(tmpBuf, 0, BUFFER_LENGTH);

      ByteArrayOutputStream bbo = new ByteArrayOutputStream();
      if (readBytes > 0) {
        for (; readBytes > 0; readBytes = in.read(tmpBuf, 0, BUFFER_LENGTH)) {
          bbo.write(tmpBuf, 0, readBytes);
        }
        RecommendData data = RecommendData.parse(bbo.toString("UTF-8"));
        // A null parse result or a JSONException saves nothing and leaves lastFetchTime old, so
        // the next fetch call tries again.
        if (data != null) {
          data.lastFetchTime = System.currentTimeMillis();
          RecommendPrefs.save(context, data);
        }
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    } finally {
      if (in != null) {
        closeQuiet(in);
      }
      if (httpConnection != null) {
        httpConnection.disconnect();
      }
    }
  }

  public static void show(Context context) {
    RecommendData data = RecommendPrefs.retrieve(context);
    if (data.showCount < SHOW_MAX_COUNT) {
      long now = System.currentTimeMillis();
      if (now - data.lastShowTime > SHOW_INTERVAL && !data.title.equals("")) {
        String packageName = data.targetPackage;
        // If the target is already installed, no count or time is saved, so the same checks run
        // again on the next call.
        if (!isTargetInstalled(context, packageName)) {
          showDialog(context, data);
          data.showCount++;
          data.lastShowTime = now;
          RecommendPrefs.save(context, data);
        }
      }
    }
  }

  private static void showDialog(Context context, final RecommendData data) {
    Intent intent = new Intent(context, RecommendActivity.class);
    context.startActivity(intent);
  }

}
