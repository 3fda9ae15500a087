package io.zentetia.plankton

import com.applovin.sdk.AppLovinPrivacySettings
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.zentetia.plankton.internal.PlanktonApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivacyTest : GameTest() {

    @After
    fun answerFromAmerica() = server.setTimezone("America/New_York")

    /** The answer of the SDK's next start, once its region and connectivity requests are done. */
    private fun nextStartAnswer(): String {
        val sdk = restart()
        sdk.planktonCoreManager().initialize()
        settle(1000)
        return sdk.privacy().isGdprConsentRequired()
    }

    @Test
    fun consentIsNotRequiredOutsideEuropeAndReachesAppLovin() {
        val privacy = Plankton().privacy
        settle { privacy.isGdprConsentRequired() != "Unknown" }
        assertEquals("NotRequired", privacy.isGdprConsentRequired())

        privacy.setGdprConsent(true)
        assertTrue(AppLovinPrivacySettings.hasUserConsent(PlanktonApplication.instance))
    }

    @Test
    fun consentIsUnknownWhileTheRegionIsFetchedThenRequiredInEurope() {
        settle(500)
        server.setTimezone("Europe/Berlin")
        val requests = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { requests }
        val sdk = restart()
        sdk.planktonCoreManager().initialize()
        assertEquals("Unknown", sdk.privacy().isGdprConsentRequired())

        requests.triggerActions()
        assertEquals("Required", sdk.privacy().isGdprConsentRequired())
    }

    @Test
    fun consentIsRequiredOfflineAndWhenTheRegionCannotBeFetched() {
        settle(500)
        server.failNext("/generate_204", 1)
        assertEquals("Required", nextStartAnswer())

        val regionRequests = server.getRequestCount("/json")
        server.failNext("/json", 11)
        assertEquals("Required", nextStartAnswer())
        assertEquals(regionRequests + 11, server.getRequestCount("/json"))
    }
}
