/*
 * Immutable response code and message. The code's description is appended to the message once, at
 * construction: (1, "x") reads "x (response: 1:User Canceled)". Success means code 0 exactly.
 */
package com.gun0912.library.billing.util;

/**
 * The result of an in-app billing operation: a response code and a message.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
