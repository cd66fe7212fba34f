/*
 * Pairs a numeric message id with its raw protobuf byte payload.
 */
package vn.seldador.vtkara.data.network

import com.google.protobuf.ByteString

data class WsCommonMessage(val id: Int, val data: ByteString)
