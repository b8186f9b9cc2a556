/*
 * Holds the parsed answer of the visitor or fan list request: a result code, then a wrapper whose
 * single list carries one entry per member with id, name, avatar, introduction and two time
 * stamps.
 */
package com.zalviren.kuxing.module.mine.entity;

import java.util.List;

/**
 * Visitors (get_personal_visitor) or fans (get_favorites_member) of the current member.
 * v_addtime and fav_time are Unix seconds.
 */
public class FlowPersonBean {

    /**
     * The result code is kept as sent and nothing here checks it; datas stays null when the answer
     * carries no payload, because its getter returns the field unchanged.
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

            private String member_id;
            private String member_avatar;
            private String member_name;
            private String member_introduction;
            /**
             * A stamp that is never assigned stays 0, so 0 means no time. To use one as Java
             * milliseconds, multiply by 1000; for example, 1500000000 becomes 1500000000000.
             */
            private long v_addtime;
            private long fav_time;

            public String getMember_id() {
                return member_id;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_name() {
                return member_name;
            }

            public String getMember_introduction() {
                return member_introduction;
            }

            public long getV_addtime() {
                return v_addtime;
            }

            public long getFav_time() {
                return fav_time;
            }
        }
    }
}
