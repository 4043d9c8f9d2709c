/*
 * Sends byte payloads by HTTP POST through one lazily built Apache HttpClient shared by all
 * callers, and hands the outcome to an HttpCallback. post gets the client from getHttpClient,
 * which on first use sets up HTTP/1.1, UTF-8, six-second timeouts, a pooled thread-safe connection
 * manager, and http and https schemes. On that first use it also installs the system default proxy
 * when the active network reports extra info and a proxy host is set. These settings, including
 * the proxy choice, are fixed once the client exists, so later network changes do not reach it.
 */
package cn.galvevio.youxi.statisticssdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * <p>Description: 负责通过HTTP请求数据</p>
 *
 */
public final class CustomerHttpClient {
    private static final String TAG = "CustomerHttpClient";
    /**
     * Created once inside the synchronized getHttpClient and reused by every later post.
     */
    private static DefaultHttpClient httpClient = null;

    private static HttpRequestRetryHandler retryHandler = new RetryHandler();

    /**
     * Class-level locking means concurrent first calls build only one client; the Context is read
     * only on that first call, for the network check.
     */
    private synchronized static HttpClient getHttpClient(Context context) {
        if (null == httpClient) {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpProtocolParams.setUseExpectContinue(params, true);
            // The agent is the system "http.agent" value plus " WeiyouxiAndroidSDK". If the
            // property is absent, it reads as the text "null".
            HttpProtocolParams.setUserAgent(params,
                    System.getProperties().getProperty("http.agent") + " WeiyouxiAndroidSDK");
            // Each limit is 6000 ms: the wait for a pooled connection, opening the socket, and
            // idle time between reads.
            ConnManagerParams.setTimeout(params, 6000L);
            HttpConnectionParams.setConnectionTimeout(params, 6000);
            HttpConnectionParams.setSoTimeout(params, 6000);

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", createSslSocketFactory(), 443));
            // The pooled thread-safe manager lets several threads call post at once on the single
            // shared client.
            ClientConnectionManager connManager = new ThreadSafeClientConnManager(params, schReg);
            httpClient = new DefaultHttpClient(connManager, params);

            httpClient.setHttpRequestRetryHandler(retryHandler);
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            String extraInfo = (info != null ? info.getExtraInfo() : null);
            // With no active network, info is null, extraInfo is null and no proxy is set; a proxy
            // also needs a non-empty default host.
            if (!TextUtils.isEmpty(extraInfo)) {
                String hostName = Proxy.getDefaultHost();
                if (!NetUtils.isEmpty(hostName)) {
                    int port = Proxy.getDefaultPort();
                    HttpHost httpHost = new HttpHost(hostName, port, "http");
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
                }
            }
        }
        return httpClient;
    }


    /**
     * 创建使用系统默认证书校验的SSL Socket工厂, 并校验主机名.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            sslSocketFactory = SSLSocketFactory.getSocketFactory();
            // If getting or configuring the factory throws, the stack trace is printed and null is
            // returned.
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    /**
     * Blocks the calling thread for the whole request and calls the callback on that thread; if
     * onResponse itself throws, the catch blocks below also report that exception through onError.
     */
    public static void post(Context context, String url, byte[] data, HttpCallback callback) {
        HttpPost postMethod = new HttpPost(url);
        String content;
        postMethod.setEntity(new ByteArrayEntity(data));
        try {
            HttpClient client = getHttpClient(context);
            HttpResponse response = client.execute(postMethod);
            // Only status 200 passes the body on, decoded as UTF-8, or null when the response has
            // no entity.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity resEntity = response.getEntity();
                content = resEntity == null ? null : EntityUtils.toString(resEntity, "UTF-8");
                callback.onResponse(content);
            } else {
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    // Any other status drains the body so the connection can go back to the pool,
                    // then reports an empty string, which the callback cannot tell apart from an
                    // empty 200 body.
                    resEntity.consumeContent();
                }
                callback.onResponse("");
            }
        } catch (IOException e) {
            // I/O failures, timeouts included, become RequestIOException; any other exception
            // becomes RequestException with the same message text.
            Log.e(TAG, "error:" + e.getMessage());
            e.printStackTrace();
            callback.onError(new RequestIOException("request url IOException", e));
        } catch (Exception e) {
            Log.e(TAG, "error:" + e.getMessage());
            e.printStackTrace();
            callback.onError(new RequestException("request url IOException", e));
        }
    }
}
