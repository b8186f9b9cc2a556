/*
 * Empty type with no fields, so an instance signals only through its class.
 */
package com.zalviren.kuxing.module.server.event;

public class ScheduleSelectFinishEvent {
}
