/*
 * Sends feed, like and view requests over the shared WsClient socket, and turns the socket's
 * replies into LiveData for the feed screens. Each request builds a PBCommonMessage with a numeric
 * id and named int params. It serializes the message to an okio ByteString and sends it. Replies
 * come back through onBytesMessage, which matches the reply id, parses the payload as a playlist
 * or a song, and posts it to the LiveData for that id. Because postValue is used, replies can
 * arrive on a non-main thread.
 */
package vn.seldador.vtkara.ui.feed

import androidx.lifecycle.MutableLiveData
import okio.ByteString.Companion.toByteString
import proto.mykara.Mykara
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.data.network.WsCommonMessage
import vn.seldador.vtkara.ui.base.BaseViewModel

class FeedViewModel : BaseViewModel() {

    val playListTopHot = MutableLiveData<Mykara.PBPlayList>()
    val playListFollowed = MutableLiveData<Mykara.PBPlayList>()
    val playListForYou = MutableLiveData<Mykara.PBPlayList>()

    val songLike = MutableLiveData<Mykara.PBSong>()

    val playListByUserKaraoke = MutableLiveData<Mykara.PBPlayList>()
    val playListByUserParody = MutableLiveData<Mykara.PBPlayList>()

    val soloPlayListLatest = MutableLiveData<Mykara.PBPlayList>()
    val duetPlayListLatest = MutableLiveData<Mykara.PBPlayList>()

    /**
     * Sends a count-view request for songId and nothing else; no reply to it is handled in this
     * class.
     */
    fun sendView(songId: Int) {
        Mykara.PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_COUNT_VIEW_ID_REQUEST
            putParams("songid", createIntPBValue(songId))
        }.build().let {
            WsClient.sendMessage(it.toByteArray().toByteString())
        }
    }

    /**
     * The caller's id selects which feed request is sent, and page defaults to 1; the matching
     * *_RESPONSE id later fills the LiveData for that feed.
     */
    fun requestFeedPlayList(id: Int, page: Int = 1) {
        Mykara.PBCommonMessage.newBuilder().apply {
            this.id = id
            putParams("page", createIntPBValue(page))
        }.build().let {
            WsClient.sendMessage(it.toByteArray().toByteString())
        }
    }

    fun requestSoloLatestPlaylist(idRequest: Int, page: Int) {
        Mykara.PBCommonMessage.newBuilder().apply {
            id = idRequest
            putParams("page", createIntPBValue(page))
        }.build().let {
            WsClient.sendMessage(it.toByteArray().toByteString())
        }
    }

    fun requestDuetLatestPlaylist(idRequest: Int, page: Int) {
        Mykara.PBCommonMessage.newBuilder().apply {
            id = idRequest
            putParams("page", createIntPBValue(page))
        }.build().let {
            WsClient.sendMessage(it.toByteArray().toByteString())
        }
    }

    /**
     * isLiked is the song's current state, so true sends an unlike request and false sends a like
     * request; both replies land in songLike.
     */
    fun likeVideo(isLiked: Boolean, songId: Int) {
        Mykara.PBCommonMessage.newBuilder().apply {
            id = if (isLiked) WsClient.KARA_UNLIKE_SONG_ID_REQUEST else WsClient.KARA_LIKE_SONG_ID_REQUEST
            putParams("songid", createIntPBValue(songId))
        }.build().let {
            WsClient.sendMessage(it.toByteArray().toByteString())
        }
    }

    /**
     * The base class sees every message first; ids not listed below are left alone here.
     */
    override fun onBytesMessage(msg: WsCommonMessage) {
        super.onBytesMessage(msg)
        when (msg.id) {
            //get feed play list
            WsClient.KARA_FEED_FOR_U_ID_RESPONSE -> {
                val playListForYou = Mykara.PBPlayList.parseFrom(msg.data)
                this.playListForYou.postValue(playListForYou)
            }
            WsClient.KARA_FEED_TOP_HOT_ID_RESPONSE -> {
                val topHot = Mykara.PBPlayList.parseFrom(msg.data)
                playListTopHot.postValue(topHot)
            }
            WsClient.KARA_FEED_FOLLOW_ID_RESPONSE -> {
                val followed = Mykara.PBPlayList.parseFrom(msg.data)
                playListFollowed.postValue(followed)
            }
            WsClient.KARA_SOLO_LATEST_ID_RESPONSE -> {
                val solo = Mykara.PBPlayList.parseFrom(msg.data)
                soloPlayListLatest.postValue(solo)
            }
            WsClient.KARA_DUET_LASTED_ID_RESPONSE -> {
                val duet = Mykara.PBPlayList.parseFrom(msg.data)
                duetPlayListLatest.postValue(duet)
            }
            // Like and unlike share one branch because both return the updated PBSong, so
            // observers read the new like state from a single LiveData.
            WsClient.KARA_LIKE_SONG_ID_RESPONSE, WsClient.KARA_UNLIKE_SONG_ID_RESPONSE -> {
                val song = Mykara.PBSong.parseFrom(msg.data)
                songLike.postValue(song)
            }

            WsClient.KARA_KARAOKE_BY_USER_ID_RESPONSE -> {
                val karaokePlaylist = Mykara.PBPlayList.parseFrom(msg.data)
                playListByUserKaraoke.postValue(karaokePlaylist)
            }

            WsClient.KARA_PARODY_BY_USER_ID_RESPONSE -> {
                val parodyPlaylist = Mykara.PBPlayList.parseFrom(msg.data)
                playListByUserParody.postValue(parodyPlaylist)
            }
        }
    }

    /**
     * Posts empty default playlists to the followed, top-hot and for-you feeds only; the other
     * LiveData keep their last values.
     */
    fun clearAll() {
        playListFollowed.postValue(Mykara.PBPlayList.getDefaultInstance())
        playListTopHot.postValue(Mykara.PBPlayList.getDefaultInstance())
        playListForYou.postValue(Mykara.PBPlayList.getDefaultInstance())
    }
}
