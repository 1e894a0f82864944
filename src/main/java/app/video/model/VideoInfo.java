/*
 * Carries one parse job: pageUrl goes in, then tag holds the found video link, downloadUrl the
 * output file name, or errorMessage the failure.
 */
package app.video.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    public String downloadUrl;
    public String tag;
    public String title;
    public String pageUrl;
    public String errorMessage;

    public VideoInfo() {
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
