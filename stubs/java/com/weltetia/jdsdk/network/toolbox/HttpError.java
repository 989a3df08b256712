// Stand-in for the host SDK's HttpError: why a request failed (HTTP status or the exception).
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {
    private final int responseCode;
    private final Throwable exception;

    HttpError(int responseCode, Throwable exception) {
        this.responseCode = responseCode;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "HttpError{responseCode=" + responseCode + (exception == null ? "" : ", exception=" + exception) + "}";
    }
}
