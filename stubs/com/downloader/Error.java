// Stand-in for the download library's error info (not served); see README.
package com.downloader;

public class Error {
    public boolean isServerError;
    public boolean isConnectionError;
}
