package vn.seldador.vtkara.util.download;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Progress of one download.
 */
public interface DownloadingListener {

    /**
     * Marks a listener method whose calls arrive on the main thread; calls of unmarked methods
     * arrive on the download's own thread. A mark on a method counts for its overrides in
     * subclasses too.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface MainThread {
    }

    /**
     * @param downloaded bytes written so far
     * @param length     the whole size, or -1 when the server does not tell it
     * @param usedTime   milliseconds since the download started
     */
    void onProgress(String url, long downloaded, long length, long usedTime);
}
