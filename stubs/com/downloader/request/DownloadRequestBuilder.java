// Stand-in for the download library's request builder (not served); see README.
package com.downloader.request;

public class DownloadRequestBuilder {
    public String url;
    public String dirPath;
    public String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
