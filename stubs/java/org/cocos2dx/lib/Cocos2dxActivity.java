package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Cocos2d-x's game activity; the engine is not rebuilt. There is no GL thread here,
 * so runOnGLThread runs its Runnable on the main looper.
 */
public abstract class Cocos2dxActivity extends Activity {
	protected static final String TAG = Cocos2dxActivity.class.getSimpleName();
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		// The surface becomes the whole content view; Cocos2d-x's activity wraps it in a layout
		// and loads the engine first.
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
