/*
 * Uses Utils.setTabTypeFace to give the selected tab the bold typeface and put the normal typeface
 * back on the tab that loses selection; reselecting a tab changes nothing.
 */
package vn.seldador.vtkara.ui.karaoke

import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout
import vn.seldador.vtkara.util.Utils

class EditVideoFragmentTabSelectedListener(
    private val fontBold: Typeface,
    private val fontNormal: Typeface?
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        Utils.setTabTypeFace(tab!!, fontBold)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Throws if the tab is null or fontNormal was passed as null.
        Utils.setTabTypeFace(tab!!, fontNormal!!)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
