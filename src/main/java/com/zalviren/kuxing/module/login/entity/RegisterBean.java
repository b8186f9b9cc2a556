package com.zalviren.kuxing.module.login.entity;

/**
 * Answer of the SMS-code request; code 200 means the code was sent.
 */
public class RegisterBean {

    private int code;

    public int getCode() {
        return code;
    }
}
