package com.zalviren.kuxing.module.msg.event;

/**
 * description: 订单消息的Event，当收到订单推送的时候，会发送该消息
 */

public class OrderMessageEvent {
}
