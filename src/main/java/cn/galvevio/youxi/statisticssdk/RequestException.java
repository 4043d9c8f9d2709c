/*
 * Adds nothing to SdkException, so callers can tell this failure apart only by its type.
 */
package cn.galvevio.youxi.statisticssdk;

/**
 * <p>Description: a request that failed other than by IO</p>
 */
public final class RequestException extends SdkException {

    public RequestException(String msg, Exception e) {
        super(msg, e);
    }

}
