package io.zentetia.plankton

import android.app.Activity
import dagger.hilt.android.EntryPointAccessors
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.PlanktonInitProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : GameTest() {

    @Test
    fun appStartStartsPlanktonAndGivesTheGameItsServices() {
        Robolectric.buildActivity(Activity::class.java).setup()
        val core = EntryPointAccessors.fromApplication(
            PlanktonApplication.instance, PlanktonInitProvider.InitProviderEntryPoint::class.java
        ).planktonCoreManager()
        settle { core.isInitialized }
        assertTrue(core.isInitialized)

        val plankton = Plankton()
        listOf(plankton.ad, plankton.analytics, plankton.remoteConfig, plankton.playServices,
            plankton.rateApp, plankton.sharing, plankton.privacy, plankton.billing).forEach { assertNotNull(it) }
    }
}
