package com.altatia.app176177.Mvvm.utils

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WacAppTest {

    @Test
    fun startsAsTheManifestsApplicationAndKeepsItsContext() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, wacApp.appContext)
    }
}
