package com.zalviren.kuxing.module.main.entity;

import java.util.List;

/**
 * Region list returned by Apis.getAreaList; field names follow the JSON keys.
 */
public class AreaBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One region. The name-only constructor builds a row shown by a list without an id
     * (BtnPopupWindow's single entry).
     */
    public static class DatasBean {
        private String region_id;
        private String region_name;

        public DatasBean() {
        }

        public DatasBean(String region_name) {
            this.region_name = region_name;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }
}
