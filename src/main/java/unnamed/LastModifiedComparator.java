/*
 * Orders files by lastModified ascending, oldest first, and a missing file reports 0 and sorts
 * earliest.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator<File> {
    public LastModifiedComparator() {
    }

    @Override
    public int compare(File o1, File o2) {
        return Long.compare(o1.lastModified(), o2.lastModified());
    }
}
