/*
 * Receives the alarm broadcast scheduled by AlarmUtil and turns its extras into a posted
 * notification through NotificationUtil.
 */
package com.selvodex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = MyReceiver.class.getSimpleName();
	
	@Override  
	public void onReceive(Context context, Intent intent) {  
		Log.d(TAG, "onReceive");
		// The keys read here must match the ones AlarmUtil.delayNotify puts; a key that is absent
		// yields null for that value.
		Bundle bundle = intent.getExtras();
		String ticker = bundle.getString("ticker");
		String title = bundle.getString("title");
		String content = bundle.getString("content");
		String smallIcon = bundle.getString("smallIcon");
		String activityFullName = bundle.getString("activityFullName");
		NotificationUtil.doNotify(title, content, ticker, context, activityFullName,smallIcon);
	}
	
}
