/*
 * checkUpdateInfo shows a dialog with a progress bar and starts a worker thread that streams the
 * APK into one fixed file, moving the bar as bytes arrive. The dialog's cancel button sets a
 * volatile flag that the copy loop checks before each read. On success the Handler dismisses the
 * dialog and starts the installer; on an IO error it only dismisses the dialog; on cancel the
 * partial file is deleted and no installer starts. A second download overwrites the same file.
 */
package com.selvodex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.selvodex.tdhaizei.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * Downloads the game's new APK with a progress dialog and hands it to the package installer.
 * Build it on the UI thread: its Handler brings the end of the download back there.
 */
public class UpdateManager {
	private static final String TAG = UpdateManager.class.getSimpleName();
	// NativeHelper.copyLuaErr copies into this folder too.
	private static final String SAVE_PATH = "/sdcard/tdhaizeiDownload/";
	private static final String APK_NAME = "tdhaizei.apk";

	private Context mContext;
	private Handler mHandler = new Handler();
	private AlertDialog mDialog;
	private ProgressBar mProgress;
	/**
	 * Written by the cancel button on the UI thread and read by the download thread; volatile
	 * makes the write visible across the two.
	 */
	private volatile boolean mCancelled = false;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdateInfo(final String appURL) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		mDialog = new AlertDialog.Builder(mContext)
				.setTitle(R.string.downloadTitle)
				.setView(view)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mCancelled = true;
					}
				}).create();
		mDialog.show();
		new Thread(new Runnable() {
			public void run() {
				download(appURL);
			}
		}).start();
	}

	private void download(String appURL) {
		File dir = new File(SAVE_PATH);
		// The result is ignored: if the folder cannot be made, the FileOutputStream below throws
		// and the error path dismisses the dialog.
		dir.mkdirs();
		final File apkFile = new File(dir, APK_NAME);
		try {
			URLConnection conn = new URL(appURL).openConnection();
			// -1 when the server sends no length; progress then stays at 0 for the whole download.
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(apkFile);
			try {
				byte[] buf = new byte[8192];
				int count = 0;
				int numRead;
				// The flag is read before each read call, so a cancel takes effect once the read
				// in progress returns.
				while (!mCancelled && (numRead = is.read(buf)) != -1) {
					os.write(buf, 0, numRead);
					// Progress is computed in long because count * 100 overflows int past about 21
					// MB; for example, 4096 bytes of 10000 gives 409600 / 10000 = 40.
					count += numRead;
					// ProgressBar takes setProgress from any thread and redraws on the UI thread.
					mProgress.setProgress(length > 0 ? (int) (count * 100L / length) : 0);
				}
			} finally {
				// Both streams are closed even when a read or write throws, before the cancel
				// check, so the partial file can then be deleted.
				is.close();
				os.close();
			}
			if (mCancelled) {
				Log.d(TAG, "download cancelled");
				apkFile.delete();
				return;
			}
			// The dialog and startActivity must be used on the UI thread, so the work is posted to
			// the Handler made there.
			mHandler.post(new Runnable() {
				public void run() {
					mDialog.dismiss();
					installApk(apkFile);
				}
			});
		} catch (IOException e) {
			Log.e(TAG, "download failed: " + appURL, e);
			mHandler.post(new Runnable() {
				public void run() {
					mDialog.dismiss();
				}
			});
		}
	}

	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Lets startActivity work when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
