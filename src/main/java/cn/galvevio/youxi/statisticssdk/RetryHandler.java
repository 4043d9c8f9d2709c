/*
 * Answers the Apache HTTP client's question after each IO failure, looking only at how many
 * attempts have been made.
 */
package cn.galvevio.youxi.statisticssdk;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * <p>Description: retries a failed request up to MAX_RETRIES times, then gives up</p>
 */
public final class RetryHandler implements HttpRequestRetryHandler {
    private static final int MAX_RETRIES = 3;

    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // executionCount is 1 after the first failure, so requests are resent after failures 1, 2
        // and 3, giving at most 4 attempts; the exception type is ignored, so every IO error is
        // retried.
        return executionCount <= MAX_RETRIES;
    }
}
