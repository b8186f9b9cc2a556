/*
 * Holds no fields; an instance signals only through its type.
 */
package com.zalviren.kuxing.module.server.event;

public class PreScheduleSelectEvent {

    public PreScheduleSelectEvent() {
    }
}
