package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Crashlytics crash-report service, which is not rebuilt: it logs its start. */
public class Crashlytics {
	public static void start(Context context) {
		Log.d("Crashlytics", "start");
	}
}
