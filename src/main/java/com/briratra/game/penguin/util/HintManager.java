/*
 * Shows one of three step hints as a long toast.
 */
package com.briratra.game.penguin.util;

import android.content.Context;
import android.widget.Toast;

import com.briratra.game.penguin.R;

public class HintManager {

	public static int[] ToastMsgIds =  {
		R.string.xdroid_game_string_hint_step1,
		R.string.xdroid_game_string_hint_step2,
		R.string.xdroid_game_string_hint_step3
	};
    
    /**
     * pXthStep counts from 1, so 1 shows step1 and 3 shows step3; any value outside 1 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void showXthStepHint(Context pContext, int pXthStep) {
    	Toast.makeText(pContext,  ToastMsgIds[pXthStep-1], Toast.LENGTH_LONG).show();
    }
}
