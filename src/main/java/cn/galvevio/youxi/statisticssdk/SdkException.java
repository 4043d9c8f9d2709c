/*
 * Checked base for the SDK's failures; message and cause are passed to Exception unchanged.
 */
package cn.galvevio.youxi.statisticssdk;

/**
 * <p>Description: the failure the SDK hands its callbacks</p>
 */
public class SdkException extends Exception {

    public SdkException(String msg, Exception e) {
        super(msg, e);
    }

}
