// Stand-in for the download library's pause listener (not served); see README.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
