package app.video.parse.base;

/**
 * Marker type for listeners; LinkParser casts it to LinkInfoCallback.
 */
public interface ParseCallback {

}
