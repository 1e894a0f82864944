// Stand-in for the download library's cancel listener (not served); see README.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
