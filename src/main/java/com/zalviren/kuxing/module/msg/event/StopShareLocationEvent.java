package com.zalviren.kuxing.module.msg.event;

/**
 * Description: 停止共享位置的event
 */
public class StopShareLocationEvent {
}
