package vn.seldador.vtkara

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import proto.mykara.Mykara.PBGenreList
import stubs.server.StandInServer
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.ui.activity.login.GenreList
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.home.HomeActivity

/**
 * Test helper: the module started as its host starts it (VTKaraDelegate), against the stand-in server, with the
 * user of [token] logged in. [close] takes every activity that it opened down, so that the process lifecycle, and
 * with it the socket, starts afresh in the next test.
 */
class StandInSession(token: String = "example-token") : AutoCloseable {
    val server = StandInServer().start()
    private val mControllers = ArrayList<ActivityController<out Activity>>()
    val host: FragmentActivity
    val home: HomeActivity

    init {
        System.setProperty("vtkara.config.url", server.configUrl)
        GenreList.pbGenreListSolo = PBGenreList.getDefaultInstance() // as in a new process: its addresses name this server
        GenreList.pbGenreListParody = PBGenreList.getDefaultInstance()
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        host = open(Intent(), FragmentActivity::class.java)
        VTKaraDelegate.setApplicationContext(host)
        VTKaraDelegate.setParams(token, "", "Tester")
        VTKaraDelegate.start(host)
        home = next()
        idleUntil { WsClient.isConnected() && User.isLogin }
    }

    /** Opens the activity that the program started last, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: throw AssertionError("no activity was started")
        return open(intent, Class.forName(intent.component!!.className) as Class<T>)
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T =
        Robolectric.buildActivity(type, intent).also { mControllers.add(it) }.setup().get()

    /** Runs the main looper, while the server answers on its threads, until [done] holds. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertTrue("not reached in 20 s", done())
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)

    override fun close() {
        for (controller in mControllers.reversed()) {
            if (!controller.get().isDestroyed) controller.pause().stop().destroy()
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        VTKaraDelegate.exit()
        server.stop()
    }
}

/**
 * Taps the view as a finger does on the test's screen: the tap fails unless the view is shown with a size, whole inside
 * the window and inside its list row (each of its parents), and it shows something there (a background, text or image
 * of its own, or a text or image of a view behind it); then its click runs, and what performClick says is returned.
 */
fun View.tap(): Boolean {
    val seen = Rect()
    val name = runCatching { resources.getResourceEntryName(id) }.getOrDefault(toString())
    val whole = isShown && width > 0 && height > 0 && getGlobalVisibleRect(seen) && seen.width() == width && seen.height() == height
    assertTrue("$name is not shown whole: $width x $height, seen $seen", whole)
    val behind = ((parent as? ViewGroup)?.children ?: emptySequence()).takeWhile { it !== this }.filter { it.isShown }
        .flatMap { it.shownParts() }.filter { val r = Rect(); it.getGlobalVisibleRect(r) && Rect.intersects(seen, r) }
    assertTrue("$name draws nothing", shownParts().any { it.background != null || it.paints() } || behind.any { it.paints() })
    return performClick()
}

private fun View.shownParts(): Sequence<View> =
    sequenceOf(this) + ((this as? ViewGroup)?.children?.filter { it.isShown }?.flatMap { it.shownParts() } ?: emptySequence())

/** Whether the view paints a text, an image, or what a view of the program draws by itself. */
private fun View.paints() = this is TextView && text.isNotEmpty() || this is ImageView && drawable != null ||
    generateSequence<Class<*>>(javaClass) { it.superclass }.takeWhile { it.name.startsWith("vn.seldador.") }.any { it.declaredMethods.any { m -> m.name == "onDraw" } }
