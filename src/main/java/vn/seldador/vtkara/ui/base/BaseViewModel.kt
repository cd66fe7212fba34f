/*
 * Lets screens send protobuf requests over a shared WebSocket client and observe the replies as
 * LiveData. Each request method builds a PBCommonMessage with a request id and named PBValue
 * params, serializes it to bytes and passes it to WsClient.sendMessage. The view model registers
 * itself as a WsEventListener when constructed and unregisters in onCleared. Between those two
 * points every incoming binary message reaches onBytesMessage, which matches the reply id, parses
 * the payload where there is one and posts the result to one of the LiveData fields. Requests and
 * replies are not paired here: a field updates whenever a reply with a matching id arrives.
 */
package vn.seldador.vtkara.ui.base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import okio.ByteString.Companion.toByteString
import proto.mykara.Mykara.PBCommonMessage
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSearchResult
import proto.mykara.Mykara.PBSong
import proto.mykara.Mykara.PBUser
import proto.mykara.Mykara.PBUserList
import proto.mykara.Mykara.PBValue
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.data.network.WsCommonMessage
import vn.seldador.vtkara.data.network.WsEventListener
import vn.seldador.vtkara.ui.activity.login.User

/**
 * Open base for screen view models; subclasses inherit both the request helpers and the reply
 * routing, and each instance is a separate listener on WsClient.
 */
open class BaseViewModel : ViewModel(), WsEventListener {

    /**
     * Holds no value until the first onConnected or onDisconnected callback, then true or false.
     */
    val socketConnected = MutableLiveData<Boolean>()
    /**
     * Starts at false, and this class only ever posts true to it, on a login reply.
     */
    val loginResponse = MutableLiveData<Boolean>(false)
    val pbUserFollow = MutableLiveData<PBUser>()
    val pbUserFollowedList = MutableLiveData<PBUserList>()
    val pbUserFollowingList = MutableLiveData<PBUserList>()
    val pbSong = MutableLiveData<PBSong>()
    val waitDuetList = MutableLiveData<PBPlayList>()
    val pbSearchResult = MutableLiveData<PBSearchResult>()
    val pbUserUpdateProfile = MutableLiveData<PBUser>()
    /**
     * Shared by three replies: invite-duet and save-recording post true, unsave-recording posts
     * false. An observer cannot tell an invite reply from a save reply by the value alone.
     */
    val responseState = MutableLiveData<Boolean>()
    val responseDeleteState = MutableLiveData<Boolean>()
    val responseReport = MutableLiveData<Boolean>()
    /**
     * These four fields are fed only by the saved-list reply, chosen by its savedType of 1, 2, 3
     * or 4 in that order.
     */
    val playListRecordSave = MutableLiveData<PBPlayList>()
    val playListWaitDuetSave = MutableLiveData<PBPlayList>()
    val playListSongSave = MutableLiveData<PBPlayList>()
    val playListParodySave = MutableLiveData<PBPlayList>()
    val waitDuetOfUser = MutableLiveData<PBPlayList>()
    val pbSongShareMode = MutableLiveData<PBSong>()

    /**
     * Registering in the constructor means every instance, base or subclass, receives socket
     * events from creation until onCleared runs.
     */
    init {
        Log.d(TAG, " registerWsEventListener ")
        registerWsEventListener()
    }

    fun requestWaitDuetOfUser(userid: Int, page: Int) {
        val command = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_WAIT_DUET_USER_ID_REQUEST
            // Params are a string-keyed map of PBValue, so the key text must match what the server
            // reads; each call adds one entry.
            putParams("userid", createIntPBValue(userid))
            putParams("page", createIntPBValue(page))
        }.build()
        WsClient.sendMessage(command.toByteArray().toByteString())
    }

    fun requestSendReport(songId: Int, data: String) {
        val command = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_SEND_REPORT_ID_REQUEST
            putParams("songid", createIntPBValue(songId))
            putParams("data", createStringPBValue(data))
        }.build()
        WsClient.sendMessage(command.toByteArray().toByteString())
    }

    /**
     * The type param is echoed back in the reply as savedType, which onBytesMessage uses to pick
     * the target playlist field.
     */
    fun requestSaved(type: Int, page: Int) {
        val saved = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_LIST_SAVED_ID_REQUEST
            putParams("type", createIntPBValue(type))
            putParams("page", createIntPBValue(page))
        }.build()
        WsClient.sendMessage(saved.toByteArray().toByteString())
    }

    fun inviteDuetOther(userId: Int, songId: Int) {
        val command = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_INVITE_DUET_OTHER_ID_REQUEST
            putParams("userid", createIntPBValue(userId))
            putParams("songid", createIntPBValue(songId))
        }.build()
        WsClient.sendMessage(command.toByteArray().toByteString())
    }


    fun saveRecording(songId: Int) {
        val command = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_SAVE_RECORDING_ID_REQUEST
            putParams("songid", createIntPBValue(songId))
        }.build()
        WsClient.sendMessage(command.toByteArray().toByteString())
    }

    fun unSaveRecording(songId: Int) {
        val command = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_UNSAVE_RECORDING_ID_REQUEST
            putParams("songid", createIntPBValue(songId))
        }.build()
        WsClient.sendMessage(command.toByteArray().toByteString())
    }

    fun deleteRecording(songId: Int) {
        val command = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_DELETE_RECORDING_ID_REQUEST
            putParams("songid", createIntPBValue(songId))
        }.build()
        WsClient.sendMessage(command.toByteArray().toByteString())
    }

    fun requestFullDataSong(songId: Int) {
        val requestFullDataSong = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_FULLDATA_PBSONG_REQUEST
            // The key here is camel-case "songId", while the other requests in this class use
            // "songid".
            putParams("songId", createIntPBValue(songId))
        }.build()
        WsClient.sendMessage(requestFullDataSong.toByteArray().toByteString())
    }

    /**
     * The caller supplies the message id, so the same userid/page shape serves any request that
     * takes those two params.
     */
    fun requestSongByUser(idrequest: Int, userid: Int, page: Int) {
        val command = PBCommonMessage.newBuilder().apply {
            id = idrequest
            putParams("userid", createIntPBValue(userid))
            putParams("page", createIntPBValue(page))
        }.build()
        WsClient.sendMessage(command.toByteArray().toByteString())
    }

    /**
     * The flag selects the action: true sends the unfollow request and false the follow request.
     * Callers therefore pass whether the user is already followed.
     */
    fun requestFollowUser(userId: Int, type: Boolean) {
        val followAction = PBCommonMessage.newBuilder().apply {
            if (type) {
                id = WsClient.KARA_UNFOLLOW_ID_REQUEST
            } else {
                id = WsClient.KARA_FOLLOW_ID_REQUEST
            }
            putParams("userid", createIntPBValue(userId))
        }.build()

        WsClient.sendMessage(followAction.toByteArray().toByteString())
    }

    /**
     * When isFollowed is false the following list is requested, and when it is true the followed
     * list.
     */
    fun requestFollow(isFollowed: Boolean, userId: Int, page: Int) {
        val followed = PBCommonMessage.newBuilder().apply {
            if (!isFollowed) {
                id = WsClient.KARA_FOLLOWING_ID_REQUEST
            } else {
                id = WsClient.KARA_FOLLOWED_ID_REQUEST
            }

            // The current user's own list is requested without a user id
            if (userId != User.dbId) {
                putParams("userid", createIntPBValue(userId))
            }

            putParams("page", createIntPBValue(page))
        }.build()
        WsClient.sendMessage(followed.toByteArray().toByteString())
    }

    /**
     * This is the only sender that returns WsClient.sendMessage's result; the other request
     * methods discard it.
     */
    fun sendIdMessage(id: Int): Boolean {
        val pbMess = PBCommonMessage.newBuilder().apply {
            this.id = id
        }.build()
        return WsClient.sendMessage(pbMess.toByteArray().toByteString())
    }

    /**
     * With the default commentid of 0 no commentid param is sent. Any nonzero value, for example
     * 42, is added as a third param.
     */
    fun sendComment(songid: Int, content: String, commentid: Int = 0) {
        val action = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_COMMENT_SEND_DATA_ID_REQUEST
            putParams("songid", createIntPBValue(songid))
            putParams("content", createStringPBValue(content))
            if (commentid != 0)
                putParams("commentid", createIntPBValue(commentid))
        }.build()

        WsClient.sendMessage(action.toByteArray().toByteString())
    }

    fun getComment(songid: Int) {
        val command = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_COMMENT_GETDATA_ID_REQUEST
            putParams("songid", createIntPBValue(songid))
        }.build()
        WsClient.sendMessage(command.toByteArray().toByteString())
    }

    fun getCommentReply(commentId: Int) {
        val pbcm = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_COMMENT_REPLY_ID_REQUEST
            putParams("commentid", createIntPBValue(commentId))
        }.build()

        WsClient.sendMessage(pbcm.toByteArray().toByteString())
    }


    fun likeStateComment(commentid: Int, isLike: Boolean) {
        val likeComment = PBCommonMessage.newBuilder().apply {
            // The flag selects the action: isLike false sends like and true sends unlike, so
            // callers pass the comment's current like state.
            id = if (!isLike) WsClient.KARA_COMMENT_LIKE_ID_REQUEST else WsClient.KARA_COMMENT_UNLIKE_ID_REQUEST
            putParams("commentid", createIntPBValue(commentid))
        }.build()
        WsClient.sendMessage(likeComment.toByteArray().toByteString())
    }

    fun deleteComment(commentId: Int) {
        val deleteCommand = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_COMMENT_DELETE_ID_REQUEST
            putParams("commentid", createIntPBValue(commentId))
        }.build()
        WsClient.sendMessage(deleteCommand.toByteArray().toByteString())
    }

    /**
     * Both the message id and the param key for genreId come from the caller. For example, idKey
     * "x" with genreId 5 sends x=5 plus page.
     */
    fun requestPlaylistGenreDetail(id: Int, genreId: Int, page: Int, idKey: String) {
        val command = PBCommonMessage.newBuilder().apply {
            this.id = id
            putParams(idKey, createIntPBValue(genreId))
            putParams("page", createIntPBValue(page))
        }.build()
        // Logs the whole built message, params included.
        Log.d(TAG, "requestPlaylistGenreDetail: " + command)
        WsClient.sendMessage(command.toByteArray().toByteString())
    }

    fun requestWaitDuetSong(songId: Int, page: Int) {
        val command = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_WAIT_DUET_SONG_ID_REQUEST
            putParams("songid", createIntPBValue(songId))
            putParams("page", createIntPBValue(page))
        }.build()
        WsClient.sendMessage(command.toByteArray().toByteString())
    }

    fun requestSearch(keyword: String) {
        val pbCommonMessage = PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_SEARCH_ID_REQUEST
            putParams("keyword", createStringPBValue(keyword))
        }.build()

        WsClient.sendMessage(pbCommonMessage.toByteArray().toByteString())
    }


    private fun registerWsEventListener() {
        WsClient.register(this)
    }

    private fun unregisterWsEventListener() {
        WsClient.unregister(this)
    }

    /**
     * Text frames are ignored; all handled replies arrive as WsCommonMessage through
     * onBytesMessage.
     */
    override fun onStringMessage(msg: String) {}

    override fun onConnected() {
        // postValue queues the update for the main thread. If several values are posted before it
        // runs, observers see only the last one.
        socketConnected.postValue(true)
    }

    /**
     * Reply ids with no branch fall through silently because the when has no else. Branches that
     * parse data use the protobuf parseFrom, which throws on bytes that do not parse, and nothing
     * here catches that.
     */
    override fun onBytesMessage(msg: WsCommonMessage) {
        when (msg.id) {
            // The login reply's payload is not read; only the fact of the reply is posted.
            WsClient.KARA_LOGIN_ID_RESPONSE -> {
                loginResponse.postValue(true)
            }

            WsClient.KARA_FULLDATA_PBSONG_RESPONSE -> {
                val pbSong = PBSong.parseFrom(msg.data)
                this.pbSong.postValue(pbSong)
            }

            WsClient.KARA_FOLLOWING_ID_REPONSE -> {
                val pbUserList = PBUserList.parseFrom(msg.data)
                Log.d(TAG, "following: ${pbUserList.usersList}")
                pbUserFollowingList.postValue(pbUserList)
            }

            WsClient.KARA_FOLLOWED_ID_REPONSE -> {
                val pbUserList = PBUserList.parseFrom(msg.data)
                Log.d(TAG, "followed: ${pbUserList.usersList}")
                pbUserFollowedList.postValue(pbUserList)
            }

            // Follow (20036) and unfollow (20037) replies both land in pbUserFollow, so the
            // observer gets the updated user either way.
            WsClient.KARA_FOLLOW_ID_RESPONSE, WsClient.KARA_UNFOLLOW_ID_RESPONSE -> {
                val pbUser = PBUser.parseFrom(msg.data)
                pbUserFollow.postValue(pbUser)
            }

            WsClient.KARA_WAIT_DUET_SONG_ID_REPONSE -> {
                val playList = PBPlayList.parseFrom(msg.data)
                waitDuetList.postValue(playList)
            }

            WsClient.KARA_SEARCH_ID_REPONSE -> {
                val pbSearchResult = PBSearchResult.parseFrom(msg.data)
                this.pbSearchResult.postValue(pbSearchResult)
            }

            WsClient.KARA_INVITE_DUET_OTHER_ID_REPONSE -> {
                // Invite replies post true into responseState, the same value a save-recording
                // reply posts.
                responseState.postValue(true)
            }

            WsClient.KARA_SEND_REPORT_ID_RESPONSE -> {
                responseReport.postValue(true)
            }

            WsClient.KARA_WAIT_DUET_USER_ID_REPONSE -> {
                val playList = PBPlayList.parseFrom(msg.data)
                waitDuetOfUser.postValue(playList)
            }

            WsClient.KARA_LIST_SAVED_ID_REPONSE -> {
                val playListGenre = PBPlayList.parseFrom(msg.data)
                Log.d(TAG, "onBytesMessage: saved type=${playListGenre.savedType}, page=${playListGenre.page}")
                // A savedType outside 1 to 4, such as 0, posts nothing. For example, a reply with
                // savedType 3 goes to playListSongSave.
                if (playListGenre.savedType == 1) {
                    playListRecordSave.postValue(playListGenre)
                } else if (playListGenre.savedType == 2) {
                    playListWaitDuetSave.postValue(playListGenre)
                } else if (playListGenre.savedType == 3) {
                    playListSongSave.postValue(playListGenre)
                } else if (playListGenre.savedType == 4) {
                    playListParodySave.postValue(playListGenre)
                }
            }

            WsClient.KARA_UNSAVE_RECORDING_ID_REPONSE -> {
                // Unsave reports false through the same field that save and invite set to true.
                responseState.postValue(false)
            }

            WsClient.KARA_SAVE_RECORDING_ID_REPONSE -> {
                responseState.postValue(true)
            }

            WsClient.KARA_DELETE_RECORDING_ID_REPONSE -> {
                // Only the arrival of a delete reply is reported; its payload is not read.
                responseDeleteState.postValue(true)
            }

            WsClient.KARA_PROFILE_UPDATE_PROFILE_RESPONSE -> {
                val pbU = PBUser.parseFrom(msg.data)
                pbUserUpdateProfile.postValue(pbU)
            }
        }
    }

    /**
     * Posting null leaves the LiveData holding null, so observers of pbUserUpdateProfile must
     * accept a null value.
     */
    fun clearUserUpdateProfileValue() {
        pbUserUpdateProfile.postValue(null)
    }

    /**
     * Like clearUserUpdateProfileValue, this leaves pbUserFollow holding null until the next
     * follow or unfollow reply.
     */
    fun clearPBUserFollowValue() {
        pbUserFollow.postValue(null)
    }

    override fun onDisconnected() {
        socketConnected.postValue(false)
    }

    /**
     * Builds a PBValue with only the int field set; every int param sent by this class goes
     * through here.
     */
    fun createIntPBValue(value: Int): PBValue {
        return PBValue.newBuilder().setIntValue(value).build()
    }

    /**
     * String counterpart of createIntPBValue, used for keyword, content and report data.
     */
    fun createStringPBValue(value: String): PBValue {
        return PBValue.newBuilder().setStringValue(value).build()
    }

    override fun onCleared() {
        // Unregistering before super.onCleared stops this cleared instance from receiving further
        // socket events or posting to its LiveData.
        unregisterWsEventListener()
        super.onCleared()
    }

    companion object {
        private const val TAG = "BaseViewModel"
    }
}
