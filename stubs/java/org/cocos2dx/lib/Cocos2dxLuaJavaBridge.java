package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for Cocos2d-x's bridge to the game's Lua functions. There is no Lua here: each call is
 * logged with the function id and the value the game's script would get.
 */
public class Cocos2dxLuaJavaBridge {
	private static final String TAG = Cocos2dxLuaJavaBridge.class.getSimpleName();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d(TAG, "callLuaFunctionWithString(" + luaFunctionId + ", " + value + ")");
		// Always 0 here; in Cocos2d-x this call is native and reaches the Lua function.
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.d(TAG, "releaseLuaFunction(" + luaFunctionId + ")");
		return 0;
	}
}
