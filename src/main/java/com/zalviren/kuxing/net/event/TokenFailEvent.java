package com.zalviren.kuxing.net.event;

/**
 * 登录过期
 */

public class TokenFailEvent {
}
