package cn.galvevio.youxi.statisticssdk;

/**
 * <p>Description: the answer to a CustomerHttpClient.post</p>
 */
public interface HttpCallback {

    /** The server's answer. */
    void onResponse(String content);

    /** The request failed. */
    void onError(SdkException e);
}
