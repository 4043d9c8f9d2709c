package cn.sharesdk;

import android.util.Log;

/** Stand-in for the ShareSDK sharing service, which is not rebuilt: it logs its preparation. */
public class ShareSDKUtils {
	public static void prepare() {
		Log.d("ShareSDKUtils", "prepare");
	}
}
