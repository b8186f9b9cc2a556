package com.zalviren.kuxing.module.dynamic.entity;

/**
 * One dynamic post with its author (dynamic/detail).
 */
public class DynamicDetialBean {

    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    /** The post's fields are a feed item's (has_collect is not sent here). */
    public static class DatasBean extends DynamicBean.DatasBean.DataBean {
    }
}
