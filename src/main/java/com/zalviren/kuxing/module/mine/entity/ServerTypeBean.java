/*
 * Models a two-level tree of service classes: each top-level entry has an id, a name and its own
 * list of child entries, which carry the same id and name pair.
 */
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

    public static class ClassListBean {

        /**
         * The id is numeric but held as a String, so parse it only after a null check; for
         * example, Integer.parseInt("12") gives 12.
         */
        private String gc_id;
        private String gc_name;
        /**
         * This is null when a class arrives without children, because the getter returns the field
         * as it is.
         */
        private List<ChildClassListBean> child_class_list;

        public String getGc_id() {
            return gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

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
}
