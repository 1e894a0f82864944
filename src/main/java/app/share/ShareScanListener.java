package app.share;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Shares a video once the media scanner has indexed it, using the content uri that the scan
 * returns.
 */
public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final public String text;
    final public Context context;
    final public String title;

    public ShareScanListener(String text, Context context, String title) {
        this.text = text;
        this.context = context;
        this.title = title;
    }


    @Override
    public void onScanCompleted(String filePath, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Opens the chooser as its own document task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }
}
