/*
 * Static bridge that gives the game device information and actions through the context stored by
 * init, which must run first. It returns hashed device ids, device and OS names and the network
 * type, schedules and clears local notifications through AlarmUtil and NotificationUtil, starts
 * app downloads on the init thread, and copies the Lua error log out to shared storage.
 */
package com.selvodex.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.selvodex.tdhaizei.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

public class NativeHelper {
	private static Context sContext = null;
	/**
	 * Created in init on the calling thread, so work posted to it runs on that thread's looper.
	 */
	private static Handler handler = null;
	
	public static void init(Context pContext){
		sContext = pContext;
		handler = new Handler();
		AlarmUtil.init(pContext);
	}
	
	public static void openURL(String url) {
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Sends the URL straight to the stock browser activity instead of letting the system
		// choose; if that activity is missing, startActivity throws.
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		sContext.startActivity(it);
	}
	
	public static String getOpenUDID(){
    	final TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null result into the text "null", so the hashCode calls
        // below never receive null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(sContext.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The device id hash fills the high 32 bits and the SIM serial hash the low 32; the mask
        // stops a negative int, e.g. -1 sign-extending to 0xffffffffffffffff, from overwriting the
        // high half.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        String deviceId = deviceUuid.toString();
        
    	// The UUID text is hashed once more, so the result is a 32-character hex string.
    	return md5(deviceId);
	}
	
	public static String getDeviceName() {
		return android.os.Build.MODEL;
	}
	
	public static String getSystemVersion(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	public static String getPackageName(){
		return sContext.getPackageName();
	}
	
	public static void localNotification(String content,int delaySeconds){
		String title = sContext.getString(R.string.defalutLocalNotifactionTitle);
		String ticker = sContext.getString(R.string.defalutLocalNotifactionTicker);
		AlarmUtil.delayNotify(title, content, ticker, delaySeconds);
	}
	
	public static void cleanLocalNotification(){
		NotificationUtil.cancelAll(sContext);
		AlarmUtil.cancelAll();
	}
	
	public static String md5(String string) {
		byte[] hash;
		try {
			hash = string.getBytes("UTF-8");
		    MessageDigest digest = MessageDigest.getInstance("MD5");
		    digest.reset();
		    digest.update(hash);
		    hash = digest.digest();
		} catch (Exception e) {
		    e.printStackTrace();
		    // On failure the caller gets an empty string instead of an exception.
		    return "";
		}
	
		String ret = "";
		for (byte b : hash) {
			// For a negative byte %02x prints the unsigned value, e.g. -1 gives "ff", so each byte
			// produces exactly two hex digits.
			ret += String.format("%02x", b); //格式化
		}
		return ret.toLowerCase();
	}
	
	public static int getNetworkState() {
		// Stays -1 when there is no connected network or when it is of another type, e.g.
		// Ethernet.
		int ret = -1;
		ConnectivityManager connectivity = (ConnectivityManager) sContext.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				switch (networkInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
				case ConnectivityManager.TYPE_MOBILE_DUN:
				case ConnectivityManager.TYPE_MOBILE_HIPRI:
				case ConnectivityManager.TYPE_MOBILE_MMS:
				case ConnectivityManager.TYPE_MOBILE_SUPL:
					ret = 2; //2 for mobile
					break;
				case ConnectivityManager.TYPE_WIFI:
					ret = 1; //1 for wifi
					break;
				}
			}
		}
		return ret;
	}
	
	public static void downloadAPP(final  String appURL) {
		// Posting moves the UpdateManager work onto the handler's thread, whichever thread calls
		// this.
		handler.post(new Runnable() {
			public void run() {
				UpdateManager updateMananger = new UpdateManager(sContext);
				updateMananger.checkUpdateInfo(appURL);
			}
		});
	}
	
	public static void copyLuaErr(){
		String path = Cocos2dxHelper.getCocos2dxWritablePath();
		File luaErrorFile = new File(path + "/luaError.log");
		// Returns without doing anything when there is no readable error log.
		if(!luaErrorFile.isFile() || !luaErrorFile.canRead()) return;
		File desFile = new File("/sdcard/tdhaizeiDownload/luaError.log");
		FileInputStream fis=null;
		FileOutputStream fos=null;
		try {
			fis=new FileInputStream(luaErrorFile);
			// Overwrites any earlier copy; if the target directory does not exist this throws
			// FileNotFoundException, which is only printed.
			fos=new FileOutputStream(desFile);
			byte[] byteArray=new byte[2*1024*1024];
			int byteCount;
			while((byteCount=fis.read(byteArray))!=-1){
				fos.write(byteArray,0,byteCount);
			}
			fis.close();
			// Each stream closed here is set to null so that finally closes only streams left open
			// by an exception.
			fis=null;
			fos.flush();
			fos.close();
			fos=null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
