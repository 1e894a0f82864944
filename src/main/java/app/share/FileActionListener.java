/*
 * Declares one callback with no arguments and no result, run after a file action.
 */
package app.share;

/**
 * Called by DeleteConfirmListener once its file is deleted.
 */
public interface FileActionListener {
    void doAction();
}
