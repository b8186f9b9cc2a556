package com.im.chatim.event;

import java.util.ArrayList;

/**
 * Open the picture viewer on the chat's pictures at position.
 */
public class ShowImageEvent {
    private int position;
    private ArrayList<String> images;

    public ShowImageEvent(int position, ArrayList<String> images) {
        this.position = position;
        this.images = images;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
