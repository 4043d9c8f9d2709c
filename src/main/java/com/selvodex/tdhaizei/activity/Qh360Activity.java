/*
 * Hosts the Cocos2d-x game view and ties several SDKs to the activity lifecycle. The native
 * library loads when the class is initialised, onCreate starts crash reporting, the static helpers
 * and the 360, statistics and share SDKs, onResume and onPause pass through to TalkingData, and
 * onDestroy shuts Matrix down before ending the process.
 */
package com.selvodex.tdhaizei.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.sharesdk.ShareSDKUtils;

import com.crashlytics.android.Crashlytics;
import com.selvodex.sdk.SDKQh360;
import com.selvodex.util.NativeHelper;
import com.selvodex.util.StatClickAgentUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.matrix.Matrix;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Qh360Activity extends Cocos2dxActivity{
	private Handler handler = new Handler();
	
	protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Crashlytics.start(this);
        
        // NativeHelper.init stores the context and handler that its static methods and AlarmUtil
        // depend on, so it runs before anything that could call into them.
        NativeHelper.init(this);
    	SDKQh360.initSDK(this);
        
    	/** 1. 初始化360SDK */
		Matrix.init(this, false, new IDispatcherCallback() {
			@Override 
			public void onFinished(String data) { 
				Log.d(TAG, "qihoo skd inited!"+data);
			}
		});
    	
        /** 2.初始化统计sdk */
    	TalkingDataGA.sPlatformType = 1;
    	
    	/******* 初始化ShareSDK *******/
		ShareSDKUtils.prepare();
		
		StatClickAgentUtil.init(this);
    }
     
    public Cocos2dxGLSurfaceView onCreateView() {
    	return new LuaGLSurfaceView(this);
    }
    
    /** 3.吧cocos2dx的生命周期和统计sdk的生命周期进行匹配 */
    protected void onResume(){
        super.onResume();
        
        TalkingDataGA.onResume(this);
    }
    
    protected void onPause(){
        super.onPause();
        
        TalkingDataGA.onPause(this);
    }
    
    static {
		System.loadLibrary("game");
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Matrix.destroy(this);
		
		// Posting the kill puts it behind onDestroy on this activity's looper, so onDestroy and
		// Matrix.destroy finish before the process dies.
		handler.post(new Runnable() {
			public void run() {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}
}
