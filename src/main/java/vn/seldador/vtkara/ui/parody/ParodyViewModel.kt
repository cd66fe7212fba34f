/*
 * Sends parody requests as PBCommonMessage protos over WsClient and routes the socket's responses
 * by message id into LiveData fields. Requests and responses are not paired: each response id
 * writes to one LiveData, so a newer response replaces the previous value. postValue is used
 * throughout, so responses may arrive on a non-main thread. removeBgMusic and
 * parodyChooseReplaceMusic are set only locally and never touch the network.
 */
package vn.seldador.vtkara.ui.parody

import androidx.lifecycle.MutableLiveData
import okio.ByteString.Companion.toByteString
import proto.mykara.Mykara.PBCommonMessage
import proto.mykara.Mykara.PBFileUpload
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.data.network.WsCommonMessage
import vn.seldador.vtkara.ui.base.BaseViewModel

class ParodyViewModel : BaseViewModel() {

    val playListGenreDetail = MutableLiveData<PBPlayList>()

    fun requestPlaylistDetail(genreId: Int, page: Int) {
        // The field name "genreId" tells the base request builder which parameter key carries the
        // genre.
        requestPlaylistGenreDetail(WsClient.KARA_PARODY_GENRE_ID_REQUEST, genreId, page, "genreId")
    }

    val suggestReplaceSong = MutableLiveData<PBPlayList>()

    val searchParodyData = MutableLiveData<PBPlayList>()

    /**
     * The default id can be overridden to send another request that has no parameters.
     */
    fun requestSuggestReplaceSong(idRequest: Int = WsClient.KARA_PARODY_SUGGEST_ID_REPLACE_REQUEST) {
        val message = PBCommonMessage.newBuilder()
        message.id = idRequest
        val bytes = message.build().toByteArray()
        WsClient.sendMessage(bytes.toByteString())
    }

    fun requestSearchParody(searchKey: String) {
        val message = PBCommonMessage.newBuilder()
        message.id = WsClient.KARA_PARODY_SEARCH_REQUEST
        message.putParams("keyword", createStringPBValue(searchKey))
        val bytes = message.build().toByteArray()
        WsClient.sendMessage(bytes.toByteString())
    }

    /**
     * Starts false and is set true when an upload response arrives; this class never resets it.
     */
    val uploadFileSuccess = MutableLiveData<Boolean>(false)

    val parodyChooseReplaceMusic = MutableLiveData<PBSong>()

    /**
     * Only posts a flag for observers; nothing is sent to the server.
     */
    fun removeBgMusic() {
        removeBgMusic.postValue(true)
    }

    fun uploadFile(fileUpload: PBFileUpload) {

        val message = PBCommonMessage.newBuilder()
        message.id = WsClient.KARA_UPLOAD_PARODY_ID_REQUEST
        // The whole upload proto is serialized into dataBytes of the wrapper message.
        message.dataBytes = fileUpload.toByteString()

        val bytes = message.build().toByteArray()

        WsClient.sendMessage(bytes.toByteString())

    }

    val removeBgMusic = MutableLiveData<Boolean>(false)

    override fun onBytesMessage(msg: WsCommonMessage) {
        // The base class handles the message first; ids not listed below are ignored here.
        super.onBytesMessage(msg)
        when (msg.id) {
            WsClient.KARA_PARODY_GENRE_ID_RESPONSE -> {
                // parseFrom throws on bytes that are not a valid PBPlayList, which would end this
                // handler.
                val data = PBPlayList.parseFrom(msg.data)
                playListGenreDetail.postValue(data)
            }

            WsClient.KARA_PARODY_SUGGEST_ID_REPLACE_RESPONSE -> {
                val data = PBPlayList.parseFrom(msg.data)
                suggestReplaceSong.postValue(data)
            }

            WsClient.KARA_UPLOAD_PARODY_ID_RESPONSE -> {
                // The response body is not read; any message with this id counts as success.
                uploadFileSuccess.postValue(true)
            }

            WsClient.KARA_PARODY_SEARCH_RESPONSE -> {
                val data = PBPlayList.parseFrom(msg.data)
                searchParodyData.postValue(data)
            }
        }


    }

}
