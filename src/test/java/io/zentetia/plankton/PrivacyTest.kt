/*
 * Checks what isGdprConsentRequired answers for different server timezones and network failures,
 * and that a consent choice reaches AppLovin. nextStartAnswer restarts the SDK, initializes its
 * core and waits on the test server's request counters before reading the answer.
 * answerFromAmerica puts the timezone back after each test, so the next test starts outside
 * Europe.
 */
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

    /** The answer of the SDK's next start, once its connectivity and [regionRequests] region requests are done. */
    private fun nextStartAnswer(regionRequests: Int = 1): String {
        // These are the counts the server must reach: one more connectivity check and
        // regionRequests more region requests, for example 11 when the request and all its retries
        // fail.
        val checks = server.getRequestCount("/generate_204") + 1
        val regions = server.getRequestCount("/json") + regionRequests
        val sdk = restart()
        sdk.planktonCoreManager().initialize()
        // Waiting on exact counts ties the answer to this start's requests rather than to an
        // earlier start's.
        settle { server.getRequestCount("/generate_204") == checks && server.getRequestCount("/json") == regions }
        settle(300)
        return sdk.privacy().isGdprConsentRequired()
    }

    @Test
    fun consentIsNotRequiredOutsideEuropeAndReachesAppLovin() {
        val privacy = Plankton().privacy
        // The first answer comes from this start's region fetch, so the read waits until it is no
        // longer Unknown.
        settle { privacy.isGdprConsentRequired() != "Unknown" }
        assertEquals("NotRequired", privacy.isGdprConsentRequired())

        privacy.setGdprConsent(true)
        // setGdprConsent passes the player's choice on to AppLovin's privacy settings.
        assertTrue(AppLovinPrivacySettings.hasUserConsent(PlanktonApplication.instance))
    }

    @Test
    fun consentIsUnknownWhileTheRegionIsFetchedThenRequiredInEurope() {
        // settle(500) lets the earlier start's work finish before the timezone changes.
        settle(500)
        server.setTimezone("Europe/Berlin")
        val requests = TestScheduler()
        // Routing the io scheduler to a TestScheduler holds the region request, so the answer can
        // be read before the request runs.
        RxJavaPlugins.setIoSchedulerHandler { requests }
        val sdk = restart()
        sdk.planktonCoreManager().initialize()
        assertEquals("Unknown", sdk.privacy().isGdprConsentRequired())

        // Running the held work completes the fetch with the Berlin timezone.
        requests.triggerActions()
        assertEquals("Required", sdk.privacy().isGdprConsentRequired())
    }

    @Test
    fun consentIsRequiredOnTheEeaAtlanticIslandsAndWhenTheRegionIsUnknown() {
        settle(500)
        server.setTimezone("Atlantic/Azores")
        assertEquals("Required", nextStartAnswer())

        // ipinfo answers with no timezone.
        server.setTimezone("")
        assertEquals("Required", nextStartAnswer())
    }

    @Test
    fun consentIsRequiredOfflineAndWhenTheRegionCannotBeFetched() {
        settle(500)
        // Failing the single connectivity check makes this start run without the network.
        server.failNext("/generate_204", 1)
        assertEquals("Required", nextStartAnswer())

        // The first request and its ten retries fail.
        server.failNext("/json", 11)
        assertEquals("Required", nextStartAnswer(regionRequests = 11))
    }
}
