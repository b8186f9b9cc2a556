package com.zalviren.kuxing.module.dynamic.entity;

import java.util.List;

/**
 * A page of comments on one post (dynamic/comment_lists), newest first as the server sends them.
 */
public class CommentListBean {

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

        /**
         * create_time is Unix seconds as a string; date_diff, when sent, is the ready relative time.
         */
        public static class DataBean {

            private String display_name;
            private String avatar;
            private String content;
            private String create_time;
            private String date_diff;

            public String getDisplay_name() {
                return display_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDate_diff() {
                return date_diff;
            }
        }
    }
}
