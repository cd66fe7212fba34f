package vn.seldador.vtkara.util.download;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a url to a file: DownloadImpl.with(context).url(url).target(file).enqueue(listener).
 * Each download runs on its own thread of a shared pool.
 */
public class DownloadImpl {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Extra mExtra = new Extra();

    private DownloadImpl() {
    }

    /**
     * The file goes where target says, so the context only stands for the app that asks.
     */
    public static DownloadImpl with(Context context) {
        return new DownloadImpl();
    }

    public DownloadImpl url(String url) {
        mExtra.mUrl = url;
        return this;
    }

    /**
     * True reports progress after each piece read; false at most once a second. Either way the
     * last report comes when all bytes are written.
     */
    public DownloadImpl setQuickProgress(boolean quickProgress) {
        mExtra.mQuickProgress = quickProgress;
        return this;
    }

    public DownloadImpl target(File target) {
        mExtra.mTarget = target;
        return this;
    }

    /**
     * True: the target is the file itself. False: the target is a folder, and the file in it is
     * named after the url's last path segment.
     */
    public DownloadImpl setUniquePath(boolean uniquePath) {
        mExtra.mUniquePath = uniquePath;
        return this;
    }

    /**
     * The listener may also implement DownloadingListener to hear the progress.
     */
    public void enqueue(DownloadListener listener) {
        EXECUTOR.execute(new Downloader(mExtra, listener));
    }
}
