/*
 * Receives text messages, id-tagged byte messages and connect or disconnect events, and
 * onBytesMessage may throw on a protobuf parse failure.
 */
package vn.seldador.vtkara.data.network

import com.google.protobuf.InvalidProtocolBufferException

interface WsEventListener {
    fun onStringMessage(msg: String)
    @Throws(InvalidProtocolBufferException::class)
    fun onBytesMessage(msg: WsCommonMessage)
    fun onConnected()
    fun onDisconnected()
}
