/*
 * Declares EditChatType as an empty class without fields, methods or constructors.
 */
package com.im.chatim.bean;

public class EditChatType {
}
