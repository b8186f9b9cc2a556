package com.zalviren.kuxing.module.mine.entity;

import java.util.List;

/**
 * The datas payload of seller_goods/class_list: top-level service classes, each with its
 * child classes. gc_id is a numeric string.
 */
public class ServerTypeBean {

    private List<ClassListBean> class_list;

    public List<ClassListBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<ClassListBean> class_list) {
        this.class_list = class_list;
    }

    public static class ClassListBean {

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

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

        public List<ChildClassListBean> getChild_class_list() {
            return child_class_list;
        }

        public void setChild_class_list(List<ChildClassListBean> child_class_list) {
            this.child_class_list = child_class_list;
        }

        public static class ChildClassListBean {

            private String gc_id;
            private String gc_name;

            public String getGc_id() {
                return gc_id;
            }

            public void setGc_id(String gc_id) {
                this.gc_id = gc_id;
            }

            public String getGc_name() {
                return gc_name;
            }

            public void setGc_name(String gc_name) {
                this.gc_name = gc_name;
            }
        }
    }
}
