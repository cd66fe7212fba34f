package vn.seldador.vtkara.util.download;

import java.io.File;

/**
 * Tells whether a file already on disk is the one a url would give: 1 keeps it, 3 downloads it
 * again.
 */
public interface FileComparator {

    int compare(String url, File localFile, String newMd5, String localMd5);

    interface FileComparatorFactory {
        FileComparator newFileComparator();
    }
}
