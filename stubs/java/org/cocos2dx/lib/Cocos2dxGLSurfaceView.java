package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

/** Stand-in for Cocos2d-x's GL surface: a plain view, as there is no renderer here. */
public class Cocos2dxGLSurfaceView extends View {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
