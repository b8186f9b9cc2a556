/*
 * Holds one category with its id, name and list of sub-categories; only gc_id has a setter, so the
 * other fields are filled by reflection.
 */
package com.zalviren.kuxing.module.server.entity;

import java.util.List;

/**
 * One service category of Apis.getServerType (datas.class_list), with its sub-categories.
 */
public class ServerTypeBean {
    private String gc_id;
    private String gc_name;
    private List<ChildClassListBean> child_class_list;

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    /**
     * Returns the stored list itself, not a copy, and null if it was never filled.
     */
    public List<ChildClassListBean> getChild_class_list() {
        return child_class_list;
    }

    public static class ChildClassListBean {
        private String gc_id;
        private String gc_name;

        public String getGc_id() {
            return gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }
    }
}
