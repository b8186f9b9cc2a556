package com.zalviren.kuxing.module.mine.event;

/**
 * Service types picked when changing a service's types: the names joined with "/" and the class
 * ids joined with ",".
 */
public class TypeSelectEvent {

    private String type;
    private String ids;

    public TypeSelectEvent(String type, String ids) {
        this.type = type;
        this.ids = ids;
    }

    public String getType() {
        return type;
    }

    public String getIds() {
        return ids;
    }
}
