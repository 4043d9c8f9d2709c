/*
 * Signals an I/O failure during a network request, keeping its cause.
 */
package cn.galvevio.youxi.statisticssdk;

/**
 *
 * <p>Description:网络请求IO异常 </p>
 *
 */
public final class RequestIOException extends SdkException {

    public RequestIOException(String msg, Exception e) {
        super(msg, e);
    }

}
