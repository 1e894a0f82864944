// Stand-in for the download library's clean-up of a cancelled download (not served); see README.
package com.downloader.utils;

import java.io.File;

public class CancelledDownloadCleanup implements Runnable {
    public final int downloadId;
    public final String filePath;

    public CancelledDownloadCleanup(int downloadId, String filePath) {
        this.downloadId = downloadId;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        new File(filePath).delete();
    }
}
