/*
 * Immutable message carrying one int type, fixed at construction.
 */
package com.zalviren.kuxing.calendar.event;

public class MonthSwitchEvent {

    private int type;
    public MonthSwitchEvent(int type){
        this.type=type;
    }

    public int getType() {
        return type;
    }
}
