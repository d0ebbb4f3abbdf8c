/*
 * Finishes an Activity after a delay by posting a Runnable to a Handler bound to the main thread's
 * looper.
 */
package com.dalbelix.prince.mis.Utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GlobalUtils {

	public static void exitAfterDelay(final Activity activity, int delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		}, delayMs);
	}
}
