/*
 * Checked exception that carries an IabResult. Its message is the result's message, which already
 * ends with the code's description.
 */
package com.gun0912.library.billing.util;

/**
 * An in-app billing failure with its result.
 */
public class IabException extends Exception {
    private final IabResult result;

    public IabException(IabResult result) {
        super(result.getMessage());
        this.result = result;
    }

    /**
     * Convenience constructor that builds the IabResult from a raw code and a text.
     */
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabResult getResult() {
        return result;
    }
}
