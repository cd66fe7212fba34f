/*
 * Exposes whether the device has network connectivity as a LiveData<Boolean>. While observers are
 * active, a network callback keeps a set of the networks that are currently up. It posts true when
 * a network appears and recomputes the value when one is lost. On activation it also posts a
 * starting value read from the current active network. The callback is registered in onActive and
 * unregistered in onInactive, and the set is cleared each time observers return.
 */
package vn.seldador.vtkara.ui.activity

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import java.util.Collections

import androidx.lifecycle.LiveData

class ConnectionLiveData(private val connectivityManager: ConnectivityManager) : LiveData<Boolean>() {

    constructor(application: Application) : this(
        application.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
    )

    /**
     * Synchronized because network callbacks can arrive off the main thread, which is also why
     * every value goes through postValue.
     */
    private val availableNetworks: MutableSet<Network> = Collections.synchronizedSet(HashSet<Network>())

    private val networkCallback =
    object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            availableNetworks.add(network)
            postValue(true)
        }

        // A lost network posts false only when no other network is still up.
        override fun onLost(network: Network) {
            super.onLost(network)
            availableNetworks.remove(network)
            postValue(availableNetworks.isNotEmpty())
        }
    }

    override fun onActive() {
        super.onActive()
        val builder = NetworkRequest.Builder()
        // Cleared before registering so that networks left over from an earlier active period
        // cannot hold the value at true.
        availableNetworks.clear()
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback)

        // The starting value comes from the active network, and on Q and above only a cellular,
        // Wi-Fi or Ethernet transport counts as connected, so any other transport posts false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            // With null capabilities false is posted.
            networkCapabilities?.let {
                when {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        postValue(true)
                    }
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        postValue(true)
                    }
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        postValue(true)
                    }
                    else -> {
                        postValue(false)
                    }
                }
            } ?: postValue(false)
        } else {
            val activeNetwork = connectivityManager.activeNetworkInfo
            // A null activeNetworkInfo makes this comparison false, so having no network posts
            // false.
            val isConnected = activeNetwork?.isConnected() == true
            if (isConnected) {
                postValue(true)
            } else {
                postValue(false)
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Tracking stops while nothing observes, and the set is rebuilt on the next onActive.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
