package com.zalviren.kuxing.module.mine.entity;

import java.util.List;

/**
 * Visitors (get_personal_visitor) or fans (get_favorites_member) of the current member.
 * v_addtime and fav_time are Unix seconds.
 */
public class FlowPersonBean {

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

        public static class DataBean {

            private String member_id;
            private String member_avatar;
            private String member_name;
            private String member_introduction;
            private long v_addtime;
            private long fav_time;

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public String getMember_introduction() {
                return member_introduction;
            }

            public void setMember_introduction(String member_introduction) {
                this.member_introduction = member_introduction;
            }

            public long getV_addtime() {
                return v_addtime;
            }

            public void setV_addtime(long v_addtime) {
                this.v_addtime = v_addtime;
            }

            public long getFav_time() {
                return fav_time;
            }

            public void setFav_time(long fav_time) {
                this.fav_time = fav_time;
            }
        }
    }
}
