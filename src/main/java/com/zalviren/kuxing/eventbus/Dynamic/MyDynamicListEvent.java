/*
 * Three Serializable value objects share this shape. Each carries two strings, id and has_like,
 * with getters and setters and no other logic.
 */
package com.zalviren.kuxing.eventbus.Dynamic;

import java.io.Serializable;

public class MyDynamicListEvent implements Serializable {

    private String id;
    private String has_like;
    public String getHas_like() {
        return has_like;
    }

    public void setHas_like(String has_like) {
        this.has_like = has_like;
    }

    /**
     * The constructor takes has_like first and id second. Both are strings, so swapping the
     * arguments still compiles.
     */
    public MyDynamicListEvent(String has_like, String id) {

        this.id = id;
        this.has_like = has_like;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
