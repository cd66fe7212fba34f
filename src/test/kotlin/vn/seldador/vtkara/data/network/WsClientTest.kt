package vn.seldador.vtkara.data.network

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.seldador.vtkara.R
import vn.seldador.vtkara.StandInSession
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.home.HomeFragment
import vn.seldador.vtkara.ui.home.HomeSoloFragment
import vn.seldador.vtkara.ui.home.adapters.SoloFragmentAdapter

@RunWith(RobolectricTestRunner::class)
class WsClientTest {

    @Test
    fun theSessionFetchesTheConfigLogsInAndFillsTheHomeLists() = StandInSession().use { session ->
        val homeFragment = session.home.supportFragmentManager.findFragmentById(R.id.fl_main) as HomeFragment
        val solo = homeFragment.childFragmentManager.fragments.filterIsInstance<HomeSoloFragment>().first()
        val adapter = solo.mBinding.rvCategories.adapter as SoloFragmentAdapter
        // The lists fill after login; more than 7 items means rows past the 7 fixed sections have
        // arrived, so the counts below are read once the data is in.
        session.idleUntil { adapter.itemCount > 7 }
        val base = session.server.base
        assertEquals(listOf("hearts", "stars", "confetti").map { "$base/media/gif/$it.gif" }, WsClient.LIST_GIF)
        assertEquals("Tester", User.displayName)
        assertEquals("$base/upload/file", WsClient.URL_UPLOAD)
        // the stand-in's 6 beats are suggested; its 6 newest solo recordings fill 3 rows after the 7 sections
        assertEquals(6, adapter.mSongAdapter.itemCount)
        assertEquals(7 + 3, adapter.itemCount)
    }

    @Test
    fun aConfigFetchThatFailsIsTriedAgain() = StandInSession().use { session ->
        WsClient.disconnect()
        // The stand-in answers 404 with an empty body there.
        System.setProperty("vtkara.config.url", "${session.server.base}/none")
        WsClient.connect()
        // About 200 ms of looper time lets the fetch from the wrong address run before the right
        // address is put back.
        repeat(10) { Thread.sleep(20); session.idle() }
        System.setProperty("vtkara.config.url", session.server.configUrl)
        // Login can only be reached by a later fetch that reads the restored address, so reaching
        // it shows the failed fetch was tried again.
        session.idleUntil { WsClient.isConnected() && User.isLogin }
    }
}
