package com.zalviren.kuxing.module.dynamic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the area list (provinces and their cities); cached on disk, so every part is Serializable.
 */
public class CityListBean implements Serializable {

    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * The area tree.
     */
    public static class DatasBean implements Serializable {

        private List<AreaListBean> area_list;

        public List<AreaListBean> getArea_list() {
            return area_list;
        }

        /**
         * A province with its cities; shows its name in the option picker.
         */
        public static class AreaListBean implements Serializable {

            private String area_id;
            private String area_name;
            private List<ItemsBean> items;

            public String getArea_id() {
                return area_id;
            }

            public String getArea_name() {
                return area_name;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            @Override
            public String toString() {
                return area_name;
            }

            /**
             * A city.
             */
            public static class ItemsBean implements Serializable {

                private String area_id;
                private String area_name;

                public String getArea_id() {
                    return area_id;
                }

                public String getArea_name() {
                    return area_name;
                }
            }
        }
    }
}
