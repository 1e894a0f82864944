// Stand-in for the download library's download request (not served); see README.
package com.downloader.request;

import java.util.concurrent.Future;

public class DownloadRequest {
    public String url;
    public String dirPath;
    public String fileName;
    public String userAgent;
    public int sequenceNumber;
    public Future<?> future;
    public int downloadId;
    public volatile com.downloader.Status status;
    public com.downloader.OnStartOrResumeListener onStartOrResumeListener;
    public com.downloader.OnPauseListener onPauseListener;
    public com.downloader.OnProgressListener onProgressListener;
    public com.downloader.OnDownloadListener onDownloadListener;
    public com.downloader.OnCancelListener onCancelListener;

    public DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }
}
