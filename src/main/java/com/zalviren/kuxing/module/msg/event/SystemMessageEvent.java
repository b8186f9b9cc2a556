package com.zalviren.kuxing.module.msg.event;

/**
 * description: 系统消息的Event。当接收到系统推送的时候，会发送该消息
 */

public class SystemMessageEvent {
}
