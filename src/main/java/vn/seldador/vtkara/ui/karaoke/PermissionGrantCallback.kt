package vn.seldador.vtkara.ui.karaoke

import vn.seldador.vtkara.util.permission.PermissionListener

class PermissionGrantCallback(
    private val callback: () -> Unit,
    private val fragment: KaraRecordFragment
) : PermissionListener {

    override fun onPermissionGranted() {
        callback.invoke()
    }

    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
        // A denial offers no mode; back leaves the screen.
    }
}
