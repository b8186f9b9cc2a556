package com.zalviren.kuxing.module.mine.entity;

/**
 * One video of a service: a title and its url. Serialized as-is into the video_all JSON array
 * ([{"title":..,"url":..}]); an uploaded file carries the title "上传视频".
 */
public class VideoLinkBean {

    private String title;
    private String url;

    public VideoLinkBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
