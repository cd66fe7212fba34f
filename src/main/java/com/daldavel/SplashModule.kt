/*
 * Exposes a "Splash" React Native module that lays a full-screen splash view over an activity and
 * lets JavaScript hide or re-show it. initSplash must run first: it adds a SplashView with the id
 * R.id.splash_layout_id. hide and show later find the view by that id on the current activity and
 * switch its visibility on the UI thread.
 */
package com.daldavel

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil

class SplashModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "Splash"
  }

  @ReactMethod
  fun hide(duration: Float) {
    // Bridge methods may run off the main thread, so the view lookup and visibility change are
    // posted to the UI thread.
    UiThreadUtil.runOnUiThread(Runnable {
      val TAG = "Splash"
      Log.e(TAG, R.id.splash_layout_id.toString())
      val currentActivity: Activity? = reactApplicationContext.currentActivity
      // With no current activity, or before initSplash has added the view, the ?. chain turns the
      // call into a no-op.
      val llSplash = currentActivity?.findViewById<ConstraintLayout>(R.id.splash_layout_id)
      llSplash?.visibility = View.GONE
    })
  }

  @ReactMethod
  fun show(duration: Float) {
    UiThreadUtil.runOnUiThread(Runnable {
      val currentActivity: Activity? = reactApplicationContext.currentActivity
      val llSplash = currentActivity?.findViewById<ConstraintLayout>(R.id.splash_layout_id)
      llSplash?.visibility = View.VISIBLE
    })
  }

  companion object {
    /**
     * This flag is shared by the whole process: after the first initSplash call, every later call
     * returns early, even for another activity.
     */
    private var mInitialized: Boolean = false;

    fun initSplash(activity: Activity) {
      initSplash(activity, null);
    }

    fun initSplash(activity: Activity, layoutResId: Int?) {
      if (mInitialized) {
        return
      }
      mInitialized = true;

      val context = activity.applicationContext
      // The view is built from the application context, not the activity itself.
      val splashView: SplashView = SplashView(context)
      if (layoutResId != null) {
        splashView.setLayout(layoutResId)
      } else {
        splashView.setLayout(R.layout.activity_splash)
      }

      val params = LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT,
      )

      // hide and show search for this id, so without it they would find nothing.
      splashView.id = R.id.splash_layout_id;

      splashView.visibility = View.VISIBLE;

      // addContentView layers the splash over the activity's existing content instead of replacing
      // it.
      activity.addContentView(splashView, params);
    }
  }
}
