/*
 * Asks the server for one page of a genre's playlist over the websocket client and publishes the
 * reply through playListGenreDetail. requestPlaylistDetail sends the request, and onBytesMessage
 * takes the matching reply. Only the two genre response ids are parsed.
 */
package vn.seldador.vtkara.ui.fragment.genre

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.protobuf.InvalidProtocolBufferException
import okio.ByteString.Companion.toByteString
import proto.mykara.Mykara
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.data.network.WsCommonMessage
import vn.seldador.vtkara.ui.base.BaseViewModel

class GenreViewModel : BaseViewModel() {
    val playListGenreDetail = MutableLiveData<Mykara.PBPlayList>()
    var TAG = "GenreViewModel"

    /**
     * The genre id goes under the key the caller passes in idKey, so one method serves more than
     * one kind of request. The page always goes under "page".
     */
    fun requestPlaylistDetail(idRequest: Int, genreId: Int, page: Int, idKey: String) {
        val builder = Mykara.PBCommonMessage.newBuilder()
            .setId(idRequest)
            .putParams(idKey, createIntPBValue(genreId))
            .putParams("page", createIntPBValue(page))
            .build()
        Log.d(TAG, "requestPlaylistGenreDetail: $builder")
        WsClient.sendMessage(builder.toByteArray().toByteString())
    }

    @Throws(InvalidProtocolBufferException::class)
    override fun onBytesMessage(msg: WsCommonMessage) {
        // playlist detail responses
        when (msg.id) {
            WsClient.KARA_SOLO_GENRE_ID_RESPONSE,
            WsClient.KARA_PARODY_GENRE_ID_RESPONSE,
            -> {
                // parseFrom throws InvalidProtocolBufferException on malformed data, and @Throws
                // declares that for callers of this handler.
                val playList = Mykara.PBPlayList.parseFrom(msg.data)
                Log.d("GenreViewModel", "onBytesMessage: $playList")
                // postValue can be called off the main thread. If several values are posted before
                // dispatch, observers see only the latest.
                playListGenreDetail.postValue(playList);
            }
        }
    }

    fun clear() {
        // Observers get an empty playlist here, not null.
        playListGenreDetail.postValue(Mykara.PBPlayList.getDefaultInstance())
    }
}
