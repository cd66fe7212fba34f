/*
 * Fetches one url and streams the body into a file, telling the listener when the response starts,
 * as bytes arrive and once at the end. The constructor decides by reflection, once per download,
 * which of onStart, onProgress and onResult go to the main thread. Start and result go through
 * deliver, which either posts to the main looper or calls at once. Progress uses publishProgress
 * when marked and onProgressUpdate directly when not. The volatile fields carry the figures from
 * the worker to wherever onProgress runs.
 */
package vn.seldador.vtkara.util.download;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import vn.seldador.vtkara.util.download.queue.DispatchThread;

/**
 * One download, run on a worker thread. Each listener call arrives on the main thread when the
 * listener's method carries DownloadingListener.MainThread, otherwise on the worker thread.
 */
class Downloader extends AsyncTask implements Runnable {

    /**
     * Shared by all downloads, so they share one connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Posted calls run in posting order, so a main-thread onStart comes before a main-thread
     * onResult.
     */
    private static final DispatchThread MAIN_QUEUE = new DispatchThread(Looper.getMainLooper());
    private static final int BUFFER_SIZE = 8192;
    private static final long SLOW_PROGRESS_INTERVAL = 1000;

    private final Extra mExtra;
    private final DownloadListener mListener;
    /**
     * Null when the listener does not implement DownloadingListener, and progress then reports
     * nothing.
     */
    private final DownloadingListener mProgressListener;
    private final boolean mStartOnMain;
    private final boolean mProgressOnMain;
    private final boolean mResultOnMain;

    // Written by the worker, read where the progress is delivered.
    private volatile long mDownloaded;
    /**
     * Stays -1 until the headers arrive, and also when the server gives no length.
     */
    private volatile long mLength = -1;
    private volatile long mUsedTime;

    Downloader(Extra extra, DownloadListener listener) {
        mExtra = extra;
        mListener = listener;
        mProgressListener = listener instanceof DownloadingListener ? (DownloadingListener) listener : null;
        // Each lookup needs the exact parameter types of the listener's method. A method declared
        // with other types is not found, so its calls stay on the worker thread.
        mStartOnMain = onMainThread(listener, "onStart", String.class, String.class, String.class, String.class, long.class, Extra.class);
        mProgressOnMain = onMainThread(listener, "onProgress", String.class, long.class, long.class, long.class);
        mResultOnMain = onMainThread(listener, "onResult", Throwable.class, Uri.class, String.class, Extra.class);
    }

    @Override
    public void run() {
        long startTime = SystemClock.elapsedRealtime();
        String url = mExtra.mUrl;
        // With uniquePath off, a url whose path ends in /a/song.mp3 saves to song.mp3 inside the
        // target folder.
        File file = mExtra.mUniquePath ? mExtra.mTarget : new File(mExtra.mTarget, Uri.parse(url).getLastPathSegment());
        Throwable error = null;
        // execute blocks this worker until the headers arrive, and the try closes the response on
        // every path.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx code or a missing body is thrown here, so it ends up as the result's error
            // and the file is deleted.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            mLength = body.contentLength();
            MediaType type = body.contentType();
            String userAgent = response.request().header("User-Agent");
            String contentDisposition = response.header("Content-Disposition");
            String mimetype = type == null ? null : type.toString();
            // The lambda may run later on the main thread, so each value it passes is fixed in a
            // local first.
            long length = mLength;
            deliver(mStartOnMain, () -> mListener.onStart(url, userAgent, contentDisposition, mimetype, length, mExtra));

            File folder = file.getParentFile();
            if (folder != null) folder.mkdirs();
            // Starting from 0, the first read reports in slow mode as soon as the clock reads at
            // least a second.
            long lastReportTime = 0;
            // -1 differs from any count, so even an empty body gets one final report of 0 bytes.
            long reported = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    mDownloaded += read;
                    long now = SystemClock.elapsedRealtime();
                    // In slow mode, reads at 200, 900 and 1300 ms after the last report send a
                    // report only at 1300.
                    if (mExtra.mQuickProgress || now - lastReportTime >= SLOW_PROGRESS_INTERVAL) {
                        lastReportTime = now;
                        reported = mDownloaded;
                        progress(now - startTime);
                    }
                }
            }
            // Sends the last count when the final reads fell between slow reports.
            if (reported != mDownloaded) progress(SystemClock.elapsedRealtime() - startTime);
        } catch (Throwable t) {
            error = t;
            // A broken download leaves no partial file that could pass for a whole one.
            file.delete();
        }
        Throwable throwable = error;
        // Gives a path only on success; on failure the listener gets the error and a null path.
        Uri path = error == null ? Uri.fromFile(file) : null;
        deliver(mResultOnMain, () -> mListener.onResult(throwable, path, url, mExtra));
    }

    private void progress(long usedTime) {
        if (mProgressListener == null) return;
        mUsedTime = usedTime;
        if (mProgressOnMain) {
            publishProgress();
        } else {
            onProgressUpdate();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Reads the fields when it runs, so a later delivery shows the counts at that moment.
        mProgressListener.onProgress(mExtra.mUrl, mDownloaded, mLength, mUsedTime);
    }

    private static void deliver(boolean onMain, Runnable call) {
        if (onMain) {
            MAIN_QUEUE.post(call);
        } else {
            call.run();
        }
    }

    /**
     * Whether the listener's class, or a superclass it inherits the method from, marks the method
     * with DownloadingListener.MainThread.
     */
    private static boolean onMainThread(Object listener, String name, Class<?>... parameterTypes) {
        // Only the superclass chain is walked, not interfaces. A mark anywhere in the chain
        // counts, even when a subclass overrides the method without it.
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            try {
                if (c.getDeclaredMethod(name, parameterTypes).isAnnotationPresent(DownloadingListener.MainThread.class)) {
                    return true;
                }
            } catch (NoSuchMethodException ignored) {
                // not declared here: look in the superclass
            }
        }
        return false;
    }
}
