/*
 * Sends home-page and latest-playlist requests through WsClient and routes the binary replies into
 * the LiveData fields that screens observe. The response id matched in onBytesMessage decides
 * which protobuf type the payload is parsed as and which LiveData receives it. Values are
 * delivered with postValue, so a reply handled off the main thread still reaches observers on the
 * main thread. Solo and parody genre replies share one LiveData, so whichever arrives last is what
 * observers see.
 */
package vn.seldador.vtkara.ui.home

import android.util.Log
import androidx.lifecycle.MutableLiveData
import okio.ByteString.Companion.toByteString
import proto.mykara.Mykara
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.data.network.WsCommonMessage
import vn.seldador.vtkara.ui.base.BaseViewModel

class HomeViewModel : BaseViewModel() {
    val homePageData = MutableLiveData<Mykara.PBHomePageData>()
    val playListGenreDetail = MutableLiveData<Mykara.PBPlayList>()
    val soloPlayListLatest = MutableLiveData<Mykara.PBPlayList>()
    val parodyPlayListLatest = MutableLiveData<Mykara.PBPlayList>()
    val duetPlayListLatest = MutableLiveData<Mykara.PBPlayList>()
    val newNotifyExists = MutableLiveData<Mykara.PBValue>()

    fun requestHomePageData() {
        Log.d(TAG, "requestHomePageData")
        sendIdMessage(WsClient.KARA_HOME_PAGE_DATA)
    }

    /**
     * Builds a PBCommonMessage carrying the caller's request id and a single "page" parameter,
     * then sends its serialised bytes as an okio ByteString; for example, page 2 gives params
     * {"page": int value 2}. The variable named builder already holds the built message.
     */
    fun requestLatestPlaylist(idRequest: Int, page: Int) {
        val builder = Mykara.PBCommonMessage.newBuilder().run {
            id = idRequest
            putParams("page", createIntPBValue(page))
            build()
        }
        Log.d(TAG, "requestLatestPlaylist: $builder")
        WsClient.sendMessage(builder.toByteArray().toByteString())
    }

    /**
     * Runs the base handling first; ids that match no branch are ignored here. A payload that is
     * not valid for the expected type makes parseFrom throw, and nothing is posted.
     */
    override fun onBytesMessage(msg: WsCommonMessage) {
        super.onBytesMessage(msg)
        when (msg.id) {
            WsClient.KARA_HOME_PAGE_DATA_RESPONSE -> {
                homePageData.postValue(Mykara.PBHomePageData.parseFrom(msg.data))
            }

            WsClient.KARA_SOLO_LATEST_ID_RESPONSE -> {
                soloPlayListLatest.postValue(Mykara.PBPlayList.parseFrom(msg.data))
            }

            // Both genre replies feed the same LiveData, so a screen cannot tell from it which
            // genre list it got.
            WsClient.KARA_SOLO_GENRE_ID_RESPONSE, WsClient.KARA_PARODY_GENRE_ID_RESPONSE -> {
                playListGenreDetail.postValue(Mykara.PBPlayList.parseFrom(msg.data))
            }

            WsClient.KARA_DUET_LASTED_ID_RESPONSE -> {
                duetPlayListLatest.postValue(Mykara.PBPlayList.parseFrom(msg.data))
            }

            WsClient.KARA_PARODY_LATEST_ID_RESPONSE -> {
                parodyPlayListLatest.postValue(Mykara.PBPlayList.parseFrom(msg.data))
            }

            WsClient.KARA_NEW_NOTIFY_EXISTS -> {
                newNotifyExists.postValue(Mykara.PBValue.parseFrom(msg.data))
            }

        }
    }

    companion object {
        private const val TAG = "MainViewModel"
    }
}
