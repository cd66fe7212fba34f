/*
 * Host hook: VTKaraDelegate calls vtKaraOnLogin with the activity when the user chooses login.
 */
package vn.seldador.vtkara

import androidx.fragment.app.FragmentActivity

interface VTKaraCallback {
    fun vtKaraOnLogin(activity: FragmentActivity)
}
