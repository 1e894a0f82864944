// Stand-in for the download library's start/resume listener (not served); see README.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
