package vn.seldador.vtkara.util.download;

import java.io.File;

/**
 * What one download is: its url, where it goes and how its progress is reported. DownloadImpl
 * fills it in, and each listener call hands it back.
 */
public class Extra {

    String mUrl;
    File mTarget;
    boolean mQuickProgress;
    boolean mUniquePath;
}
