package com.zalviren.kuxing.module.mine.entity;

import java.io.Serializable;

/**
 * Response of member_user/check_attestation. The attestation state and the person flag stay
 * strings exactly as the server sends them.
 */
public class IdentityBean implements Serializable {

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

    public static class DatasBean implements Serializable {

        private String state;
        private String is_person;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getIs_person() {
            return is_person;
        }

        public void setIs_person(String is_person) {
            this.is_person = is_person;
        }
    }
}
