/*
 * Gives React Native a new NativeCommonsModule on each createNativeModules call and no view
 * managers; a host must list this package for JavaScript to reach NativeCommons.
 */
package com.ellatro

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class NativeCommonsPackage : ReactPackage {

  override fun createNativeModules(reactContext: ReactApplicationContext):
      List<NativeModule> {
    return listOf(NativeCommonsModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext):
      List<ViewManager<*, *>> {
    return emptyList<ViewManager<*, *>>()
  }
}
