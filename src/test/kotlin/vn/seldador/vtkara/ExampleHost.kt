package vn.seldador.vtkara

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.daldavel.SplashModule
import com.daldavel.SplashPackage
import com.ellatro.NativeCommonsModule
import com.ellatro.NativeCommonsPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import vn.seldador.vtkara.ui.home.HomeActivity
import vn.seldador.vtkara.ui.home.HomeFragment
import vn.seldador.vtkara.ui.home.HomeDuetFragment
import vn.seldador.vtkara.ui.home.HomeSoloFragment

/**
 * An example host: what the React Native app does for this module, and no more, run under Robolectric against the
 * stand-in server (stubs/server). It prints what the module then shows. Not a test (surefire does not pick it up);
 * run it with: mvn -B test -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h8000dp")
class ExampleHost {

    @Test
    fun run() {
        val server = StandInServer().start()
        println("stand-in server: ${server.base}")
        System.setProperty("vtkara.config.url", server.configUrl)
        // In an app, lifecycle-process's start-up provider does this (no manifest merger runs here)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // The React Native side: the two packages' modules as a React Native host creates them
        val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val modules = (SplashPackage().createNativeModules(reactContext) + NativeCommonsPackage().createNativeModules(reactContext))
        reactContext.onHostResume(host)
        println("native modules: ${modules.joinToString { it.name }}")
        SplashModule.initSplash(host)
        val splash = modules.filterIsInstance<SplashModule>().first()
        splash.show(0f)
        idle()
        println("Splash.show: splash view visible = ${host.findViewById<View>(com.daldavel.R.id.splash_layout_id)?.visibility == View.VISIBLE}")
        splash.hide(0f)
        idle()
        println("Splash.hide: splash view visible = ${host.findViewById<View>(com.daldavel.R.id.splash_layout_id)?.visibility == View.VISIBLE}")
        modules.filterIsInstance<NativeCommonsModule>().first().multiply(6, 7, PrintingPromise("NativeCommons.multiply(6, 7)"))

        // The module's start, as the host calls it
        VTKaraDelegate.setApplicationContext(host)
        VTKaraDelegate.setParams("example-token", "${server.base}/media/img/host.png", "Example Host")
        VTKaraDelegate.setCallback(object : VTKaraCallback {
            override fun vtKaraOnLogin(activity: FragmentActivity) {
                println("host: the module asks the host to log in")
            }
        })
        VTKaraDelegate.start(host)
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val homeFragment = home.supportFragmentManager.findFragmentById(R.id.fl_main) as HomeFragment
        val solo = homeFragment.childFragmentManager.fragments.filterIsInstance<HomeSoloFragment>().first()
        val duet = homeFragment.childFragmentManager.fragments.filterIsInstance<HomeDuetFragment>().first()
        val deadline = System.currentTimeMillis() + 20_000
        // the home data has come when both tabs hold rows of newest recordings after their 7 sections
        while ((solo.mBinding.rvCategories.adapter!!.itemCount <= 7 || duet.mBinding.rvCategories.adapter!!.itemCount <= 7) &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        idle()

        val tabs = homeFragment.mBinding.tlHome
        println("home screen tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabText(tabs, it) } +
            " (selected: ${tabText(tabs, tabs.selectedTabPosition)})")
        for ((name, list) in listOf(tabText(tabs, 1) to solo.mBinding.rvCategories, tabText(tabs, 2) to duet.mBinding.rvCategories)) {
            println("$name tab:")
            for (i in 0 until list.childCount) {
                println(describe(list.getChildAt(i)))
            }
        }
        home.finish()
        VTKaraDelegate.exit()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)

    private fun tabText(tabs: TabLayout, i: Int) = tabs.getTabAt(i)?.text.toString()

    /** A row of a tab: its section title, then the songs (with their singer) and users that it shows. */
    private fun describe(row: View): String {
        var title = ""
        var singer = ""
        val names = ArrayList<String>()
        for ((id, text) in texts(row)) {
            when {
                id == "tv_title" -> title = "$text: "
                id == "tv_singerName" -> singer = " ($text)"
                id == "tv_name" || id == "tv_songName" -> names.add(text + singer).also { singer = "" }
                id.startsWith("tv_singer_") -> names.add(id.removePrefix("tv_singer_").removeSuffix("_name") + " " + text)
                id == "img_genre_avatar" -> names.add("a genre's picture")
            }
        }
        names.sortBy { name -> listOf("gold", "silver", "bronze").indexOfFirst { name.startsWith("$it ") } }
        return (if (title.isEmpty()) "    " else "  $title") + names.joinToString(", ")
    }

    /** The texts that a view shows (and the genres' pictures), with the id names of their views, in the order of the views. */
    private fun texts(view: View): List<Pair<String, String>> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView && view.id != View.NO_ID -> listOf(view.resources.getResourceEntryName(view.id) to view.text.toString().trim())
        view.id == R.id.img_genre_avatar -> listOf("img_genre_avatar" to "")
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** A Promise as React Native hands one to a module method; it prints how it is settled. */
    private class PrintingPromise(val call: String) : Promise {
        override fun resolve(value: Any?) = println("$call resolved: $value")
        override fun reject(code: String?, message: String?) = println("$call rejected: $code $message")
        override fun reject(code: String?, throwable: Throwable?) = println("$call rejected: $code $throwable")
        override fun reject(code: String?, message: String?, throwable: Throwable?) = println("$call rejected: $code $message $throwable")
        override fun reject(throwable: Throwable?) = println("$call rejected: $throwable")
        override fun reject(throwable: Throwable?, userInfo: WritableMap?) = println("$call rejected: $throwable")
        override fun reject(code: String?, userInfo: WritableMap) = println("$call rejected: $code")
        override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) = println("$call rejected: $code $throwable")
        override fun reject(code: String?, message: String?, userInfo: WritableMap) = println("$call rejected: $code $message")
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) = println("$call rejected: $code $message $throwable")
        @Deprecated("as React Native's own")
        override fun reject(message: String) = println("$call rejected: $message")
    }
}
