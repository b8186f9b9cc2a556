/*
 * Declares ChatLog as an empty class with no fields or methods.
 */
package com.im.chatim.bean;

public class ChatLog {


}
