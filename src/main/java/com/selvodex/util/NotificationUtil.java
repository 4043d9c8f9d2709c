/*
 * Builds and posts a notification that plays a sound, cancels itself when tapped and opens an
 * activity named by its class, and clears every notification this app has posted.
 */
package com.selvodex.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class NotificationUtil {
	private static final String TAG = NotificationUtil.class.getSimpleName();

	private static int idx = 0;
	
	public static void cancelAll(Context context) {
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
	
	public static void doNotify(String title, String content,String ticker, Context context,String activityFullName,String smallIcon) {
		Log.d(TAG, "notify:title=" + title + ",content=" + content+",ticker="+ticker);
		Log.d(TAG, "notify:context=" + context.getClass().getName());
		Log.d(TAG, "notify:packageName=" + context.getPackageName());
		NotificationManager nm = (NotificationManager)context.getSystemService(
				Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		
		// getIdentifier returns 0 when no drawable has this name.
		int smallIconId=context.getResources().getIdentifier(smallIcon, "drawable", context.getPackageName());
		builder.setSmallIcon(smallIconId);
		builder.setTicker(ticker);
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_SOUND);
		
		Intent i=new Intent();
		try {
			// If the class cannot be loaded, the empty intent created above is kept and used for
			// the PendingIntent.
			i=new Intent(context,Class.forName(activityFullName));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		i.setFlags(1024);
		i.addFlags(8192);
		PendingIntent pi = PendingIntent.getActivity(context, 0, i, 16384);
		builder.setContentIntent(pi);

		// idx goes up on each call, so every notification gets its own id and does not replace an
		// earlier one; because it is static, it starts again from 0 in a new process.
		idx++;
		Notification notification = builder.build();
		nm.notify(idx, notification);
	}
	
}
