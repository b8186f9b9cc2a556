package com.zalviren.kuxing.eventbus.Dynamic;

/**
 * Report reason picked in the reason list: its id and its text.
 */
public class InformSelectEvent {

    private String id;
    private String name;

    public InformSelectEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
