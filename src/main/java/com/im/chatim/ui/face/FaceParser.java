package com.im.chatim.ui.face;

import android.content.Context;

import com.im.chatim.util.LogCatUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Names of the face pictures. assets/face/faces.properties (UTF-8) maps each face key to its name,
 * e.g. face_01=微笑; a face message carries the name as "[微笑]".
 */
public class FaceParser {
    private static Properties sFaces;

    private static synchronized Properties getFaces(Context context) {
        if (sFaces == null) {
            Properties faces = new Properties();
            Reader reader = null;
            try {
                reader = new InputStreamReader(context.getAssets().open("face/faces.properties"), "UTF-8");
                faces.load(reader);
            } catch (IOException e) {
                LogCatUtil.e("FaceParser", "no face names: " + e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            sFaces = faces;
        }
        return sFaces;
    }

    /** The key of the face with this name, or null when there is none. */
    public static String getKeyByValue(Context context, String name) {
        if (name == null) return null;
        Properties faces = getFaces(context);
        for (String key : faces.stringPropertyNames()) {
            if (name.equals(faces.getProperty(key))) {
                return key;
            }
        }
        return null;
    }
}
