package com.zalviren.kuxing.module.main.event;

/**
 * 首页消息
 */
public class MainMessageUpdateEvent {
}
