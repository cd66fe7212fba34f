package vn.seldador.vtkara.util.permission

import android.app.Activity
import android.os.Bundle
import androidx.core.app.ActivityCompat

/**
 * A see-through activity that only shows the system's permission request and hands the answer to
 * the listener of the TedPermission check that started it.
 */
class TedPermissionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        if (savedInstanceState == null) {
            val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray()
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val denied = TedPermission.deniedPermissions(this, intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray())
        finish()
        overridePendingTransition(0, 0)
        // Taken before the call, so a listener that checks again at once registers itself anew.
        val listener = sListener
        sListener = null
        if (denied.isEmpty()) listener?.onPermissionGranted() else listener?.onPermissionDenied(denied)
    }

    companion object {
        const val EXTRA_PERMISSIONS = "permissions"
        private const val REQUEST_CODE = 10
        internal var sListener: PermissionListener? = null
    }
}
