package cn.galvevio.youxi.statisticssdk;

/**
 * <p>Description: the answer to a CustomerHttpClient.post</p>
 */
public interface HttpCallback {

    /** The server's answer. */
    void d(String content);

    /** The request failed. */
    void a(SdkException e);
}
