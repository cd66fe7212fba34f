package vn.seldador.vtkara.util.download;

import android.content.Context;

/**
 * Keeps string values by key across runs.
 */
public interface StorageEngine {

    void save(String key, String value);

    String get(String key, String defaultValue);

    interface StorageEngineFactory {
        StorageEngine newStoraEngine(Context context);
    }
}
