package vn.seldador.vtkara

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.widget.LoginRequireDialog

@RunWith(RobolectricTestRunner::class)
class VTKaraDelegateTest {

    @Test
    fun aLoggedOutUserIsSentToTheHostAndSetProfileInfoLogsInAgain() = StandInSession().use { s ->
        val asked = ArrayList<FragmentActivity>()
        VTKaraDelegate.setCallback(object : VTKaraCallback {
            override fun vtKaraOnLogin(activity: FragmentActivity) {
                asked.add(activity)
            }
        })
        VTKaraDelegate.exit()
        // Cancel answers the caller's error callback; login hands the activity to the host.
        var cancelled = 0
        for (button in listOf(R.id.bt_negative, R.id.bt_positive)) {
            assertFalse(VTKaraDelegate.checkLogin(s.home) { cancelled++ })
            s.idle()
            val dialog = s.home.supportFragmentManager.fragments.filterIsInstance<LoginRequireDialog>().single()
            dialog.requireDialog().findViewById<View>(button).tap()
            s.idle()
        }
        assertEquals(1, cancelled)
        assertEquals(listOf<FragmentActivity>(s.home), asked)

        VTKaraDelegate.setProfileInfo("example-token", "", "Renamed")
        s.idleUntil { WsClient.isConnected() && User.isLogin }
        assertEquals("Renamed", User.displayName)
        assertEquals("Renamed", s.home.getSharedPreferences("VTKaraAndroid", Context.MODE_PRIVATE).getString("displayName", ""))

        // The lifecycle's connect and setProfileInfo's own may both log in: a late second reply with this name (1 run in
        // ~40) is let land here, before the next change, which it would otherwise undo.
        repeat(50) { Thread.sleep(20); s.idle() }
        // While connected: a new name, then another token, take the new user.
        VTKaraDelegate.setProfileInfo("example-token", "", "Renamed again")
        s.idleUntil { User.isLogin && User.displayName == "Renamed again" }
        VTKaraDelegate.setProfileInfo("another-token", "", "Another")
        s.idleUntil { User.isLogin && User.displayName == "Another" }
        assertNotEquals(6, User.dbId)
    }

    @Test
    fun paramsSetAfterTheStartLogTheirUserInOnTheNextConnect() = StandInSession().use { s ->
        VTKaraDelegate.setParams("another-token", "", "Another")
        // What the app's going to the background and back does.
        WsClient.disconnect()
        WsClient.connect()
        s.idleUntil { WsClient.isConnected() && User.isLogin && User.dbId != 6 }
    }
}
