/*
 * Holds the user's token, avatar and display name for the karaoke screens and ties the WsClient
 * socket to the app's foreground state. The values live in fields and, once setApplicationContext
 * supplies a context, are also mirrored into private shared preferences, which the getters read
 * first. setParams and setProfileInfo register a process lifecycle observer that connects on
 * resume and disconnects on pause unless wsCanDisconnect is false, and exit removes it. checkLogin
 * gates actions behind a dialog that hands login to the host callback.
 */
package vn.seldador.vtkara

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import java.lang.ref.WeakReference

import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.home.HomeActivity
import vn.seldador.vtkara.ui.karaoke.KaraPaths
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.widget.LoginRequireDialog
import vn.seldador.vtkara.widget.LoginRequireListener

object VTKaraDelegate {
    private const val TAG = "VTKaraDelegate"
    /**
     * Null means no token, and saveInfo then removes the stored token instead of writing null.
     */
    private var mToken: String? = null
    internal var mCallback: VTKaraCallback? = null
    /**
     * Held weakly so the singleton does not keep a Context alive; until setApplicationContext
     * runs, get() is null and the getters fall back to the fields.
     */
    var context: WeakReference<Context> = WeakReference<Context>(null)
    private var mAvatar = ""
    private var mDisplayName = ""
    /**
     * While this is false, lifecycle events are ignored, so the socket keeps its state across
     * pause and resume.
     */
    var wsCanDisconnect = true

    /**
     * Keeps the values in memory, and in preferences while a context is held. start writes them to preferences.
     */
    fun setParams(token: String?, avatar: String, displayName: String) {
        this.mToken = token
        this.mAvatar = avatar
        this.mDisplayName = displayName
        this.context.get()?.let { saveInfo(it) }
        // Lifecycle ignores an observer that is already added, so repeated calls register it only
        // once.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleEventObserver)
    }

    fun setCallback(callback: VTKaraCallback) {
        this.mCallback = callback
    }

    /**
     * The token is non-null here, so saveInfo always writes it instead of removing it.
     */
    fun setProfileInfo(token: String, avatar: String, displayName: String) {
        this.mToken = token
        this.mAvatar = avatar
        this.mDisplayName = displayName

        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleEventObserver)
        val context = this.context.get()
        if (context != null) {
            saveInfo(context)
        }
        // An open socket logs the old user out and in again with the new token. Otherwise a new connection is opened.
        if (WsClient.isConnected()) {
            User.onLogout()
            WsClient.login()
        } else {
            WsClient.connect()
        }
    }

    /**
     * Clears working files through KaraPaths and Utils, saves the profile so the getters see it,
     * then opens HomeActivity; a non-Activity context would need FLAG_ACTIVITY_NEW_TASK, which is
     * not set here.
     */
    fun start(context: Context) {
        KaraPaths.removeAll(context)
        KaraPaths.removeKara(context)
        Utils.removeTempFolder(context)
        Utils.removeDownloadFolder(context)

        saveInfo(context)
        context.startActivity(Intent(context, HomeActivity::class.java))
    }

    /**
     * Same steps as start(context), but the intent also carries songId under the "songId" extra.
     */
    fun start(context: Context, songId: Int) {
        KaraPaths.removeAll(context)
        KaraPaths.removeKara(context)
        Utils.removeTempFolder(context)
        Utils.removeDownloadFolder(context)

        saveInfo(context)
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("songId", songId)
        context.startActivity(intent)
    }

    fun setApplicationContext(context: Context) {
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not retained.
        this.context = WeakReference(context.applicationContext)
    }

    /**
     * Undoes setParams: closes the socket, logs the user out and stops reconnects driven by pause
     * and resume.
     */
    fun exit() {
        WsClient.disconnect()
        User.onLogout()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleEventObserver)
    }

    /**
     * Returns true at once when the user is logged in; otherwise it shows the dialog and returns
     * false, and the result arrives later through the listener.
     */
    fun checkLogin(context: FragmentActivity, errorCallback: (() -> Unit)? = null): Boolean {
        if (!User.isLogin) {
            val loginRequireDialog = LoginRequireDialog.newInstance()
            loginRequireDialog.setLoginRequireListener(object : LoginRequireListener {
                override fun onCancel() {
                    errorCallback?.invoke()
                }

                override fun onLogin() {
                    // Remove lifecycle listener
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleEventObserver)
                    // Because the observer was removed first, leaving the app to log in does not
                    // disconnect the socket on pause; context is the activity given to checkLogin.
                    mCallback?.vtKaraOnLogin(context)
                }

            })
            loginRequireDialog.show(context.supportFragmentManager, "")
        }
        return User.isLogin
    }

    private fun saveInfo(context: Context) {
        // Each apply() updates the in-memory preference cache at once and writes to disk later, so
        // the getters see new values right away.
        val sharedPref = context.getSharedPreferences("VTKaraAndroid", Context.MODE_PRIVATE)
        if (mToken != null) {
            sharedPref.edit().putString("token", mToken).apply()
        } else {
            sharedPref.edit().remove("token").apply()
        }
        // The avatar and display name are written even when they are empty strings.
        sharedPref.edit().putString("avatar", mAvatar).putString("displayName", mDisplayName).apply()

    }

    val token: String get() {
        val context = this.context.get()
        if (context != null) {
            val sharedPref = context.getSharedPreferences("VTKaraAndroid", Context.MODE_PRIVATE)
            // Stored preferences take priority over the field; for example, a stored "abc" with
            // mToken "xyz" returns "abc", and when neither exists the result is "".
            return sharedPref.getString("token", mToken) ?: ""
        }
        // With no context, the field is used and null becomes "".
        return if (mToken != null) {
            mToken as String
        } else {
            ""
        }
    }

    val avatar: String get() {
        val context = this.context.get()
        if (context != null) {
            val sharedPref = context.getSharedPreferences("VTKaraAndroid", Context.MODE_PRIVATE)
            // The default is non-null and saveInfo only stores non-null strings under this key, so
            // the !! holds.
            return sharedPref.getString("avatar", mAvatar)!!
        }
        return mAvatar
    }

    val displayName: String get() {
        val context = this.context.get()
        if (context != null) {
            val sharedPref = context.getSharedPreferences("VTKaraAndroid", Context.MODE_PRIVATE)
            return sharedPref.getString("displayName", mDisplayName)!!
        }
        return mDisplayName
    }

    private fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        // With wsCanDisconnect false, both connect and disconnect are skipped, not just
        // disconnect.
        if (!wsCanDisconnect) return

        Log.d(TAG, "lifecycleEventObserver: $event")

        // Other events, such as ON_START or ON_STOP, are only logged.
        if (event == Lifecycle.Event.ON_RESUME) {
            WsClient.connect()
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            WsClient.disconnect()
        }
    }

    /**
     * One shared instance, so the addObserver and removeObserver calls in setParams,
     * setProfileInfo, checkLogin and exit all refer to the same observer.
     */
    private val lifecycleEventObserver = LifecycleEventObserver(::onLifecycleEvent)
}
