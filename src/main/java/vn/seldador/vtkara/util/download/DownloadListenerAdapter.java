/*
 * Implements all three download listener interfaces with empty bodies, so subclasses override only
 * the callbacks they need; onResult returns false unless overridden.
 */
package vn.seldador.vtkara.util.download;

import android.net.Uri;

public class DownloadListenerAdapter implements DownloadListener, DownloadingListener, DownloadStatusListener {

    @Override
    @MainThread
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }

    @Override
    @MainThread
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {

    }

    @Override
    public void onProgress(String url, long downloadedSize, long totalSize, long speed) {

    }

    @Override
    public void onDownloadStatusChanged(Extra extra, int status) {

    }
}
