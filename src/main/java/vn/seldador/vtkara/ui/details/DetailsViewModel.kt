/*
 * Sends karaoke requests as protobuf PBCommonMessage bytes over WsClient and publishes the decoded
 * replies through LiveData. Each request method sets a numeric message id and named int params,
 * then sends the serialized bytes. Replies come back asynchronously through onBytesMessage, which
 * picks the protobuf type by the reply id. No per-request state is kept, so a reply is matched to
 * its request only by its id.
 */
package vn.seldador.vtkara.ui.details

import android.util.Log

import androidx.lifecycle.MutableLiveData

import okio.ByteString.Companion.toByteString

import proto.mykara.Mykara

import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.data.network.WsCommonMessage
import vn.seldador.vtkara.ui.base.BaseViewModel

class DetailsViewModel : BaseViewModel() {
    /**
     * Receives solo, duet and parody detail replies alike, so it holds whichever arrived last.
     */
    val songRecordList = MutableLiveData<Mykara.PBPlayList>()
    val topUserList = MutableLiveData<Mykara.PBUserList>()
    val playListRecent = MutableLiveData<Mykara.PBPlayList>()
    /**
     * Its reply is posted to playListRecent.
     */
    fun requestRecentPlaylist(page: Int) {
        val bytes = Mykara.PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_LIST_RECENT_ID_REQUEST
            putParams("page", createIntPBValue(page))
        }.build().toByteArray()

        WsClient.sendMessage(bytes.toByteString())

    }

    /**
     * mode is sent under the "isPrivate" key, and the updated PBSong reply goes to
     * pbSongShareMode.
     */
    fun requestSetShareMode(mode: Int, songId: Int) {
        val bytes = Mykara.PBCommonMessage.newBuilder().apply {
            id =WsClient.KARA_SHARE_MODE_ID_REQUEST
            putParams("isPrivate", createIntPBValue(mode))
            putParams("songid", createIntPBValue(songId))

        }.build().toByteArray()

        WsClient.sendMessage(bytes.toByteString())

    }

    fun requestDetailSong(songId: Int, type: Int, page: Int) {
        val bytes = Mykara.PBCommonMessage.newBuilder().apply {
            // A type other than 1, 2 or 3 assigns no id, yet the message is still sent with its
            // params.
            when (type) {
                1 -> id = WsClient.KARA_DETAIL_SOLO_REQUEST
                2 -> id = WsClient.KARA_DETAIL_DUET_REQUEST
                3 -> id = WsClient.KARA_DETAIL_PARODY_REQUEST
            }

            putParams("songid", createIntPBValue(songId))
            putParams("page", createIntPBValue(page))
        }.build()
        Log.d("detailsSong", "requestDetailSong: $bytes")
        Log.d("detailsSong", "requestDetailSong: ${bytes.id}")
        WsClient.sendMessage(bytes.toByteArray().toByteString())

    }

    fun requestTopUser(type: String) {
        val bytes = Mykara.PBCommonMessage.newBuilder().apply {
            // type must exactly match one of these three strings, otherwise no id is assigned; no
            // params are sent in any case.
            when (type) {
                "TYPE_DUET" -> id = WsClient.KARA_TOPUSER_DUET_REQUEST
                "TYPE_SOLO" -> id = WsClient.KARA_TOPUSER_SOLO_REQUEST
                "TYPE_PARODY" -> id = WsClient.KARA_TOPUSER_PARODY_REQUEST
            }

        }.build().toByteArray()

        WsClient.sendMessage(bytes.toByteString())
    }

    /**
     * postValue is used because it may be called from any thread, unlike setValue.
     */
    override fun onBytesMessage(msg: WsCommonMessage) {
        super.onBytesMessage(msg)
        Log.d("messageId", "requestDetailSong: ${msg.id}")
        // Ids not listed here are ignored by this class after the super call.
        when (msg.id) {
            WsClient.KARA_DETAIL_SOLO_RESPONSE -> {
                val playList =
                    Mykara.PBPlayList.parseFrom(msg.data)
                songRecordList.postValue(playList)
                Log.d("messageId", "requestDetailSong: $playList")

            }
            WsClient.KARA_DETAIL_DUET_RESPONSE -> {
                val playList =
                    Mykara.PBPlayList.parseFrom(msg.data)
                songRecordList.postValue(playList)
                Log.d("messageId", "requestDetailSong: $playList")
            }
            WsClient.KARA_DETAIL_PARODY_REPONSE -> {
                val playList =
                    Mykara.PBPlayList.parseFrom(msg.data)
                songRecordList.postValue(playList)
                Log.d("messageId", "requestDetailSong: $playList")

            }
            WsClient.KARA_LIST_RECENT_ID_REPONSE -> {
                val playlist = Mykara.PBPlayList.parseFrom(msg.data)
                playListRecent.postValue(playlist)
            }
            WsClient.KARA_SHARE_MODE_ID_REPONSE -> {
                val song = Mykara.PBSong.parseFrom(msg.data)
                pbSongShareMode.postValue(song)
            }
            // The three top-user replies share one LiveData, so its value does not record which
            // type was asked for.
            WsClient.KARA_TOPUSER_SOLO_RESPONSE, WsClient.KARA_TOPUSER_DUET_RESPONSE, WsClient.KARA_TOPUSER_PARODY_RESPONSE -> {
                val userList = Mykara.PBUserList.parseFrom(msg.data)
                topUserList.postValue(userList)
            }

        }

    }
}
