package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Stand-in for the 360 game SDK's entry point; the sign-in, payment and anti-addiction service is
 * not rebuilt. Matrix keeps the last callback and never answers it by itself: there is no 360
 * account, payment or anti-addiction record here. answer(data) plays the service and hands the
 * kept callback the JSON text the service would send.
 */
public class Matrix {
	private static final String TAG = Matrix.class.getSimpleName();
	private static IDispatcherCallback sCallback = null;

	public static void init(Activity activity, boolean isLandscape, IDispatcherCallback callback) {
		Log.d(TAG, "init");
		sCallback = callback;
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		sCallback = callback;
		context.startActivity(intent);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		// Only logs and keeps the callback; the 360 SDK's execute carries out the request.
		Log.d(TAG, "execute function_code=" + intent.getIntExtra("function_code", 0));
		sCallback = callback;
	}

	public static void destroy(Context context) {
		Log.d(TAG, "destroy");
		sCallback = null;
	}

	public static void answer(String data) {
		sCallback.onFinished(data);
	}
}
