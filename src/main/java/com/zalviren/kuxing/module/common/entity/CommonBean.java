package com.zalviren.kuxing.module.common.entity;

/**
 * Answer whose datas is a plain message, e.g. {"code":200,"datas":"操作成功"}.
 */
public class CommonBean {

    private int code;
    private String datas;

    public int getCode() {
        return code;
    }

    public String getDatas() {
        return datas;
    }
}
