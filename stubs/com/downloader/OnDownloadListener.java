// Stand-in for the download library's completion/error listener (not served); see README.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
