/*
 * Collects every image message of a conversation into an ordered list of paths. It then posts a
 * ShowImageEvent on the default EventBus with the position of the clicked image, and the event's
 * subscriber does the display.
 */
package com.im.chatim.ChatManager;

import android.content.Context;

import com.im.chatim.ChatHelper;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.event.ShowImageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public enum ChatController {
    INSTANCE;
    public static final String CAMERA_IMAGE_URI = "camera_image_uri";
    private final int CAMERA_PHOTO = 1;

    /**
     * Only type-2 messages are counted. The current user's own messages with a local path use that
     * path, and all others use their content. An image with neither still adds an empty string, so
     * the positions stay aligned. Example: images A, B and C with B clicked give index 1. If the
     * url matches several entries the last one wins, and no match leaves index 0. This requires
     * ChatHelper to hold a user.
     */
    public void showImage(Context context,String url,List<ChatMessage> messageList){
        int index = 0;
        int imagePosition = 0;
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < messageList.size(); i++) {
            String imageurl = "";
            ChatMessage chatMessage = messageList.get(i);
            if (chatMessage.getType()==2){//发送的是照片
                if (chatMessage.getLocalUrl()!=null&&chatMessage.getUid().equals(ChatHelper.getUserInfo().getUid())){//本地
                    imageurl =  chatMessage.getLocalUrl();
                }else if (chatMessage.getContent()!=null){//网络
                    imageurl =  chatMessage.getContent();
                }
                if (url.equals(imageurl)) {//找到这个图片了
                    index = imagePosition;
                }
                imagePosition++;
                imageList.add(imageurl);
            }
        }
        EventBus.getDefault().post(new ShowImageEvent(index, imageList));
    }
}
