// Stand-in for the download library's cancel notice (not served); see README.
package com.downloader.request;

public class CancelEvent implements Runnable {
    private final DownloadRequest request;

    public CancelEvent(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.onCancelListener != null) {
            request.onCancelListener.onCancel();
        }
    }
}
