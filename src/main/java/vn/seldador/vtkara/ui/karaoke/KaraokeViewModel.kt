/*
 * Karaoke view model that adds no behaviour of its own; byte socket messages go straight to the
 * base handler.
 */
package vn.seldador.vtkara.ui.karaoke

import com.google.protobuf.InvalidProtocolBufferException
import vn.seldador.vtkara.data.network.WsCommonMessage
import vn.seldador.vtkara.ui.base.BaseViewModel

class KaraokeViewModel : BaseViewModel() {
    @Throws(InvalidProtocolBufferException::class)
    override fun onBytesMessage(msg: WsCommonMessage) {
        super.onBytesMessage(msg)
    }
}
