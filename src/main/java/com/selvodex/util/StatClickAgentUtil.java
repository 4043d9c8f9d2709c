/*
 * Passes game-enter and login-success events to StatClickAgent with the context stored by init,
 * which must be called before either event.
 */
package com.selvodex.util;

import android.content.Context;
import android.util.Log;

import cn.galvevio.youxi.statisticssdk.StatClickAgent;

public class StatClickAgentUtil {
	/**
	 * Logs are tagged with StatClickAgent's simple name, not with this class's name.
	 */
	private static final String TAG = StatClickAgent.class.getSimpleName();
	
	private static Context _context = null;
	
	public static void init(Context context) {
		_context = context;
	}
	
	public static void onEnterGame(String uid,String chanel) {
		Log.d(TAG, "StatClickAgentUtil.onEnterGame uid="+uid +" chanel="+chanel);
		StatClickAgent.postGameEnterLog(_context, uid, chanel);
	}
	
	public static void onLoginSuccess(String uid,String chanel) {
		Log.d(TAG, "StatClickAgentUtil.onLoginSuccess uid="+uid +" chanel="+chanel);
		StatClickAgent.onLoginSuccess(_context, uid, chanel);
	}
}
