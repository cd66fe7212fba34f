package vn.seldador.vtkara.databinding

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.seldador.vtkara.R
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_ViettelKaraoke)
        // A <fragment> tag needs its host's FragmentManager: a plain frame stands in for it here.
        val inflater = LayoutInflater.from(context).cloneInContext(context)
        inflater.factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
                if (name == "fragment") FrameLayout(context, attrs) else null

            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
                onCreateView(null, name, context, attrs)
        }

        // Binding classes are found by their layout's name; those still left out of the build are skipped.
        val failures = mutableListOf<String>()
        val inflated = R.layout::class.java.fields.mapNotNull { layout ->
            val name = layout.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding"
            val binding = try {
                Class.forName("vn.seldador.vtkara.databinding.$name")
            } catch (e: ClassNotFoundException) {
                return@mapNotNull null
            }
            try {
                binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            } catch (e: InvocationTargetException) {
                failures += "$name: ${e.cause}"
            }
            name
        }

        assertEquals(emptyList<String>(), failures)
        // every binding class of the build was reached through its layout
        val built = javaClass.classLoader!!.getResources("vn/seldador/vtkara/databinding").toList()
            .flatMap { File(it.toURI()).list().orEmpty().toList() }
            .filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.toSortedSet()
        assertEquals(built, inflated.toSortedSet())
    }
}
