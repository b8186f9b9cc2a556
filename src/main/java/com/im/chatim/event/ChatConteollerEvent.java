package com.im.chatim.event;

/**
 * A request from the chat screen to its host: 1 peer profile, 2 location button, 3 share banner,
 * 4 service card (obj = "id,name,pic").
 */
public class ChatConteollerEvent {
    private int controllerType;
    private String obj;

    public ChatConteollerEvent(int controllerType) {
        this.controllerType = controllerType;
    }

    public ChatConteollerEvent(int controllerType, String obj) {
        this.controllerType = controllerType;
        this.obj = obj;
    }

    public int getControllerType() {
        return controllerType;
    }

    public String getObj() {
        return obj;
    }
}
