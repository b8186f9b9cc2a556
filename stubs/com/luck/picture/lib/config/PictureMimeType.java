// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): the media kinds
// (1 image, 2 video) and the file endings the stand-in picker lists for each.
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** Whether fileName is of the given kind, judged by its ending. */
    public static boolean isOfType(String fileName, int mimeType) {
        String name = fileName.toLowerCase(Locale.ROOT);
        if (mimeType == ofVideo()) {
            return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv")
                    || name.endsWith(".mov") || name.endsWith(".webm") || name.endsWith(".avi");
        }
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp");
    }
}
