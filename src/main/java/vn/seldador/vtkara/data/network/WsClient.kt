/*
 * Keeps one app-wide WebSocket connection to the karaoke server and exchanges protobuf
 * PBCommonMessage frames, each with an integer id that marks the request or response type. When no
 * socket address is known, connect() first fetches a JSON config over HTTP, stores the tuning
 * values it carries, and then calls buildConnect(), which opens the socket with this object as its
 * listener. The status moves to CONNECTING in buildConnect(), to CONNECTED in onOpen, to RECONNECT
 * through tryReconnect() after a failure, and to DISCONNECTED only through disconnect(). onOpen
 * logs in at once, and each incoming frame is handled here for a few ids and then passed to every
 * registered WsEventListener.
 */
package vn.seldador.vtkara.data.network

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import proto.mykara.Mykara
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkaralib.utils.KaraLibUtils

/**
 * One object is both the public client API and the OkHttp listener, so the socket callbacks and
 * the callers share the same fields, such as currentStatus, canConnect and mWebsocket.
 */
object WsClient : WebSocketListener() {
    /**
     * Only CONNECTED lets send() transmit; CONNECTED and CONNECTING make buildConnect() return at
     * once, while RECONNECT and DISCONNECTED let it start a new socket.
     */
    enum class Status {
        CONNECTING,
        CONNECTED,
        RECONNECT,
        DISCONNECTED
    }

    private const val TAG = "WSClient"
    /**
     * Delay in milliseconds for both the config-fetch retry and the socket reconnect, so a failing
     * server is tried again every 2 seconds.
     */
    private const val RECONNECT_INTERVAL = 2000L

    /**
     * Set by disconnect() and cleared just before connect() reaches buildConnect(); while it is
     * true, tryReconnect() does nothing, so a close the caller asked for is not undone.
     */
    internal var isManualClose: Boolean = false
    /**
     * Assigned only in onOpen; disconnect() closes this socket but does not clear the reference.
     */
    private var mWebsocket: WebSocket? = null
    private var currentStatus = Status.DISCONNECTED
    /**
     * Main-looper handler, so the delayed retries run on the main thread even though the failures
     * that schedule them arrive on OkHttp threads.
     */
    private val wsHandler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance lets removeCallbacks drop a pending reconnect before a new one is
     * posted, so at most one is queued.
     */
    private val reconnectRunnable = Runnable {
        Log.d(TAG, "reconnecting... ")
        buildConnect()
    }
    /**
     * Retries the whole connect() path, including the config fetch while socketUrlLink is still
     * empty.
     */
    private val configRetryRunnable = Runnable { connect() }
    // Read on OkHttp's threads while ViewModels register on the main thread, so a copy-on-write list.
    private val listeners = CopyOnWriteArrayList<WsEventListener>()

    /**
     * Socket address taken from the config's sv field; while it is empty, connect() fetches the
     * config first, and disconnect() empties it so the next connect fetches again.
     */
    internal var socketUrlLink = ""
    /**
     * Sent as the version query parameter of the config request.
     */
    private const val VERSION_CODE = "1.0"
    /**
     * Of these three types, login() only ever sends the guest value 4.
     */
    const val KARA_LOGIN_TYPE_FACEBOOK = 1
    const val KARA_LOGIN_TYPE_GOOGLE = 2
    const val KARA_LOGIN_TYPE_GUEST = 4

    /**
     * Set from the config's ts value times 1000, so ts 5 gives 5000; it becomes 0 when ts is
     * absent.
     */
    var KARA_TIME_COUNT_VIEW = 0L
    /**
     * Volume levels and bounds, overwritten from the config's vl_v and vl_b keys and their _min
     * and _max forms; the starting values equal the fallbacks used there, so they match whether or
     * not the config has these keys.
     */
    var KARA_VOLUME_VOCAL = 1.0
    var KARA_VOLUME_VOCAL_MIN = 0.0
    var KARA_VOLUME_VOCAL_MAX = 2.0
    var KARA_VOLUME_BEAT = 1.0
    var KARA_VOLUME_BEAT_MIN = 0.0
    var KARA_VOLUME_BEAT_MAX = 2.0
    /**
     * Replaced from the config's ar array only when that array is present; otherwise the previous
     * list stays.
     */
    var LIST_GIF = arrayListOf<String>()
    /**
     * Upload addresses, filled from the upload-config frame in onMessage and empty until that
     * frame arrives.
     */
    var URL_REQUEST_UPLOAD = ""
    var URL_UPLOAD = ""
    var URL_FINALIZE_UPLOAD = ""


    //region Quy ước mã, tham số gửi đi KARA
    //login
    const val KARA_LOGIN_TYPE_KEY = "type"
    /**
     * Keys of the PBCommonMessage params map; several constants share one string, such as genreId,
     * userid and keyword, and differ only in the request they are used with.
     */
    const val KARA_LOGIN_PLATFORM_KEY = "platform"
    const val KARA_LOGIN_TOKEN_KEY = "token"
    const val KARA_LOGIN_NAME_KEY = "name"
    const val KARA_LOGIN_AVATAR_KEY = "avatar"
    //fulldata pb song, songId
    const val KARA_FULLDATA_SONGID_KEY = "songId"
    //solo, genreId
    const val KARA_SOLO_GENRE_ID_KEY = "genreId"
    //parody, genreId
    const val KARA_PARODY_GENRE_ID_KEY = "genreId"
    //page
    const val KARA_REQUEST_PAGE_KEY = "page"
    //parody search param
    const val KARA_PARODY_SEARCH_PARAM_KEY = "keyword"
    //send report
    const val KARA_SEND_REPORT_DATA_KEY = "data"
    //user id
    const val KARA_USER_ID_KEY = "userid"
    //song id
    const val KARA_SONG_ID_KEY = "songid"
    //wait duet, userid
    const val KARA_WAIT_DUET_USER_ID_KEY = "userid"
    //search keyword
    const val KARA_SEARCH_KEYWORD_KEY = "keyword"
    //save/unsave list, type
    const val KARA_LIST_SAVED_TYPE = "type"
    // follow, userid
    const val KARA_FOLLOW_USERID_KEY = "userid"
    // comment, id
    const val KARA_COMMENT_ID_KEY = "commentid"
    // comment send data, content
    const val KARA_COMMENT_CONTENT_KEY = "content"
    // song by user, userid
    const val KARA_SONG_BY_USER_ID_KEY = "userid"
    // share mode, isPrivate
    const val KARA_SHARE_MODE_KEY = "isPrivate"
    //endregion

    //region Quy ước mã, tham số trả về KARA

    const val KARA_HOME_PAGE_DATA = 20001
    /**
     * Request ids start with 2 and response ids with 1; most pairs share their last four digits,
     * as 20001 with 10001.
     */
    const val KARA_HOME_PAGE_DATA_RESPONSE = 10001
    const val KARA_LOGIN_ID_REQUEST = 20002
    const val KARA_LOGIN_ID_RESPONSE = 10002
    const val KARA_FULLDATA_PBSONG_REQUEST = 20003
    const val KARA_FULLDATA_PBSONG_RESPONSE = 10003
    const val KARA_SOLO_GENRE_ID_REQUEST = 20004
    const val KARA_SOLO_GENRE_ID_RESPONSE = 10004
    const val KARA_PARODY_GENRE_ID_REQUEST = 20005
    const val KARA_PARODY_GENRE_ID_RESPONSE = 10005
    const val KARA_FEED_FOR_U_ID_REQUEST = 20006
    const val KARA_FEED_FOR_U_ID_RESPONSE = 10006
    const val KARA_FEED_TOP_HOT_ID_REQUEST = 20007
    const val KARA_FEED_TOP_HOT_ID_RESPONSE = 10007
    const val KARA_FEED_FOLLOW_ID_REQUEST = 20008
    const val KARA_FEED_FOLLOW_ID_RESPONSE = 10008

    /**
     * This pair breaks the shared-digit pattern: request 20028 is answered by id 10009, so
     * responses must be matched through these constants, not by arithmetic.
     */
    const val KARA_UPLOAD_ID_REQUEST = 20028
    const val KARA_UPLOAD_ID_RESPONSE = 10009

    const val KARA_SOLO_LATEST_ID_REQUEST = 20011
    const val KARA_SOLO_LATEST_ID_RESPONSE = 10011
    const val KARA_UPLOAD_PARODY_ID_REQUEST = 20010
    const val KARA_UPLOAD_PARODY_ID_RESPONSE = 10010
    const val KARA_PARODY_LATEST_ID_REQUEST = 20012
    const val KARA_PARODY_LATEST_ID_RESPONSE = 10012
    const val KARA_KARAOKE_BY_USER_ID_REQUEST = 20015
    const val KARA_KARAOKE_BY_USER_ID_RESPONSE = 10015
    const val KARA_PARODY_BY_USER_ID_REQUEST = 20016
    const val KARA_PARODY_BY_USER_ID_RESPONSE = 10016
    const val KARA_COMMENT_SEND_DATA_ID_REQUEST = 20017
    const val KARA_COMMENT_SEND_DATA_ID_RESPONSE = 10017
    const val KARA_COMMENT_GETDATA_ID_REQUEST = 20018
    const val KARA_COMMENT_GETDATA_ID_RESPONSE = 10018
    const val KARA_COMMENT_REPLY_ID_REQUEST = 20019
    const val KARA_COMMENT_REPLY_ID_RESPONSE = 10019
    const val KARA_COMMENT_LIKE_ID_REQUEST = 20020
    const val KARA_COMMENT_LIKE_ID_RESPONSE = 10020
    const val KARA_LIKE_SONG_ID_REQUEST = 20021
    const val KARA_LIKE_SONG_ID_RESPONSE = 10021
    const val KARA_UNLIKE_SONG_ID_REQUEST = 20023
    const val KARA_UNLIKE_SONG_ID_RESPONSE = 10023
    const val KARA_COMMENT_UNLIKE_ID_REQUEST = 20025
    const val KARA_COMMENT_UNLIKE_ID_RESPONSE = 10025
    const val KARA_SEARCH_ID_REQUEST = 20026
    const val KARA_SEARCH_ID_REPONSE = 10026


    const val KARA_PARODY_SUGGEST_ID_REPLACE_REQUEST = 20013
    const val KARA_PARODY_SUGGEST_ID_REPLACE_RESPONSE = 10013


    const val KARA_PARODY_SEARCH_REQUEST = 20014
    const val KARA_PARODY_SEARCH_RESPONSE = 10014


    /**
     * No response constant exists for this request, nor for the count-view request 20058.
     */
    const val KARA_UPLOAD_DUET_REQUEST = 20029


    const val KARA_DETAIL_SOLO_REQUEST = 20030
    const val KARA_DETAIL_SOLO_RESPONSE = 10030

    const val KARA_DETAIL_PARODY_REQUEST = 20033
    const val KARA_DETAIL_PARODY_REPONSE = 10033
    const val KARA_DETAIL_DUET_REQUEST = 20031
    const val KARA_DETAIL_DUET_RESPONSE = 10031

    const val KARA_WAIT_DUET_SONG_ID_REQUEST = 20032
    const val KARA_WAIT_DUET_SONG_ID_REPONSE = 10032


    const val KARA_TOPUSER_SOLO_REQUEST = 20038
    const val KARA_TOPUSER_SOLO_RESPONSE = 10038

    const val KARA_TOPUSER_DUET_REQUEST = 20039
    const val KARA_TOPUSER_DUET_RESPONSE = 10039

    const val KARA_TOPUSER_PARODY_REQUEST = 20040
    const val KARA_TOPUSER_PARODY_RESPONSE = 10040

    const val KARA_FOLLOW_ID_REQUEST = 20036
    const val KARA_FOLLOW_ID_RESPONSE = 10036

    const val KARA_UNFOLLOW_ID_REQUEST = 20037
    const val KARA_UNFOLLOW_ID_RESPONSE = 10037

    const val KARA_INVITE_DUET_OTHER_ID_REQUEST = 20044
    const val KARA_INVITE_DUET_OTHER_ID_REPONSE = 10044


    const val KARA_DUET_LASTED_ID_REQUEST = 20035
    const val KARA_DUET_LASTED_ID_RESPONSE = 10035

    const val KARA_WAIT_DUET_USER_ID_REQUEST = 20034
    const val KARA_WAIT_DUET_USER_ID_REPONSE = 10034

    const val KARA_DELETE_RECORDING_ID_REQUEST = 20049
    const val KARA_DELETE_RECORDING_ID_REPONSE = 10049

    const val KARA_NOTIFY_ID_REQUEST = 20047
    const val KARA_NOTIFY_ID_REPONSE = 10047

    const val KARA_SHARE_MODE_ID_REQUEST = 20048
    const val KARA_SHARE_MODE_ID_REPONSE = 10048

    const val KARA_PROFILE_USER_ID_REQUEST = 20056
    const val KARA_PROFILE_USER_ID_RESPONSE = 10056


    const val KARA_SAVE_RECORDING_ID_REQUEST = 20050
    const val KARA_SAVE_RECORDING_ID_REPONSE = 10050

    const val KARA_UNSAVE_RECORDING_ID_REQUEST = 20051
    const val KARA_UNSAVE_RECORDING_ID_REPONSE = 10051

    const val KARA_LIST_SAVED_ID_REQUEST = 20052
    const val KARA_LIST_SAVED_ID_REPONSE = 10052

    const val KARA_SEARCH_PEOPLE_ID_REQUEST = 20045
    const val KARA_SEARCH_PEOPLE_ID_REPONSE = 10045

    const val KARA_FOLLOWED_ID_REQUEST = 20041
    const val KARA_FOLLOWED_ID_REPONSE = 10041

    const val KARA_FOLLOWING_ID_REQUEST = 20042
    const val KARA_FOLLOWING_ID_REPONSE = 10042


    const val KARA_COMMENT_DELETE_ID_REQUEST = 20057
    const val KARA_COMMENT_DELETE_ID_RESPONSE = 10057


    const val KARA_LIST_RECENT_ID_REQUEST = 20053
    const val KARA_LIST_RECENT_ID_REPONSE = 10053

    const val KARA_INVITE_DUET_ID_REQUEST = 20046
    const val KARA_INVITE_DUET_ID_REPONSE = 10046


    const val KARA_SEND_REPORT_ID_REQUEST = 20054
    const val KARA_SEND_REPORT_ID_RESPONSE = 10054

    const val KARA_COUNT_VIEW_ID_REQUEST = 20058

    /**
     * A response id that has no matching request constant here.
     */
    const val KARA_PROFILE_UPDATE_PROFILE_RESPONSE = 10043

    //newnotice
    const val KARA_NEW_NOTIFY_EXISTS = 11112


    //endregion
    private var client: OkHttpClient? = OkHttpClient.Builder().readTimeout(3, TimeUnit.SECONDS).retryOnConnectionFailure(true).build()
    /**
     * Guards only the newWebSocket call in buildConnect(); lockInterruptibly lets a waiting thread
     * be interrupted instead of blocking.
     */
    private var lock: Lock? = ReentrantLock()

    /**
     * connect to server
     */
    private var canConnect = true
    /**
     * Returns only when CONNECTED, so a call during CONNECTING or RECONNECT with an empty address
     * starts another config fetch. With an address, buildConnect() runs at once on the caller's
     * thread; without one, it runs later from the fetch callback on an OkHttp thread.
     */
    fun connect() {
        if (isConnected()) return
        if (socketUrlLink.isEmpty()) {
            // The config address is a setting (a JVM system property); the app's address is its default.
            val configUrl = System.getProperty("vtkara.config.url", "https://app-config.example/appconfig")
            val getSocketUrlLink = Request.Builder()
                .url("$configUrl?version=$VERSION_CODE&os=android")
                .build()
            // enqueue delivers both callbacks on OkHttp threads, so the settings below are written
            // off the main thread.
            client?.newCall(getSocketUrlLink)?.enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    // With a null body nothing runs: no socket is opened, no retry is posted, and
                    // listeners are not told.
                    response.body?.run {
                        val json = try {
                            // Parse errors go to this callback's own onFailure, so a malformed
                            // body gets the same delayed retry and listener notice as a network
                            // error.
                            JSONObject(this.string())
                        } catch (e: JSONException) {
                            onFailure(call, IOException(e))
                            return
                        }
                        Log.d(TAG, "onResponse: $json")
                        // A body without "sv" is handled like a failed request, so no socket is
                        // opened.
                        if (!json.has("sv")) {
                            onFailure(call, IOException("missing sv"))
                            return
                        }
                        socketUrlLink = json.getString("sv")
                        // br is multiplied by 1024, so the default 2000 gives 2,048,000; width and
                        // height fall back to 720 by 1280.
                        KaraLibUtils.VIDEO_BIT_RATE = json.optInt("br", 2000) * 1024
                        KaraLibUtils.VIDEO_WIDTH = json.optInt("vw", 720)
                        KaraLibUtils.VIDEO_HEIGHT = json.optInt("vh", 1280)
                        KARA_TIME_COUNT_VIEW = json.optLong("ts") * 1000

                        KARA_VOLUME_BEAT = json.optDouble("vl_b", 1.0)
                        KARA_VOLUME_BEAT_MIN = json.optDouble("vl_b_min", 0.0)
                        KARA_VOLUME_BEAT_MAX = json.optDouble("vl_b_max", 2.0)
                        KARA_VOLUME_VOCAL = json.optDouble("vl_v", 1.0)
                        KARA_VOLUME_VOCAL_MIN = json.optDouble("vl_v_min", 0.0)
                        KARA_VOLUME_VOCAL_MAX = json.optDouble("vl_v_max", 2.0)
                        val gifs = json.optJSONArray("ar")
                        if (gifs != null) {
                            LIST_GIF.clear()
                            for (i in 0 until gifs.length()) {
                                LIST_GIF.add(gifs[i].toString())
                            }
                        }
                        // Cleared so that a failure on the new socket can schedule a reconnect
                        // again.
                        isManualClose = false
                        buildConnect()
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "get config failed: ${e.message}")
                    // A fetch cancelled by disconnect() or by a new socket is not retried.
                    if (call.isCanceled()) return
                    // Removing the pending retry first means a second failure replaces it instead
                    // of adding another.
                    wsHandler.removeCallbacks(configRetryRunnable)
                    wsHandler.postDelayed(configRetryRunnable, RECONNECT_INTERVAL)
                    // Listeners hear onDisconnected on each failed fetch, even though no socket
                    // was ever opened.
                    listeners.forEach { it.onDisconnected() }
                }
            })
            // Logged right after enqueue, before any response arrives.
            Log.d(TAG, "get config : ${getSocketUrlLink.url}")
        } else {
            isManualClose = false
            buildConnect()
        }

    }

    /**
     * Called from connect() and, after the delay, from reconnectRunnable, and it reuses the stored
     * socketUrlLink without fetching the config again. canConnect is a second gate: it is cleared
     * here and set back only by onClosing, onFailure and disconnect(). While it is false, the
     * status still becomes CONNECTING but no socket is requested.
     */
    internal fun buildConnect() {
        when (currentStatus) {
            Status.CONNECTED, Status.CONNECTING -> return
            else -> {
                setCurrentStatus(Status.CONNECTING)

                if (canConnect) {
                    canConnect = false
                    val request = Request.Builder()
                        .url(socketUrlLink)
                        .build()

                    // Cancels every call still queued or running on this client's dispatcher, such
                    // as a pending config fetch, before the socket request starts.
                    client?.dispatcher?.cancelAll()
                    try {
                        lock?.lockInterruptibly()
                        // The handshake runs asynchronously; its result comes back to this same
                        // object through onOpen or onFailure.
                        client?.newWebSocket(request, this)
                    } finally {
                        lock?.unlock()
                    }
                }
            }
        }
    }

    /**
     * disconnect from server
     */
    fun disconnect() {
        // Set before the early return, so even a call made while already DISCONNECTED stops a
        // later failure from scheduling a reconnect.
        isManualClose = true
        wsHandler.removeCallbacks(configRetryRunnable)
        // Also stops a config fetch still under way, so that its failure schedules no retry.
        client?.dispatcher?.cancelAll()
        if (currentStatus == Status.DISCONNECTED) return
        wsHandler.removeCallbacks(reconnectRunnable)
        // 1000 is the WebSocket normal-closure code.
        mWebsocket?.close(1000, "Force disconnect")
        setCurrentStatus(Status.DISCONNECTED)

        // Resetting these lets the next connect() fetch the config again and lets buildConnect()
        // open a socket.
        canConnect = true
        socketUrlLink = ""
    }

    /**
     * Try to reconnect to ws server
     */
    private fun tryReconnect() {
        // Called from onFailure and from a failed send(); after disconnect() it returns without
        // changing the status.
        if (isManualClose) return
        // RECONNECT is not one of the statuses that buildConnect() rejects, so the delayed
        // runnable goes on to open a socket.
        setCurrentStatus(Status.RECONNECT)
        wsHandler.removeCallbacks(reconnectRunnable)
        wsHandler.postDelayed(reconnectRunnable, RECONNECT_INTERVAL)
        Log.d(TAG, "tryReconnect")
    }

    /**
     * Login ws, should called after ws is connected
     */
    fun login() {
        // Login is skipped when the token is empty; otherwise send() still drops it unless the
        // status is CONNECTED, which onOpen sets just before calling this.
        val token = VTKaraDelegate.token
        if (token.isNotEmpty()) {
            Log.d(TAG, "login")
            val cm = Mykara.PBCommonMessage.newBuilder().apply {
                id = KARA_LOGIN_ID_REQUEST
                // The type is fixed to guest whatever account VTKaraDelegate holds.
                putParams(KARA_LOGIN_TYPE_KEY, createIntPBValue(KARA_LOGIN_TYPE_GUEST))
                putParams(KARA_LOGIN_PLATFORM_KEY, createStringPBValue("android"))
                putParams(KARA_LOGIN_TOKEN_KEY, createStringPBValue(token))
                putParams(KARA_LOGIN_NAME_KEY, createStringPBValue(VTKaraDelegate.displayName))
                putParams(KARA_LOGIN_AVATAR_KEY, createStringPBValue(VTKaraDelegate.avatar))

            }.build()
            sendMessage(cm.toByteArray().toByteString())
        }
    }

    /**
     * Each parameter value is wrapped in a PBValue carrying either an int or a string.
     */
    private fun createIntPBValue(value: Int) = Mykara.PBValue.newBuilder().setIntValue(value).build()

    private fun createStringPBValue(value: String) = Mykara.PBValue.newBuilder().setStringValue(value).build()


    /**
     * The status becomes CONNECTED before login(), because send() drops frames in any other
     * status; listeners get onConnected after the login frame has been handed to the socket.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        Log.d(TAG, "onOpen")
        mWebsocket = webSocket
        wsHandler.removeCallbacks(reconnectRunnable)
        setCurrentStatus(Status.CONNECTED)
        login()
        listeners.forEach { it.onConnected() }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {

        // Only binary frames arrive here; text frames go to WebSocketListener's default
        // onMessage(String), which does nothing.
        val cmr = Mykara.PBCommonMessage.parseFrom(bytes.toByteArray())
        when (cmr.id) {
            KARA_LOGIN_ID_RESPONSE -> {
                Log.d(TAG, "login response")
                val lr = Mykara.PBLoginResponse.parseFrom(cmr.dataBytes)
                User.onLoginResponse(lr)
            }
            // error message
            11111 -> {
                // Only messageType 1 shows a toast; it is launched on the main dispatcher because
                // this runs on an OkHttp thread, and it is skipped when context.get() returns
                // null.
                val error = Mykara.PBErrorMessage.parseFrom(cmr.dataBytes)
                if (error.messageType == 1) {
                    CoroutineScope(Dispatchers.Main).launch {
                        VTKaraDelegate.context.get()?.run { Toast.makeText(this, error.messageContent, Toast.LENGTH_LONG).show() }
                    }
                }
            }
            // upload config
            11113 -> {
                // Stores the three upload addresses that the upload flow reads from the URL fields
                // above.
                val pbConfig = Mykara.PBConfig.parseFrom(cmr.dataBytes)
                URL_REQUEST_UPLOAD = pbConfig.requestUploadUrl
                URL_UPLOAD = pbConfig.uploadUrl
                URL_FINALIZE_UPLOAD = pbConfig.finalizeUploadUrl
            }
            KARA_NEW_NOTIFY_EXISTS -> {
                val notice = Mykara.PBValue.parseFrom(cmr.dataBytes)
                // The frame data is a PBValue whose int is stored as the unread inbox count.
                User.unreadInbox = notice.intValue
            }
        }
        // Each frame, including those handled above, then goes to all listeners, wrapped with its
        // id and raw data bytes.
        listeners.forEach { it.onBytesMessage(WsCommonMessage(cmr.id, cmr.dataBytes)) }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        Log.d(TAG, "onClosing: $code")
        // Answers the server's close with code 1000; the status is left as it is, and canConnect
        // is set back so a later buildConnect() can open a socket.
        webSocket.close(1000, null)
        canConnect = true
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Log.d(TAG, "onDisconnected")
        // On any socket failure the user is logged out locally before the reconnect is scheduled;
        // a later successful open logs in again through onOpen.
        User.onLogout()
        canConnect = true
        tryReconnect()
        listeners.forEach { it.onDisconnected() }
    }

    private fun setCurrentStatus(c: Status) {
        Log.d(TAG, "setCurrentStatus: $c")

        currentStatus = c
    }

    /**
     * Send message
     */
    fun sendMessage(bytes: ByteString) = send(bytes)

    /**
     * Takes Any but sends only a ByteString, and only while CONNECTED; otherwise it returns false
     * and schedules nothing. A false from OkHttp's send, given when the socket is closing or its
     * outgoing queue is full, schedules a reconnect.
     */
    private fun send(msg: Any): Boolean {
        var result = false
        if (currentStatus == Status.CONNECTED && msg is ByteString) {
            result = mWebsocket?.send(msg) ?: false
            if (!result) tryReconnect()
        }
        return result
    }

    /**
     * Allow observers receiving event when ws status change or receive pb messages
     */
    fun register(listener: WsEventListener) {
        // Duplicates are ignored, so each listener is called once per event.
        if (listeners.contains(listener).not()) {
            Log.d(TAG, "register: $listener")
            listeners.add(listener)
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    fun unregister(listener: WsEventListener) {
        if (listeners.contains(listener)) listeners.remove(listener)
    }

    /**
     * CONNECTING and RECONNECT both count as not connected here.
     */
    fun isConnected() = currentStatus == Status.CONNECTED
}
