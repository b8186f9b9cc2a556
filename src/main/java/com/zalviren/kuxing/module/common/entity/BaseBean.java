package com.zalviren.kuxing.module.common.entity;

import java.io.Serializable;

/**
 * The code of the server envelope {code, datas}.
 */
public class BaseBean implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
