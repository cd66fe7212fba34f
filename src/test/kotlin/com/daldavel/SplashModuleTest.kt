/*
 * Checks under Robolectric that the splash view which initSplash adds to an activity is visible,
 * is gone after hide and is visible again after show.
 */
package com.daldavel

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashModuleTest {

    @Test
    fun hideAndShowTheSplashThatInitSplashDressedTheActivityWith() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // The activity is made the context's resumed host before the module is created or called.
        reactContext.onHostResume(activity)
        val splash = SplashPackage().createNativeModules(reactContext).single() as SplashModule
        SplashModule.initSplash(activity)
        val view = activity.findViewById<View>(R.id.splash_layout_id)
        assertEquals(View.VISIBLE, view.visibility)
        splash.hide(0f)
        // Runs what is queued on the main looper before checking, since the change may be posted
        // there rather than made at once.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view.visibility)
        splash.show(0f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, view.visibility)
    }
}
