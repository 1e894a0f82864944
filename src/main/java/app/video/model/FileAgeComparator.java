/*
 * Casts both arguments to File and compares their lastModified times, returning -1 when the first
 * is later, 1 when earlier and 0 when equal; a non-File argument throws ClassCastException.
 */
package app.video.model;

import java.io.File;
import java.util.Comparator;

// Orders files newest first
public final class FileAgeComparator implements Comparator {
    public FileAgeComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        long firstModified = ((File) first).lastModified();
        long secondModified = ((File) second).lastModified();
        if (firstModified > secondModified) {
            return -1;
        }
        return ((File) first).lastModified() < ((File) second).lastModified() ? 1 : 0;
    }
}
