/*
 * Checks that VTKaraDelegate.start, called from an ordinary host activity, asks for HomeActivity,
 * and that the home screen it opens lands on page 1 in both the pager and the tab bar.
 */
package vn.seldador.vtkara.ui.home

import android.app.Activity
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun startOpensHomeOnTheSoloPage() {
        // start() adds no FLAG_ACTIVITY_NEW_TASK, so the host calls it from one of its activities.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The delegate is given the host as its context before start is called.
        VTKaraDelegate.setApplicationContext(host)
        VTKaraDelegate.start(host)
        // Robolectric records the start instead of launching it; the recorded intent is read back
        // here and reused at 121.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // Flushing the main looper lets the fragment transactions and the pager's first layout
        // settle before the page is read.
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentById(R.id.fl_main) as HomeFragment
        // The pager and the tab bar are checked separately, as both must agree on position 1.
        assertEquals(1, home.requireView().findViewById<ViewPager2>(R.id.vp_home).currentItem)
        assertEquals(1, home.requireView().findViewById<TabLayout>(R.id.tl_home).selectedTabPosition)
    }
}
