/*
 * Calls NativeHelper's static jobs after TestHost starts Qh360Activity, and checks their effects
 * through Robolectric shadows: intents the activity started, the update dialog, alarms and
 * notifications, files under /sdcard/tdhaizeiDownload, and the network type. Downloads come from a
 * LocalServer on a free port. The download runs on another thread and posts its end to the main
 * looper, so those tests poll with idleUntil instead of a single idle().
 */
package com.selvodex.util;

import static com.selvodex.TestHost.idle;
import static com.selvodex.TestHost.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvodex.TestHost;
import com.selvodex.TestHost.LocalServer;
import com.selvodex.tdhaizei.activity.Qh360Activity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

/** NativeHelper's jobs, called as the game calls them once the host has started Qh360Activity. */
@RunWith(RobolectricTestRunner.class)
public class NativeHelperTest {
	/**
	 * The same folder as UpdateManager's SAVE_PATH, without the trailing slash.
	 */
	private static final File DOWNLOAD_DIR = new File("/sdcard/tdhaizeiDownload");
	private Qh360Activity activity;

	@Before
	public void startGame() {
		activity = TestHost.start().get();
	}

	@Test
	public void downloadAppSavesTheApkAndStartsTheInstaller() throws Exception {
		File apk = new File(DOWNLOAD_DIR, "tdhaizei.apk");
		// Deletes a file left by an earlier run, so the byte check below can only pass on this
		// download.
		apk.delete();
		try (LocalServer server = new LocalServer(0)) {
			NativeHelper.downloadAPP(server.url("/tdhaizei.apk"));
			// peekNextStartedActivity leaves the intent queued for the getNextStartedActivity
			// below.
			idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		}
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer is given a file URI of the saved APK.
		assertEquals(apk.getPath(), install.getData().getPath());
		// The file must hold exactly LocalServer's BODY.
		assertArrayEquals(LocalServer.BODY, Files.readAllBytes(apk.toPath()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在下载更新", shadowOf(dialog).getTitle());
		// The success path dismissed the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancellingTheDownloadStopsIt() throws Exception {
		try (LocalServer server = new LocalServer(0)) {
			// /slow sends one kilobyte, then holds its answer until release.
			NativeHelper.downloadAPP(server.url("/slow"));
			idle();
			// Waiting for the request ensures the download has reached the server before the
			// cancel.
			server.requests.poll(5, TimeUnit.SECONDS);
			// The negative button sets UpdateManager's cancel flag.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			idle();
			// Once released, the server sends its second kilobyte; the copy loop then sees the
			// flag, stops and deletes the partial file.
			server.release.countDown();
			idleUntil(() -> !new File(DOWNLOAD_DIR, "tdhaizei.apk").exists());
		}
		assertFalse(new File(DOWNLOAD_DIR, "tdhaizei.apk").exists());
		// After a cancel no installer may have been started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void localNotificationFiresAndCleanCancelsIt() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
		// The test fires the scheduled alarm directly instead of letting the 60 pass.
		NativeHelper.localNotification("boss is back", 60);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// Runs the main-looper work queued by the fired alarm before the notification is looked
		// up.
		idle();
		Notification posted = notifications.getAllNotifications().get(0);
		assertEquals("tdhaizei", shadowOf(posted).getContentTitle());
		assertEquals("boss is back", shadowOf(posted).getContentText());
		assertEquals("您有一条新消息", posted.tickerText);
		assertEquals(com.selvodex.tdhaizei.qh360.R.drawable.icon, posted.getSmallIcon().getResId());

		// A second notification is scheduled but not fired; cleanLocalNotification must remove its
		// alarm and the notification already shown.
		NativeHelper.localNotification("again", 60);
		NativeHelper.cleanLocalNotification();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(notifications.getAllNotifications().isEmpty());
	}

	@Test
	public void copyLuaErrCopiesTheEnginesLog() throws Exception {
		// Makes the target folder here, so this test does not depend on copyLuaErr creating it.
		DOWNLOAD_DIR.mkdirs();
		// Cocos2dxHelper gives the app's files folder as the engine's writable path, which is
		// where copyLuaErr reads luaError.log.
		Files.write(new File(activity.getFilesDir(), "luaError.log").toPath(), "attempt to index nil".getBytes());
		NativeHelper.copyLuaErr();
		assertEquals("attempt to index nil",
				new String(Files.readAllBytes(new File(DOWNLOAD_DIR, "luaError.log").toPath())));
	}

	@Test
	public void openUdidIsA32HexMd5ThatStays() {
		String udid = NativeHelper.getOpenUDID();
		// 32 lowercase hex digits, the length of an MD5 digest written in hex.
		assertTrue(udid, udid.matches("[0-9a-f]{32}"));
		// A second call must return the same value.
		assertEquals(udid, NativeHelper.getOpenUDID());
	}

	@Test
	public void networkStateTellsWifiMobileAndNone() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is expected to give 1 and mobile MMS 2, through i + 1.
		int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE_MMS};
		for (int i = 0; i < types.length; i++) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
			assertEquals(i + 1, NativeHelper.getNetworkState());
		}
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network the state is -1.
		assertEquals(-1, NativeHelper.getNetworkState());
	}

	@Test
	public void openUrlAsksTheBrowser() {
		NativeHelper.openURL("http://example.com/notice");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/notice", intent.getDataString());
		// The intent names the browser package itself rather than letting the system choose an
		// app.
		assertEquals("com.android.browser", intent.getComponent().getPackageName());
	}
}
