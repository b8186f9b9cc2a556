// Stand-in for Hyphenate 3.x com.hyphenate.util.PathUtil: the SDK's folder for voice files, under the
// app's files folder (set up by EMClient.init).
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File baseDir;

    public static PathUtil getInstance() {
        return instance;
    }

    /** Called by EMClient.init. */
    public void initDirs(Context context) {
        baseDir = new File(context.getFilesDir(), "hyphenate");
    }

    private File dir(String name) {
        File base = baseDir != null ? baseDir : new File(System.getProperty("java.io.tmpdir"), "hyphenate");
        File dir = new File(base, name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public File getVoicePath() {
        return dir("voice");
    }
}
