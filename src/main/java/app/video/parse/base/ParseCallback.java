package app.video.parse.base;

/**
 * Parse listener; LinkParser casts it to LinkInfoCallback.
 */
public interface ParseCallback {
    void onPreLoad(app.video.model.VideoInfo videoInfo);

    void onError(app.video.model.VideoInfo videoInfo);

}
