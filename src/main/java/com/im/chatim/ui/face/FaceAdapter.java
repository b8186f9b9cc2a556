package com.im.chatim.ui.face;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Face pictures, stored as assets/face/&lt;key&gt;.png.
 */
public class FaceAdapter {

    /** The picture of this face key, or null when the key is null or has no picture. */
    public static Drawable getDrawableByAssets(String key, Context context) {
        if (key == null) return null;
        InputStream in = null;
        try {
            in = context.getAssets().open("face/" + key + ".png");
            return Drawable.createFromStream(in, key);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
