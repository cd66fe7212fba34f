/*
 * Declares the status callback that reports the result of initialization.
 */
package vn.seldador.vtkaralib.player

fun interface OnInitializeCallback {
    fun onInitialized(status: Status)

    enum class Status { CONNECT_SUCCESS, CONNECT_FAILED, CONNECT_CANCEL }
}
