// Stand-in for Hyphenate 3.x com.hyphenate.exceptions.HyphenateException (e.g. a missing message attribute).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public HyphenateException(String description) {
        this(com.hyphenate.EMError.GENERAL_ERROR, description);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
