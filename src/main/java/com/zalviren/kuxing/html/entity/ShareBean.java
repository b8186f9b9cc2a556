package com.zalviren.kuxing.html.entity;

/**
 * What a web page asks to share: title, text, image and the link opened from the share.
 */
public class ShareBean {
    private String title;
    private String text;
    private String imageUrl;
    private String linkUrl;

    public ShareBean(String title, String text, String imageUrl, String linkUrl) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
