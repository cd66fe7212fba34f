/*
 * Turns comment replies that arrive over the socket into LiveData updates for the UI. The override
 * of onBytesMessage parses each payload as a protobuf comment or comment list and posts it to the
 * field that matches its id. Screens observe these fields. Ids not listed in the dispatch are
 * ignored.
 */
package vn.seldador.vtkara.ui.feed.comment

import androidx.lifecycle.MutableLiveData
import proto.mykara.Mykara
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.data.network.WsCommonMessage
import vn.seldador.vtkara.ui.base.BaseViewModel

class CommentViewModel : BaseViewModel() {

    val commentReplyList = MutableLiveData<Mykara.PBCommentList>()

    val commentListOfSong = MutableLiveData<Mykara.PBCommentList>()

    val commentResponse = MutableLiveData<Mykara.PBComment>()

    /**
     * Both like and unlike replies land here, so an observer cannot tell from this field alone
     * which request produced the value.
     */
    val likeCmtResponse = MutableLiveData<Mykara.PBComment>()

    val deleteCommentResponse = MutableLiveData<Mykara.PBComment>()

    // Dispatches socket messages by their protocol id
    override fun onBytesMessage(msg: WsCommonMessage) {
        // postValue delivers the value on the main thread, so this handler may run on the socket's
        // thread. If several values are posted before delivery, observers see only the last one.
        when (msg.id) {
            WsClient.KARA_COMMENT_UNLIKE_ID_RESPONSE -> {
                // A malformed payload makes parseFrom throw out of this handler instead of
                // posting.
                likeCmtResponse.postValue(Mykara.PBComment.parseFrom(msg.data))
            }
            WsClient.KARA_COMMENT_DELETE_ID_RESPONSE -> {
                deleteCommentResponse.postValue(Mykara.PBComment.parseFrom(msg.data))
            }
            WsClient.KARA_COMMENT_SEND_DATA_ID_RESPONSE -> {
                commentResponse.postValue(Mykara.PBComment.parseFrom(msg.data))
            }
            WsClient.KARA_COMMENT_GETDATA_ID_RESPONSE -> {
                commentListOfSong.postValue(Mykara.PBCommentList.parseFrom(msg.data))

            }
            WsClient.KARA_COMMENT_REPLY_ID_RESPONSE -> {
                commentReplyList.postValue(Mykara.PBCommentList.parseFrom(msg.data))
            }
            WsClient.KARA_COMMENT_LIKE_ID_RESPONSE -> {
                likeCmtResponse.postValue(Mykara.PBComment.parseFrom(msg.data))
            }
        }
    }
}
