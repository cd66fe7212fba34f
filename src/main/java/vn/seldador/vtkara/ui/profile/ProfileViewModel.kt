/*
 * Sends profile and search requests over the shared WsClient socket and turns binary replies into
 * LiveData updates. Each request is a PBCommonMessage holding an id and one named parameter,
 * serialized to an okio ByteString. Replies arrive separately in onBytesMessage and are matched by
 * message id, not by call. Screens must therefore observe the LiveData instead of awaiting a
 * return value. The clear methods reset cached values so a screen does not show a stale result.
 */
package vn.seldador.vtkara.ui.profile

import androidx.lifecycle.MutableLiveData
import com.google.protobuf.InvalidProtocolBufferException
import okio.ByteString.Companion.toByteString
import proto.mykara.Mykara.PBCommonMessage
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSearchResult
import proto.mykara.Mykara.PBUser
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.data.network.WsCommonMessage
import vn.seldador.vtkara.ui.base.BaseViewModel

class ProfileViewModel : BaseViewModel() {

    /**
     * Lazily created on first access. The value is posted from onBytesMessage when a karaoke
     * playlist reply arrives.
     */
    val playListByUserKaraoke: MutableLiveData<PBPlayList> by lazy {
        MutableLiveData()
    }
    val playListByUserParody: MutableLiveData<PBPlayList> by lazy {
        MutableLiveData()
    }

    /**
     * 20045: Tim kiem theo ten
     */
    fun resultSearchUserFollow(keyWord: String) {
        val message = PBCommonMessage.newBuilder()
            .setId(WsClient.KARA_SEARCH_PEOPLE_ID_REQUEST)
            .putParams("keyword", createStringPBValue(keyWord))
            .build()
        // No reply is returned here. The result appears later in resultSearchUserFollow.
        WsClient.sendMessage(message.toByteArray().toByteString())
    }

    val resultSearchUserFollow: MutableLiveData<PBSearchResult>
            by lazy {
                MutableLiveData<PBSearchResult>()
            }

    /**
     * Nullable so that clearProfileValue can post null, which lets observers tell a cleared value
     * from a loaded profile.
     */
    val profileUser: MutableLiveData<PBUser?>
            by lazy {
                MutableLiveData<PBUser?>()
            }

    fun requestProfileUser(userId: Int) {
        val message = PBCommonMessage.newBuilder()
            .setId(WsClient.KARA_PROFILE_USER_ID_REQUEST)
            .putParams("userid", createIntPBValue(userId))
            .build()
        WsClient.sendMessage(message.toByteArray().toByteString())
    }


    val profileUserUpdate: MutableLiveData<PBUser?>
            by lazy {
                MutableLiveData<PBUser?>()
            }


    /**
     * parseFrom throws InvalidProtocolBufferException on malformed data, and this method passes it
     * on to its caller. Ids not listed below are ignored.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun onBytesMessage(msg: WsCommonMessage) {
        super.onBytesMessage(msg)
        when (msg.id) {
            WsClient.KARA_KARAOKE_BY_USER_ID_RESPONSE -> {
                val karaokePlayList = PBPlayList.parseFrom(msg.data)
                // postValue works from any thread and delivers on the main thread. If several
                // values are posted before delivery, only the last one reaches observers.
                playListByUserKaraoke.postValue(karaokePlayList)
            }
            WsClient.KARA_PARODY_BY_USER_ID_RESPONSE -> {
                val parodyPlayList = PBPlayList.parseFrom(msg.data)
                playListByUserParody.postValue(parodyPlayList)
            }
            WsClient.KARA_SEARCH_PEOPLE_ID_REPONSE -> {
                val result = PBSearchResult.parseFrom(msg.data)
                resultSearchUserFollow.postValue(result)
            }
            WsClient.KARA_PROFILE_USER_ID_RESPONSE -> {
                val result = PBUser.parseFrom(msg.data)
                profileUser.postValue(result)
            }
            WsClient.KARA_PROFILE_UPDATE_PROFILE_RESPONSE -> {
                val result = PBUser.parseFrom(msg.data)
                profileUserUpdate.postValue(result)
            }
        }
    }

    fun clear() {
        // Posts empty default playlists rather than null, so these observers never receive null.
        playListByUserParody.postValue(PBPlayList.getDefaultInstance())
        playListByUserKaraoke.postValue(PBPlayList.getDefaultInstance())
    }


    fun clearProfileValue() {
        profileUser.postValue(null)
    }

    fun clearProfileUpdateValue() {
        profileUserUpdate.postValue(null)
    }

}
