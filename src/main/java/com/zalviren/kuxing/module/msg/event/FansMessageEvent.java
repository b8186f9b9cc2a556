package com.zalviren.kuxing.module.msg.event;

/**
 * description: 粉丝消息的Event.当接收到粉丝推送的时候，会发送该消息
 */

public class FansMessageEvent {
}
