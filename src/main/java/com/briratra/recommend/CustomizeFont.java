/*
 * Loads one typeface from the app's assets and applies it to text views and paints. The typeface
 * is static and is set only by the first init with a non-empty path, so later paths are ignored.
 * setFont on an activity, dialog or view walks the view tree and sets the typeface on each
 * TextView it finds.
 */
package com.briratra.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CustomizeFont {
    private static Typeface _typeFace;

    /**
	 * fontPath : /assets文件夹的Font路径；例如《fonts/Stone_Serif.ttf》
	 */
	public static void init(Context pContext, String pFontPath) {
		if (_typeFace == null && !"".equals(pFontPath)) {
			_typeFace = Typeface.createFromAsset(pContext.getAssets(), pFontPath);
		}
	}

    public static void setFont(Activity pActivity, String pFontPath) {
    	init(pActivity, pFontPath);
    	setFont(pActivity.getWindow().getDecorView());
    }

    public static void setFont(Dialog pDialog) {
    	setFont(pDialog.getWindow().getDecorView());
    }

    public static void setFont(TextView pTextView) {
    	// Does nothing until init has loaded a typeface.
    	if (_typeFace != null){
    		pTextView.setTypeface(_typeFace);
    	}
    }
    
    public static void setFont(Paint pPaint) {
    	if (_typeFace != null){
    		pPaint.setTypeface(_typeFace);
    	}
    }

    public static void setFont(View pRoot) {
        if (pRoot instanceof ViewGroup) {
            ViewGroup groupRoot = (ViewGroup) pRoot;
            // Recursion descends into every nested group, so TextViews at any depth are reached.
            for (int i = 0, count = groupRoot.getChildCount(); i < count; i++) {
                setFont(groupRoot.getChildAt(i)); 
            }
        }
        if (pRoot instanceof TextView) {
            setFont((TextView) pRoot);
        }
    }
}
