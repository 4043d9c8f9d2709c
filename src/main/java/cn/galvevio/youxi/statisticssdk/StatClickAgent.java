/*
 * Builds a URL-encoded form body for one game event and posts it on a new thread through
 * CustomerHttpClient.post, whose answer is only logged. The server address is read from the
 * manifest on every call, so nothing is kept between posts.
 */
package cn.galvevio.youxi.statisticssdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

/**
 * <p>Description: posts the game's click events to the statistics server, whose address is the
 * application's "stat_server_url" meta-data</p>
 */
public final class StatClickAgent {
    private static final String TAG = "StatClickAgent";

    /**
     * Shared by every post; it holds no state, so posts running at the same time can use it
     * together.
     */
    private static final HttpCallback LOG_CALLBACK = new HttpCallback() {
        public void onResponse(String content) {
            Log.d(TAG, "posted, answer: " + content);
        }

        public void onError(SdkException e) {
            Log.e(TAG, "post failed: " + e.getMessage(), e);
        }
    };

    public static void postGameEnterLog(Context context, String uid, String chanel) {
        post(context, "enter_game", uid, chanel);
    }

    public static void onLoginSuccess(Context context, String uid, String chanel) {
        post(context, "login_success", uid, chanel);
    }

    /** Posts off the calling thread: the game calls from its GL thread. */
    private static void post(final Context context, String event, String uid, String chanel) {
        final String url;
        try {
            url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("stat_server_url");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no statistics server", e);
            // Without the package's info no post is made, and the caller is not told.
            return;
        }
        // Uri.Builder percent-encodes each value; for example enter_game, u42 and qh360 give
        // event=enter_game&uid=u42&chanel=qh360&package=<package>, and getBytes uses the
        // platform's default charset.
        final byte[] data = new Uri.Builder()
                .appendQueryParameter("event", event)
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("chanel", chanel)
                .appendQueryParameter("package", context.getPackageName())
                .build().getEncodedQuery().getBytes();
        // A fresh thread per post that nothing waits for or joins, so a failed post shows only in
        // the log, through LOG_CALLBACK.
        new Thread(new Runnable() {
            public void run() {
                CustomerHttpClient.post(context, url, data, LOG_CALLBACK);
            }
        }).start();
    }
}
