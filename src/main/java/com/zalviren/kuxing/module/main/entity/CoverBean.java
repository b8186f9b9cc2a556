package com.zalviren.kuxing.module.main.entity;

import java.util.List;

/**
 * Article categories of a region returned by Apis.getNewsModle. HomeFragment reads the datas
 * field directly, so it stays public.
 */
public class CoverBean {

    private int code;
    public List<DatasBean> datas;

    public int getCode() {
        return code;
    }

    public static class DatasBean {
        private String ac_id;
        private String ac_name;
        private String cover;
        private String region_id;

        public String getAc_id() {
            return ac_id;
        }

        public String getAc_name() {
            return ac_name;
        }

        public String getCover() {
            return cover;
        }

        public String getRegion_id() {
            return region_id;
        }
    }
}
