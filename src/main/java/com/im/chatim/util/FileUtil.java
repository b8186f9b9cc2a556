package com.im.chatim.util;

import android.content.Context;

import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache of downloaded voice messages: one file per URL, named md5(url).amr in the IM voice folder
 * (the folder VoiceMessageItem downloads into).
 */
public class FileUtil {

    private static File getAMRFile(String url) {
        return new File(PathUtil.getInstance().getVoicePath(), getMD5Hex(url) + ".amr");
    }

    /**
     * The cached file of this URL, or null when it is not downloaded yet (missing or empty).
     */
    public static File getAMR(Context context, String url) {
        if (!ValidateUtils.isValidate(url)) return null;
        File file = getAMRFile(url);
        if (file.exists() && file.length() > 0) {
            return file;
        }
        return null;
    }

    /**
     * Creates the (empty) cache file of this URL; null when it cannot be created.
     */
    public static File creatAMR(Context context, String url) {
        if (!ValidateUtils.isValidate(url)) return null;
        File file = getAMRFile(url);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            LogCatUtil.e("FileUtil", "creatAMR: " + e.getMessage());
            return null;
        }
    }

    public static String getMD5Hex(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }
}
