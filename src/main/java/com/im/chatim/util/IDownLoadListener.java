package com.im.chatim.util;

import java.io.File;

/**
 * Progress of a file download (a voice message).
 */
public interface IDownLoadListener {
    void startDownload(int total);

    void downloading(int progress);

    void downLoadEnd(File file);

    void downLoadError();
}
