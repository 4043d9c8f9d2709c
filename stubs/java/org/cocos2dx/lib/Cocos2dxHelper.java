package org.cocos2dx.lib;

/** Stand-in for Cocos2d-x's helper: the engine writes its files, luaError.log among them, in the app's files folder. */
public class Cocos2dxHelper {
	public static String getCocos2dxWritablePath() {
		return Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath();
	}
}
