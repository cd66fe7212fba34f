/*
 * Stores string pairs in private SharedPreferences named by Runtime.getInstance().getIdentify, so
 * save and get for one context use the same file. apply writes to disk asynchronously, but reads
 * in the same process see the new value at once.
 */
package vn.seldador.vtkara.util.download;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultStorageEngine implements StorageEngine {

    Context mContext;

    DefaultStorageEngine(Context context) {
        mContext = context;
    }

    @Override
    public void save(String key, String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(Runtime.getInstance().getIdentify(mContext), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public String get(String key, String defaultValue) {
        return mContext.getSharedPreferences(Runtime.getInstance().getIdentify(mContext), Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Wraps each given context in a new engine.
     */
    public static class DefaultStorageEngineFactory implements StorageEngineFactory {
        @Override
        public StorageEngine newStoraEngine(Context context) {
            return new DefaultStorageEngine(context);
        }
    }
}
