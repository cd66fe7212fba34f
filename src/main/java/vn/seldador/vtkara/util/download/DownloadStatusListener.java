/*
 * Declares one callback that receives a download's Extra together with an integer status.
 */
package vn.seldador.vtkara.util.download;

public interface DownloadStatusListener {

    void onDownloadStatusChanged(Extra extra, int status);
}
