package com.zalviren.kuxing.eventbus.Dynamic;

/**
 * Area filter picked for the dynamic lists; subscribers reload page 1 with this area id.
 */
public class DynamicAreaIDEvent {

    private String areaid;

    public DynamicAreaIDEvent(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaid() {
        return areaid;
    }
}
