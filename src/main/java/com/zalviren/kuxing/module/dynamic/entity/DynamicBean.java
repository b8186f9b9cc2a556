/*
 * Holds one page of feed posts as parsed from the server reply: code and datas wrap a list of
 * DataBean posts. Almost every post field is a String, numbers and flags included, so readers must
 * parse or compare text. DataBean is also the base class of DynamicDetialBean.DatasBean, so these
 * fields serve both the feed and the single-post reply.
 */
package com.zalviren.kuxing.module.dynamic.entity;

import java.util.List;

/**
 * A page of dynamic posts (dynamic/lists, dynamic/my_favorites_lists). Flags and counts are
 * strings: has_like/has_collect "0" or "1", like_count a decimal number, sex "1" woman "2" man,
 * vip_level "0"/"1"/"2"; pic is a comma-separated list of image urls.
 */
public class DynamicBean {

    /**
     * Status of the reply, kept apart from the payload in datas.
     */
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

            private String id;
            private String uid;
            private String display_name;
            private String avatar;
            private String sex;
            private String age;
            private String vip_level;
            private String description;
            /**
             * Split on commas to get the url list; a post with one image has no comma.
             */
            private String pic;
            private String location;
            private String create_time;
            private String date_diff;
            private String like_count;
            private String comment_count;
            private String has_like;
            private String has_collect;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getDisplay_name() {
                return display_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getVip_level() {
                return vip_level;
            }

            public String getDescription() {
                return description;
            }

            public String getPic() {
                return pic;
            }

            public String getLocation() {
                return location;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDate_diff() {
                return date_diff;
            }

            public String getLike_count() {
                return like_count;
            }

            /**
             * like_count and has_like are the only fields with setters, so a like toggle can
             * update a loaded item in place. Keep the two in step: has_like going from "0" to "1"
             * goes with like_count going from "12" to "13".
             */
            public void setLike_count(String like_count) {
                this.like_count = like_count;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getHas_like() {
                return has_like;
            }

            public void setHas_like(String has_like) {
                this.has_like = has_like;
            }

            public String getHas_collect() {
                return has_collect;
            }
        }
    }
}
