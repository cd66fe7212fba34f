package vn.seldador.vtkara.util.download;

import android.net.Uri;

/**
 * Callbacks for the start and the result of one download; progress goes through
 * DownloadingListener.
 */
public interface DownloadListener {

    /**
     * @param extra extra info
     * @see DownloadingListener#onProgress(String, long, long, long)
     * @see DownloadingListener.MainThread
     */
    void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra);

    /**
     * please make sure not calling blocking method, which will cause poor performance.
     *
     * @param throwable the reason for an error occurred in the process of downloading
     * @param path      file path which has been downloaded
     * @param url       url
     * @param extra     extra info
     * @see DownloadingListener#onProgress(String, long, long, long)
     * @see DownloadingListener.MainThread
     */
    boolean onResult(Throwable throwable, Uri path, String url, Extra extra);
}
