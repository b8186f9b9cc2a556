package com.zalviren.kuxing.module.main.entity;

import java.util.List;

/**
 * Home carousel returned by Apis.getBanner: each page has a picture and a link, which is either a
 * goods id (digits only) or a URL.
 */
public class BannerBean {

    private int code;
    private List<DatasBean> datas;

    public int getCode() {
        return code;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String adv_pic;
        private String adv_pic_url;

        public String getAdv_pic() {
            return adv_pic;
        }

        public String getAdv_pic_url() {
            return adv_pic_url;
        }
    }
}
