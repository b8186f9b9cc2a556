package com.zalviren.kuxing.module.msg.event;

/**
 * description: 动态消息的Event
 */

public class DynamicMessageEvent {
}
