/*
 * Schedules and cancels a single delayed local notification through AlarmManager, which sends a
 * broadcast to MyReceiver with the notification text as extras; init must store a context first.
 */
package com.selvodex.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AlarmUtil {
	private static Context context = null;
	
	public static void init(Context _context){
		context = _context;
	}
	
	public static void cancelAll(){
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context.getApplicationContext(),MyReceiver.class);
		// The intent and request code 0 match those built in delayNotify, and PendingIntent
		// matching ignores extras, so this cancels whatever delayNotify scheduled.
		PendingIntent pendIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.cancel(pendIntent);
	}
	
	public static void delayNotify(String title, String content,String ticker,int delaySeconds){
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context.getApplicationContext(),MyReceiver.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("ticker", ticker);
		intent.putExtra("activityFullName", ((Activity) Cocos2dxActivity.getContext()).getClass().getName());
		intent.putExtra("smallIcon", "icon");
		
		// Because the request code and FLAG_UPDATE_CURRENT are the same each time, every call
		// reuses one PendingIntent and replaces its extras, so the new alarm takes the place of
		// any earlier one.
		PendingIntent pendIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// delaySeconds * 1000 is computed as an int before widening, e.g. 60 gives 60000 ms past
		// the current elapsed time; it fits only up to 2147483 seconds.
		long triggerAtTime = SystemClock.elapsedRealtime() + delaySeconds * 1000;
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendIntent);
	}
	
}
