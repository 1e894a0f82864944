// Stand-in for the download library's request status (not served); see README.
package com.downloader;

public enum Status {
    /**
     * Has no UNKNOWN, unlike the library's enum.
     */
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED
}
