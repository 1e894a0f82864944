// Stand-in for the download library's progress listener (not served); see README.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
