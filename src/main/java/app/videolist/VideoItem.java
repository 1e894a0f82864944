/*
 * Describes one downloaded video in the list: a display name, a size in bytes for formatting, and
 * a file path used for thumbnails, playback and sharing.
 */
package app.videolist;

public class VideoItem {
    public String name;
    public long size;
    public String path;

    public VideoItem() {
    }

    public VideoItem(String theName, long theSize, int argh, String thePath) {
        this.name = theName;
        this.size = theSize;
        this.path = thePath;
    }

}
