/*
 * Bridges Cocos2d-x Lua script calls to a platform account and payment SDK. Static entry points
 * delegate to one instance made by initSDK. Each operation builds an Intent for ContainerActivity
 * whose function_code extra selects the action, and passes it to Matrix.invokeActivity or
 * Matrix.execute. Results return through IDispatcherCallback objects, which store the auth code or
 * anti-addiction state in static fields. They report events to the Lua function set by
 * registerScriptHandler, running it on the GL thread. Most static entry points dereference
 * getInstance(), so initSDK must run first.
 */
package com.selvodex.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selvodex.tdhaizei.R;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 360 sdk 
 */
public class SDKQh360 {

	protected static final String TAG = "SDKQh360";
	protected static final String RESPONSE_TYPE_CODE = "code";
	/**
	 * Single instance; initSDK keeps the first activity it receives and ignores later calls.
	 */
	private static SDKQh360 _instance = null;
	/**
	 * Code from the latest mLoginCallback result; null after a failed or unparsable one.
	 */
	private static String authCode = null;
	/**
	 * Id of the most recent anti-addiction query, stored before the query is posted.
	 */
	public  static String antiAddictionId = null;
	/**
	 * Stays 0 until a matching anti-addiction result arrives, then holds the reported status plus
	 * one.
	 */
	public  static int antiAddictionState = 0;
	
	 /**
	  * The no-argument Handler binds to the Looper of the thread that runs the constructor, so
	  * runOnMainThread reaches the main thread only if initSDK is called there.
	  */
	 protected Handler sMainThreadHandler = null;
	 // the lua module handler id
	 private int _scriptHandlerId = 0;
	
	private Cocos2dxActivity _activity;
	
	public SDKQh360(Cocos2dxActivity activity) {
		_activity = activity;
		
		sMainThreadHandler = new Handler();
	}

	public static void initSDK(Cocos2dxActivity activity) {
		if (_instance == null)
			_instance = new SDKQh360(activity);
	}

	public static SDKQh360 getInstance() {
		return _instance;
	}
	
	/**
	 * Registering again releases the previous Lua function first, through setScriptHandlerId.
	 */
	public static void registerScriptHandler(int handle){
		Log.d(TAG, "registerScriptHandler="+handle);
		getInstance().setScriptHandlerId(handle);
	}
	/**
	 * Releases the current Lua function and stores 0, after which callLuaFunctionWithString does
	 * nothing.
	 */
	public static void unregisterScriptHandler(){
		getInstance().setScriptHandlerId(0);
	}
	
	/*
	 * get auth code
	 */
	public static String getAuthCode(){
		return authCode;
	}
	/*
	 * log in
	 */
	public static void login() {
		getInstance().mylogin();
	}
	/**
	 * Posted to the handler thread; the result arrives in mLoginCallback, which reports
	 * LOGIN_SUCCESS or LOGIN_ERROR to Lua.
	 */
	public  void mylogin(){
		runOnMainThread( new Runnable() {
			@Override
			public void run() {
				Intent loginIntent = getLoginIntent();		
				Matrix.invokeActivity(_activity, loginIntent, mLoginCallback);
			}
		});
		
	}
	private Intent getLoginIntent() {
		Bundle bundle = new Bundle();

		bundle.putBoolean("screen_orientation", true);
		bundle.putBoolean("login_bg_transparent", true);
		// Asks for an authorization code, which parseAuthorizationCode later reads from data.code
		// in the callback JSON.
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		bundle.putInt("function_code", 1);
		Intent intent = new Intent(_activity, ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}

	/*
	 * log out
	 */
	public static void logout(int nFlag) {
		// nFlag is not used.
		getInstance().mylogout();
	}
	 /**
	  * Runs on the calling thread without posting, and reuses mLoginCallback, so its result also
	  * overwrites authCode and sends LOGIN_SUCCESS or LOGIN_ERROR to Lua.
	  */
	 public void mylogout(){
			Intent logoutIntent = getLogoutIntent();
			Matrix.invokeActivity(_activity, logoutIntent, mLoginCallback);
	 }

	private Intent getLogoutIntent() {
		Bundle bundle = new Bundle();

		bundle.putBoolean("screen_orientation", true);
		bundle.putBoolean("login_bg_transparent", true);
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		bundle.putInt("function_code", 9);
		Intent intent = new Intent(_activity, ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}
	
	/*
	 * switch account
	 */
	public static void switchAccount() {
		getInstance().myswitchAccount();
	}
	 /**
	  * Also reports through mLoginCallback, so the new account's code replaces authCode.
	  */
	 public void myswitchAccount(){
		 runOnMainThread( new Runnable() {
				@Override
				public void run() {
					Intent switchAccountIntent = getSwitchAccountIntent();
					Matrix.invokeActivity(_activity, switchAccountIntent, mLoginCallback);		
				}
			});
		}

	private Intent getSwitchAccountIntent() {
		Bundle bundle = new Bundle();

		bundle.putBoolean("screen_orientation", true);
		bundle.putBoolean("login_bg_transparent", true);
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		bundle.putInt("function_code", 14);
		Intent intent = new Intent(_activity, ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}

	/*
	 * entrance of this platform
	 */
	public static void enterPlatform() {
		
	}

	public static void pause() {
		
	}

	/*
	 * exit 360 sdk platform
	 */
	public static void exit() {
		getInstance().myExit();
	}
	
	public void myExit(){
		// Runs on the calling thread and uses its own callback, which only decides whether to
		// finish the activity.
		Intent exitIntent = getExitIntent();
		Matrix.invokeActivity(_activity, exitIntent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				boolean result = false;
				try {
					JSONObject json = new JSONObject(data);
					int state = json.getInt("which");
					// 2:游戏退出
					if (2==state) {
						result = true;						
					}else{
						result = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only a parsed which of 2 finishes the activity; unparsable data or a missing key
				// leaves result false and the game running.
				if(result)
					_activity.finish();
			}
		});
	}
	private Intent getExitIntent() {
		Bundle bundle = new Bundle();

		bundle.putBoolean("screen_orientation", true);
		// Same function_code 9 as the logout intent, but without the response_type and
		// transparent-background extras.
		bundle.putInt("function_code", 9);
		Intent intent = new Intent(_activity, ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}

	/*
	 * show tool bar
	 */
	public static void showToolBar() {
		getInstance().myShowToolBar();
	}

	public void myShowToolBar(){
		runOnMainThread(new Runnable() {
			public void run() {
				Intent settingIntent = getSettingIntent();
				// Uses Matrix.execute rather than invokeActivity, and the callback discards
				// whatever data comes back.
				Matrix.execute(_activity, settingIntent, new IDispatcherCallback() {
					
					@Override
					public void onFinished(String data) {
						
					}
				});
			}
		});
	}
	
	private Intent getSettingIntent() {
		Bundle bundle = new Bundle();

		bundle.putBoolean("screen_orientation", true);
		bundle.putInt("function_code", 20);
		Intent intent = new Intent(_activity, ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}

	/*
	 * pay
	 */
	public static void pay(final String qihooUserId, final String appUserName,
			final String appUserId,final int amount, final int rate,
			final String productName, final String productId,
			final String token,final String orderId,final String notifyURI) {
		
		// Logs every argument except the token.
		Log.d(TAG, "pay,"+qihooUserId+","+appUserName+","+appUserId+","+amount+","+rate+","+productName+","+productId+","+orderId+","+notifyURI);
		getInstance().myPay(qihooUserId,appUserName,appUserId,amount,rate,productName,productId,token,orderId,notifyURI);
	}
	public void myPay(final String qihooUserId, final String appUserName,final String appUserId,final int amount, final int rate,final String productName, final String productId,
			final String token,final String orderId,final String notifyURI){
		Intent intent = getPayIntent(qihooUserId, appUserName,appUserId, amount, rate, productName,productId,token,orderId,notifyURI);
		// putExtra adds to the extras already copied from the bundle, so function_code 2 and the
		// transparent flag sit beside the order fields.
		intent.putExtra("function_code", 2);
		intent.putExtra("login_bg_transparent", true);
		// mPayCallback only logs, so no payment result reaches Lua.
		Matrix.invokeActivity(_activity, intent, mPayCallback);

	}
	private Intent getPayIntent(String qihooUserId, String appUserName,String appUserId,
			int amount,int rate, String productName, String productId,String accessToken,String appOrderId,String notifyURI) {
		Bundle bundle = new Bundle();

		// Order details.
		bundle.putBoolean("screen_orientation", true);
		bundle.putString("access_token",accessToken); 
		bundle.putString("qihoo_user_id", qihooUserId);
		// amount and rate are sent as decimal strings; for example, 600 becomes "600".
		bundle.putString("amount", "" + amount);
		bundle.putString("rate", "" + rate);
		bundle.putString("product_name", productName);
		bundle.putString("product_id", productId);
		bundle.putString("notify_uri", notifyURI);
		
		// The app name comes from the game's own string resource.
		bundle.putString("app_name",_activity.getString(R.string.app_name));
		bundle.putString("app_user_name", appUserName);
		bundle.putString("app_user_id", appUserId);
		bundle.putString("app_order_id", appOrderId);
		

		Intent intent = new Intent(_activity, ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}
	
	/* anti-adction
	 */
	public static int getAntiAddictionState(){
		return antiAddictionState;
	}
	public static void checkAntiAddiction(final String qihooId,final String token) {
		// Recorded before posting, so a newer call supersedes any query still in flight.
		antiAddictionId  = qihooId;
		getInstance().runOnMainThread( new Runnable() {
			@Override
			public void run() {
				getInstance().myCheckAntiAddiction(qihooId,token);
			}
		});
	}
	
	public  void myCheckAntiAddiction(final String qihooId,final String token){
		final Intent intent = getAntiAddictionIntent(qihooId,token);
		Matrix.execute(_activity, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				Log.d("demo,anti-addiction query result = ", "" + data);
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject resultJson = new JSONObject(data);
						int errorCode = resultJson.getInt("error_code");
						if (errorCode == 0) {
							JSONObject jsonObj = resultJson.getJSONObject("content");
							JSONArray retData = jsonObj.getJSONArray("ret");
							Log.d(TAG, "ret data = " + retData);

							// Only the first element of ret is read; an empty array throws
							// JSONException and shows the exception toast.
							JSONObject jsonObj1 = retData.getJSONObject(0);
							int status = jsonObj1.getInt("status");
							Log.d(TAG, "status = " + status);
							
							// only the response to the latest query is applied
							if (antiAddictionId==qihooId){
								// Adding one keeps 0 for "no result yet": status 0 is stored as 1,
								// status 2 as 3.
								antiAddictionState = status + 1;
								callLuaFunctionWithString("ANTIADDICTION_SUCCESS");
							}
						} else {
							// A nonzero error_code shows error_msg as a short toast and leaves
							// antiAddictionState unchanged.
							String errorMsg = resultJson.getString("error_msg");
							Toast.makeText(_activity, errorMsg, Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						Toast.makeText(_activity, "anti_addiction_query_exception",
								Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
			}
		});
	}
	private Intent getAntiAddictionIntent(String qihooId,String token) {
		Bundle bundle = new Bundle();

		bundle.putString("access_token", token);
		bundle.putString("qihoo_user_id", qihooId);
		bundle.putInt("function_code", 11);

		Intent intent = new Intent(_activity, ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}
	
	// 360 login callback
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {// data is json
			Log.d(TAG, "mLoginCallback, data is " + data);
			SDKQh360.authCode = parseAuthorizationCode(data);
			// Success means any non-null code. errno 0 with no code key still gives an empty
			// string from optString, so it reports LOGIN_SUCCESS.
			String result = "LOGIN_SUCCESS";
			if (SDKQh360.authCode == null)
				result = "LOGIN_ERROR";
			
			callLuaFunctionWithString(result);
		}
	};
	
	//360 pay callback
	private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mPayCallback");
		}
	};
	
	private static final String AUTH_CODE = "code";
	private String parseAuthorizationCode(String data) {
		String authorizationCode = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				// A missing errno defaults to -1, which counts as failure and leaves the code
				// null.
				int errno = json.optInt("errno",-1);
				if(errno==0){
					// getJSONObject throws when data is absent or not an object; the catch then
					// leaves the code null.
					JSONObject data2 = json.getJSONObject("data");				
					authorizationCode = data2.optString(AUTH_CODE);
				}	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Log.d(TAG, "parseAuthorizationCode=" + authorizationCode);
		return authorizationCode;
	}

	
	/*
	 * make Runnable code to the thread of the main thread to execute
	 */
	public void runOnMainThread( Runnable r ) {
		// Runnables are dropped silently when there is no handler; the constructor always creates
		// one.
		if( sMainThreadHandler != null ) {
			sMainThreadHandler.post( r );
		}
	}
	
	// make Runnable code to the thread of the openGL thread to execute
	 public void runOnGLThread(Runnable r) {
		 if( _activity != null ){
			 _activity.runOnGLThread(r);
		 }
	 }
	 
	 public void setScriptHandlerId(int handlerId){
		 // The previous Lua function is released before the new id is stored, so at most one
		 // registered function is held at a time.
		 if ( _scriptHandlerId != 0 ){
			 Cocos2dxLuaJavaBridge.releaseLuaFunction(_scriptHandlerId);
			 _scriptHandlerId = 0;
		 }
		 _scriptHandlerId = handlerId;
	 }
	 
	 public void callLuaFunctionWithString(final String event){
		 // Does nothing while no Lua handler is registered.
		 if (_scriptHandlerId != 0){
			 Log.d(TAG, "callLuaFunctionWithString before onGLThread, event="+event);
			 try{
				 _activity.runOnGLThread( new Runnable() {
	        		@Override
	    			public void run() {
	                 	Log.d(TAG, "callLuaFunctionWithString begin, event="+event);
	                    // _scriptHandlerId is read when the Runnable runs on the GL thread, not
	                    // when it is queued, so it uses whichever id is registered at that moment.
	                    int result = Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_scriptHandlerId, event);
	                	Log.d(TAG,"callLuaFunctionWithString result:" + result);
	                }
	        	 });
			 }catch (Exception e){
				 // This catch covers only queuing the Runnable; the Lua call itself runs later on
				 // the GL thread.
				 Log.d(TAG, "callluaFunction error " + e.getMessage());
			 }
		 }
	 }
}
