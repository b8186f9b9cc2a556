// Stand-in for OkGo 2.x com.lzy.okgo.callback.FileCallback: writes the response body into a file (default
// folder <external storage>/download/, default name from Content-Disposition or the url), reporting
// downloadProgress on the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        String dirPath = TextUtils.isEmpty(destFileDir)
                ? Environment.getExternalStorageDirectory().getPath() + DM_TARGET_FOLDER : destFileDir;
        String fileName = TextUtils.isEmpty(destFileName) ? netFileName(response) : destFileName;
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);
        if (file.exists()) file.delete();

        final long total = response.body().contentLength();
        long sum = 0;
        long lastRefresh = 0;
        long startTime = SystemClock.elapsedRealtime();
        byte[] buf = new byte[2048];
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                long now = SystemClock.elapsedRealtime();
                if (now - lastRefresh >= 200 || sum == total) {
                    lastRefresh = now;
                    long elapsed = Math.max(1, now - startTime);
                    postProgress(sum, total, total > 0 ? sum * 1.0f / total : 0f, sum * 1000 / elapsed);
                }
            }
            fos.flush();
        } finally {
            is.close();
            fos.close();
        }
        return file;
    }

    private void postProgress(final long current, final long total, final float progress, final long speed) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }

    private static String netFileName(Response response) throws Exception {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            String split = "filename=";
            int index = disposition.indexOf(split);
            if (index != -1) {
                String name = disposition.substring(index + split.length()).replace("\"", "");
                name = URLDecoder.decode(name, "UTF-8");
                if (!TextUtils.isEmpty(name)) return name;
            }
        }
        String path = response.request().url().encodedPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        name = URLDecoder.decode(name, "UTF-8");
        return TextUtils.isEmpty(name) ? "nofilename" : name;
    }
}
