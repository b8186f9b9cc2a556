package com.zalviren.kuxing.module.dynamic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Report reasons (common/report_reason). Serializable with its items, so the list can be kept in
 * the disk cache. isselected is the local single choice in the reason list.
 */
public class InformBean implements Serializable {

    private int code;
    private List<DatasBean> datas;

    public int getCode() {
        return code;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements Serializable {

        private String id;
        private String des;
        private boolean isselected;

        public String getId() {
            return id;
        }

        public String getDes() {
            return des;
        }

        public boolean isselected() {
            return isselected;
        }

        public void setIsselected(boolean isselected) {
            this.isselected = isselected;
        }
    }
}
