package vn.seldador.vtkara.widget.photopicker;

import java.io.File;

/**
 * A picked image, as a file of the app's own cache.
 */
public class MediaFile {

    private final File mFile;

    public MediaFile(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }
}
