package vn.seldador.vtkara.widget

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.seldador.vtkara.R

@RunWith(RobolectricTestRunner::class)
class LoginRequireDialogTest {

    @Test
    fun eachButtonReachesItsListenerMethodAndClosesTheDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = ArrayList<String>()
        val listener = object : LoginRequireListener {
            override fun onCancel() {
                answers.add("cancel")
            }

            override fun onLogin() {
                answers.add("login")
            }
        }

        for (button in listOf(R.id.bt_negative, R.id.bt_positive)) {
            val dialog = LoginRequireDialog.newInstance()
            dialog.setLoginRequireListener(listener)
            dialog.show(activity.supportFragmentManager, "")
            shadowOf(Looper.getMainLooper()).idle()

            dialog.requireDialog().findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isAdded)
        }
        assertEquals(listOf("cancel", "login"), answers)
    }
}
