package vn.seldador.vtkara.util.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import vn.seldador.vtkara.VTKaraDelegate

/**
 * Asks the runtime permissions: TedPermission.create().setPermissionListener(l).setPermissions(...)
 * .check(). When all are granted already the listener hears so at once; otherwise
 * TedPermissionActivity asks the user and the listener gets the answer.
 */
class TedPermission private constructor() {

    private var mListener: PermissionListener? = null
    private var mPermissions: Array<out String> = emptyArray()

    fun setPermissionListener(listener: PermissionListener): TedPermission {
        mListener = listener
        return this
    }

    fun setPermissions(vararg permissions: String): TedPermission {
        mPermissions = permissions
        return this
    }

    fun check() {
        val context = VTKaraDelegate.context.get()
            ?: throw IllegalStateException("VTKaraDelegate.setApplicationContext was not called")
        val listener = mListener ?: return
        val denied = deniedPermissions(context, mPermissions)
        if (denied.isEmpty()) {
            listener.onPermissionGranted()
            return
        }
        TedPermissionActivity.sListener = listener
        context.startActivity(
            Intent(context, TedPermissionActivity::class.java)
                .putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, denied.toTypedArray())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        fun create() = TedPermission()

        internal fun deniedPermissions(context: Context, permissions: Array<out String>): MutableList<String> =
            permissions.filter {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }.toMutableList()
    }
}
