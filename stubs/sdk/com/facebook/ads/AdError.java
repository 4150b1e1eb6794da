package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad service: the error handed to a listener.
 */
public class AdError {
    /**
     * The SDK's value is 1001.
     */
    public static final int NO_FILL_ERROR_CODE = 1;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
