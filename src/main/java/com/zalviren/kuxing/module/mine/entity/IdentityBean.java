package com.zalviren.kuxing.module.mine.entity;

import java.io.Serializable;

/**
 * Response of member_user/check_attestation. The attestation state and the person flag stay
 * strings exactly as the server sends them.
 */
public class IdentityBean implements Serializable {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean implements Serializable {

        private String state;
        private String is_person;

        public String getState() {
            return state;
        }

        public String getIs_person() {
            return is_person;
        }
    }
}
