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

    public void setCode(int code) {
        this.code = code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * create_time is Unix seconds as a string; date_diff, when sent, is the ready relative time.
         */
        public static class DataBean {

            private String id;
            private String uid;
            private String display_name;
            private String avatar;
            private String content;
            private String create_time;
            private String date_diff;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getDisplay_name() {
                return display_name;
            }

            public void setDisplay_name(String display_name) {
                this.display_name = display_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getDate_diff() {
                return date_diff;
            }

            public void setDate_diff(String date_diff) {
                this.date_diff = date_diff;
            }
        }
    }
}
