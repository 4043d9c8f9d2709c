/*
 * Adds no behaviour to Cocos2dxGLSurfaceView; the constructor only passes the context up.
 */
package com.selvodex.tdhaizei.activity;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's surface, made by Qh360Activity.onCreateView.
 */
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
	public LuaGLSurfaceView(Context context) {
		super(context);
	}
}
