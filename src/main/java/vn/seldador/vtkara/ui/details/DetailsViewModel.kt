package vn.seldador.vtkara.ui.details

import android.util.Log

import androidx.lifecycle.MutableLiveData

import okio.ByteString.Companion.toByteString

import proto.mykara.Mykara

import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.data.network.WsCommonMessage
import vn.seldador.vtkara.ui.base.BaseViewModel

class DetailsViewModel : BaseViewModel() {
    val songRecordList = MutableLiveData<Mykara.PBPlayList>()
    val topUserList = MutableLiveData<Mykara.PBUserList>()
    val playListRecent = MutableLiveData<Mykara.PBPlayList>()
    fun requestRecentPlaylist(page: Int) {
        val bytes = Mykara.PBCommonMessage.newBuilder().apply {
            id = 20053
            putParams("page", createIntPBValue(page))
        }.build().toByteArray()

        WsClient.sendMessage(bytes.toByteString())

    }

    fun requestSetShareMode(mode: Int, songId: Int) {
        val bytes = Mykara.PBCommonMessage.newBuilder().apply {
            id =20048
            putParams("isPrivate", createIntPBValue(mode))
            putParams("songid", createIntPBValue(songId))

        }.build().toByteArray()

        WsClient.sendMessage(bytes.toByteString())

    }

    fun requestDetailSong(songId: Int, type: Int, page: Int) {
        val bytes = Mykara.PBCommonMessage.newBuilder().apply {
            // Only types 1, 2 and 3 set an id; any other type leaves id at the builder default,
            // but songid and page are still sent.
            when (type) {
                1 -> id = 20030
                2 -> id = 20031
                3 -> id = 20033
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
            // An unmatched type string leaves id at its default, and this request carries no
            // params.
            when (type) {
                "TYPE_DUET" -> id = 20039
                "TYPE_SOLO" -> id = 20038
                "TYPE_PARODY" -> id = 20040
            }

        }.build().toByteArray()

        WsClient.sendMessage(bytes.toByteString())
    }

    override fun onBytesMessage(msg: WsCommonMessage) {
        super.onBytesMessage(msg)
        Log.d("messageId", "requestDetailSong: ${msg.id}")
        // Each reply id is its request id minus 10000, e.g. request 20030 is answered by 10030.
        // Unlisted ids are ignored here once the base class has seen them.
        when (msg.id) {
            // Replies 10030, 10031 and 10033 all post to songRecordList, so observers cannot tell
            // which type a list answers.
            10030 -> {
                val playList =
                    Mykara.PBPlayList.parseFrom(msg.data)
                // postValue works from any thread; if several replies arrive before the main
                // thread runs, observers see only the last.
                songRecordList.postValue(playList)
                Log.d("messageId", "requestDetailSong: $playList")

            }
            10031 -> {
                val playList =
                    Mykara.PBPlayList.parseFrom(msg.data)
                songRecordList.postValue(playList)
                Log.d("messageId", "requestDetailSong: $playList")
            }
            10033 -> {
                val playList =
                    Mykara.PBPlayList.parseFrom(msg.data)
                songRecordList.postValue(playList)
                Log.d("messageId", "requestDetailSong: $playList")

            }
            10053 -> {
                val playlist = Mykara.PBPlayList.parseFrom(msg.data)
                playListRecent.postValue(playlist)
            }
            10048 -> {
                val song = Mykara.PBSong.parseFrom(msg.data)
                pbSongShareMode.postValue(song)
            }
            10038, 10039, 10040 -> {
                val userList = Mykara.PBUserList.parseFrom(msg.data)
                topUserList.postValue(userList)
            }

        }

    }
}
