// Stand-in for Hyphenate 3.x com.hyphenate.EMError: the error codes the stand-in hub reports.
package com.hyphenate;

public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;
    public static final int SERVER_NOT_REACHABLE = 300;
    public static final int MESSAGE_INVALID = 500;
}
