package com.zalviren.kuxing.module.login.entity;

/**
 * Answer of the SMS-code check; code 200 means the code is right.
 */
public class SmsBean {

    private int code;

    public int getCode() {
        return code;
    }
}
