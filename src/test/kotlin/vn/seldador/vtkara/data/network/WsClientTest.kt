package vn.seldador.vtkara.data.network

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.home.HomeActivity
import vn.seldador.vtkara.ui.home.HomeFragment
import vn.seldador.vtkara.ui.home.HomeSoloFragment
import vn.seldador.vtkara.ui.home.adapters.SoloFragmentAdapter

@RunWith(RobolectricTestRunner::class)
class WsClientTest {

    @Test
    fun theSessionFetchesTheConfigLogsInAndFillsTheHomeLists() {
        val server = StandInServer().start()
        System.setProperty("vtkara.config.url", server.configUrl)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        VTKaraDelegate.setApplicationContext(host)
        VTKaraDelegate.setParams("example-token", "", "Tester")
        VTKaraDelegate.start(host)
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val homeFragment = home.supportFragmentManager.findFragmentById(R.id.fl_main) as HomeFragment
        val solo = homeFragment.childFragmentManager.fragments.filterIsInstance<HomeSoloFragment>().first()
        val adapter = solo.mBinding.rvCategories.adapter as SoloFragmentAdapter
        val deadline = System.currentTimeMillis() + 20_000
        while (adapter.itemCount <= 7 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
        }
        try {
            assertEquals(listOf("hearts", "stars", "confetti").map { "${server.base}/media/gif/$it.gif" }, WsClient.LIST_GIF)
            assertTrue(WsClient.isConnected() && User.isLogin)
            assertEquals("Tester", User.displayName)
            assertEquals("${server.base}/upload/file", WsClient.URL_UPLOAD)
            // the stand-in's 6 beats are suggested; its 6 newest solo recordings fill 3 rows after the 7 sections
            assertEquals(6, adapter.mSongAdapter.itemCount)
            assertEquals(7 + 3, adapter.itemCount)
        } finally {
            VTKaraDelegate.exit()
            server.stop()
        }
    }
}
