/*
 * Checks that the module from NativeCommonsPackage resolves multiply's promise with the signed
 * product.
 */
package com.ellatro

import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeCommonsModuleTest {

    @Test
    fun multiplyResolvesThePromiseWithTheProduct() {
        val module = NativeCommonsPackage().createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication()))
            .single() as NativeCommonsModule
        val resolved = ArrayList<Any?>()
        // A rejection adds a marker, so the list shows whether the promise was rejected.
        module.multiply(6, -7, PromiseImpl({ resolved.add(it[0]) }, { resolved.add("rejected") }))
        // A single entry of -42 means the promise resolved once and was never rejected.
        assertEquals(listOf<Any?>(-42), resolved)
    }
}
