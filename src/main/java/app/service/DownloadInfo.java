/*
 * Holds one download's title, source URL, local file path and progress as a plain Serializable
 * record, so it can be written with Java serialization, for instance into Intent extras.
 */
package app.service;

import java.io.Serializable;

public class DownloadInfo implements Serializable {

    public String url;
    public String title;
    public String filePath;
    public int progress;

    public DownloadInfo() {
    }

    public DownloadInfo(String theTitle, String theUrl, String theFileName, String theFilePath) {
        this.title = theTitle;
        this.url = theUrl;
        this.filePath = theFilePath;
    }

    public void setTitle(String tittle) {
        this.title = tittle;
    }

    public void setProgress(int totalCount) {

    }
}
