// Stand-in for Hyphenate 3.x com.hyphenate.chat.EMVoiceMessageBody: a voice file and its length.
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(File voiceFile, int duration) {
        super(voiceFile);
        this.length = duration;
    }

    public int getLength() {
        return length;
    }
}
