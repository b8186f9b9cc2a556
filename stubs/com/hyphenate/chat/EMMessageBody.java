// Stand-in for Hyphenate 3.x com.hyphenate.chat.EMMessageBody: the content of an EMMessage.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
