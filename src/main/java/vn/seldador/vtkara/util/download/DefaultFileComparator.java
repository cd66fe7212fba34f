/*
 * Returns 1 when the expected MD5 matches the local one, ignoring case, and 3 otherwise.
 */
package vn.seldador.vtkara.util.download;

import java.io.File;

public class DefaultFileComparator implements FileComparator {

    @Override
    public int compare(String fromUrl, File localFile, String newMd5, String localMd5) {
        if (newMd5 == null) {
            newMd5 = "";
        }
        // Only newMd5 is trimmed, and a null newMd5 counts as empty; a null localMd5 never
        // matches.
        return newMd5.trim().equalsIgnoreCase(localMd5) ? 1 : 3;
    }

    static class DefaultFileComparatorFactory implements FileComparatorFactory {
        @Override
        public FileComparator newFileComparator() {
            return new DefaultFileComparator();
        }
    }
}
