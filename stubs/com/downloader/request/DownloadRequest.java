// Stand-in for the download library's download request (not served); see README.
package com.downloader.request;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Status;

import java.util.concurrent.Future;

public class DownloadRequest {
    public String url;
    public String dirPath;
    public String fileName;
    public String userAgent;
    public int sequenceNumber;
    public Future<?> future;
    public int downloadId;
    public volatile Status status;
    public OnStartOrResumeListener onStartOrResumeListener;
    public OnPauseListener onPauseListener;
    public OnProgressListener onProgressListener;
    public OnDownloadListener onDownloadListener;
    public OnCancelListener onCancelListener;

    /**
     * Only url, dirPath and fileName are copied, so userAgent and downloadId stay unset, unlike
     * PRDownloader.
     */
    public DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }
}
