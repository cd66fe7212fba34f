package vn.seldador.vtkara.util.download.queue;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted work in posting order on the thread of the given looper.
 */
public class DispatchThread {

    private final Handler mHandler;

    public DispatchThread(Looper looper) {
        mHandler = new Handler(looper);
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
