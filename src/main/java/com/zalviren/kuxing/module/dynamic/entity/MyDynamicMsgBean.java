/*
 * Carries a page of actions on the user's own posts, with one DataBean for each like or comment.
 * Each entry holds the acting member's name, avatar and time, and every field is a string read
 * through a getter.
 */
package com.zalviren.kuxing.module.dynamic.entity;

import java.util.List;

/**
 * Likes and comments on my posts (dynamic/my_dynamic_action). type "2" is a like, otherwise
 * content is the comment; pic and description belong to the post acted on.
 */
public class MyDynamicMsgBean {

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

            private String member_avatar;
            private String member_name;
            private String create_time;
            /**
             * Compared as text: "2" marks a like, and any other value marks a comment whose text
             * is in content.
             */
            private String type;
            private String content;
            /**
             * pic holds the images of the post that was acted on, not the member's picture; the
             * member's picture is member_avatar.
             */
            private String pic;
            private String description;

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_name() {
                return member_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getPic() {
                return pic;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
