package app.share;

import android.content.DialogInterface;

import java.io.File;

/**
 * Deletes a file when a dialog button is pressed. The button index is ignored, so attach it only
 * to the confirm button.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final File file;
    public final FileActionListener callback;

    /**
     * Constructs the listener.
     *
     * @param file   The file to delete.
     * @param callback A callback that can be executed when the file is successfully deleted.
     */
    public DeleteConfirmListener(File file, FileActionListener callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A missing file or a failed delete is silent, and the callback does not run.
        if (this.file.exists() && this.file.delete()) {
            if (callback != null)
                // let the caller update its list after the deletion
                callback.doAction();
        }
    }
}
