package com.im.chatim.event;

/**
 * The peer started sharing its location (a type 8 message arrived).
 */
public class ShareLocationEvent {
}
