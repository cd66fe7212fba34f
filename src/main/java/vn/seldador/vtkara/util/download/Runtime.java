/*
 * Hands out one shared instance with two helpers over a Context: a per-app name built from the
 * package name, and a test for a connected active network.
 */
package vn.seldador.vtkara.util.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Runtime {

    private static final Runtime INSTANCE = new Runtime();

    public static Runtime getInstance() {
        return INSTANCE;
    }

    /**
     * The name under which the download engine keeps its records, one for each app.
     */
    public String getIdentify(Context context) {
        // A package name x.y gives x.y.download.
        return context.getPackageName() + ".download";
    }

    public boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no connectivity service or no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
