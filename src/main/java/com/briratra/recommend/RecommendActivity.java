/*
 * Shows a full-screen screen for the saved app recommendation, with its title and description from
 * RecommendPrefs and an icon downloaded on a background thread. The download button opens the
 * stored link and closes the screen, and the cancel button only closes it.
 */
package com.briratra.recommend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.briratra.game.penguin.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RecommendActivity extends Activity {
    @Override  
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);    
        //Remove title bar 
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar 
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        // The no-title feature above works only because it is requested before this call; Android
        // rejects requestWindowFeature once content is set.
        setContentView(R.layout.r_dlg);
        
		final RecommendData recommendData = RecommendPrefs.retrieve(this); 
		TextView titleView = (TextView)findViewById(R.id.r_dlg_title);
		TextView descView = (TextView)findViewById(R.id.r_dlg_desc);
		final ImageView iconView = (ImageView)findViewById(R.id.r_dlg_icon);
		ImageView downLoadView = (ImageView)findViewById(R.id.r_dlg_download);
		ImageView cancelView = (ImageView)findViewById(R.id.r_dlg_cancel);
		
		titleView.setText(recommendData.title);
		descView.setText(recommendData.desc);
		downLoadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored link goes to whichever activity handles ACTION_VIEW for it, and
				// finishing right after removes this screen from the back stack.
				Uri uri = Uri.parse(recommendData.link);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				RecommendActivity.this.startActivity(it);
				RecommendActivity.this.finish();
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    finish();
			}
		});
		
		// The download runs off the UI thread because Android does not allow network access on the
		// main thread; setIconInThread posts the result back.
		Thread fetchThread = new Thread() {
			@Override
			public void run() {
				setIconInThread(recommendData.iconUrl, iconView);
			}
		};
		fetchThread.start();
    }
    
    private static void setIconInThread(String path, final ImageView iconView) {
    	DataInputStream input = null;
    	HttpURLConnection conn = null;
    	// path 为图片在服务器端的路径，直接拼接在服务器地址后面
    	String url = "http://promo.example" + path;
    	try {
        	URL iconUrl = new URL(url);
            conn = (HttpURLConnection) iconUrl.openConnection();
            // Connecting may take at most 5000 ms before an IOException ends the attempt.
            conn.setConnectTimeout(5000);
            InputStream in = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(in);
            input = new DataInputStream(bis);
            final Bitmap b = BitmapFactory.decodeStream(input);
            // decodeStream returns null for data that is not an image, and then the view keeps the
            // icon from the layout.
            if(b != null) {
                // Only the UI thread may touch the ImageView, so the bitmap is handed over by
                // post.
                iconView.post(new Runnable() {
                    public void run() {
                    	iconView.setImageBitmap(b);
                    }
                });
            }
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This runs on every path, including failures, so the stream and the connection are
			// released either way.
			if(input != null) {
				RecommendUtil.closeQuiet(input);
			}
			if(conn != null) {
				conn.disconnect();
			}
		}
    }
}
