/*
 * Runs onProgressUpdate on the main thread: publishProgress posts each call to a shared
 * main-looper queue, and subclasses override the empty hook.
 */
package vn.seldador.vtkara.util.download;

import android.os.Looper;

import vn.seldador.vtkara.util.download.queue.DispatchThread;

public class AsyncTask {
    private static final DispatchThread MAIN_QUEUE = new DispatchThread(Looper.getMainLooper());

    protected void publishProgress(final Integer ... progress) {
        MAIN_QUEUE.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(progress);
            }
        });
    }

    protected void onProgressUpdate(Integer... values) {
    }
}
