package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the TalkingData game analytics service, which is not rebuilt: it logs each call. */
public class TalkingDataGA {
	private static final String TAG = "TalkingDataGA";
	public static int sPlatformType = 0;

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume platform=" + sPlatformType);
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}
}
