/*
 * Sends the notify and invite-list requests over the shared WsClient socket. Binary responses with
 * matching ids are parsed and posted as LiveData values that the notify fragments observe.
 */
package vn.seldador.vtkara.ui.details.notify

import androidx.lifecycle.MutableLiveData
import okio.ByteString.Companion.toByteString
import proto.mykara.Mykara
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.data.network.WsCommonMessage
import vn.seldador.vtkara.ui.base.BaseViewModel

class NotifyViewModel : BaseViewModel() {
    var pbNotify = MutableLiveData<Mykara.PBNotify>()
    val pbDuetInviteList = MutableLiveData<Mykara.PBDuetInviteList>()

    fun requestNotify() {
        // Each request is a PBCommonMessage that carries only an id. It is serialized and wrapped
        // as an okio ByteString for the socket.
        Mykara.PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_NOTIFY_ID_REQUEST
        }.build().also {
            WsClient.sendMessage(it.toByteArray().toByteString())
        }
    }

    fun requestInviteDuet() {
        Mykara.PBCommonMessage.newBuilder().apply {
            id = WsClient.KARA_INVITE_DUET_ID_REQUEST
        }.build().also {
            WsClient.sendMessage(it.toByteArray().toByteString())
        }
    }

    override fun onBytesMessage(msg: WsCommonMessage) {
        super.onBytesMessage(msg)
        // Responses are matched by id; other ids get no handling here beyond the base class.
        // parseFrom throws on a malformed payload, and postValue allows this to run off the main
        // thread.
        when (msg.id) {
            WsClient.KARA_NOTIFY_ID_REPONSE -> {
                pbNotify.postValue(Mykara.PBNotify.parseFrom(msg.data))
            }
            WsClient.KARA_INVITE_DUET_ID_REPONSE -> {
                val pbDuetInviteList = Mykara.PBDuetInviteList.parseFrom(msg.data)
                this.pbDuetInviteList.postValue(pbDuetInviteList)
            }
        }
    }
}
