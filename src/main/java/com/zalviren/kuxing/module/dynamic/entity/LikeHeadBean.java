/*
 * Maps the reply that lists who liked a post down to each liker's avatar url. The url sits inside
 * code, then datas, then a list of DataBean entries, and each field is read only through its
 * getter.
 */
package com.zalviren.kuxing.module.dynamic.entity;

import java.util.List;

/**
 * Members who liked one post (dynamic/action_lists, type 2); only their avatars are shown.
 */
public class LikeHeadBean {

    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
