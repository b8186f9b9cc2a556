package com.im.chatim.event;

/**
 * The chat screen shows that the peer is sharing its location.
 */
public class ThemShareLocationEvent {
}
