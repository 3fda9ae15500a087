/*
 * Checks the SDK's start against a test server that is told, before the class runs, which tracker
 * the install came from. A start signs its requests, gets a device id back from the play log, and
 * stores it with the tracker install and the player's session data in preferences; later starts
 * reuse what is stored. startAgain restarts the SDK with a TestScheduler as the computation
 * scheduler, so retry delays pass only when a test advances it.
 */
package io.zentetia.plankton

import android.app.Activity
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.zentetia.plankton.internal.PlanktonApplication
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : GameTest() {
    companion object {
        /**
         * This runs once before any test, so every start in the class hears the same install
         * source.
         */
        @JvmStatic
        @BeforeClass
        fun knowTheInstall() =
            server.setInstall(mapOf("trackerName" to "AppsFlyer", "adNetwork" to "ocean_ads", "campaignName" to "summer_sale"))
    }

    /**
     * DeviceId is stored with surrounding quotes, which are removed for the comparison; the helper
     * returns null while no id is stored.
     */
    private fun deviceId() = preferences().getString("DeviceId", null)?.removeSurrounding("\"")

    /**
     * AppInstallId must already be stored, or !! fails the test.
     */
    private fun appInstallId() = preferences().getString("AppInstallId", null)!!.removeSurrounding("\"")

    /** This app's install requests: apps of earlier tests may still be retrying theirs. */
    private fun installRequests() = server.getRequestCount("/api/tracker/install", appInstallId())

    /**
     * The first start counts as done once both the tracker install and the device id are stored.
     */
    private fun startedOnce() = settle(5000) { preferences().contains("TrackerInstall") && deviceId() != null }

    /** Starts the SDK again, as the next start of the app does, with retries waiting on [timers]. */
    private fun startAgain(timers: TestScheduler = TestScheduler()) {
        // The handler is set before restart so that the new SDK's timers run on the TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler { timers }
        val core = restart().planktonCoreManager()
        core.initialize()
        settle { core.isInitialized }
    }

    @Test
    fun appStartReadsTheGameSignsItsRequestsAndSetsUpTrackers() {
        Robolectric.buildActivity(Activity::class.java).setup()
        startedOnce()

        // The signed play log got this install a device id from the server, and it is kept.
        assertEquals(server.getDeviceId(appInstallId()), deviceId())
        assertTrue(server.getRequestCount("/open/time") > 0)
        // The install's source became user properties, and it is kept.
        val properties = FirebaseAnalytics.getInstance(PlanktonApplication.instance).userProperties
        assertEquals("ocean_ads", properties["plankton_source_network"])
        assertEquals("summer_sale", properties["plankton_source_campaign"])
        assertEquals("AppsFlyer", JSONObject(preferences().getString("TrackerInstall", null)!!).getString("trackerName"))
        // Firebase, then the trackers trackerConfigMap configures.
        assertEquals(setOf("firebase", "yandex", "tenjin", "appsflyer"), Plankton().analytics.trackers.keys)
    }

    @Test
    fun theNextStartCountsTheSessionReadsLegacyKeysAndKeepsTheInstall() {
        startedOnce()
        // The second start must not send the install again, and the count covers only this app's
        // install id.
        val requests = installRequests()
        startAgain()
        // sessionNumber counts starts, so it reads 2 after the second start.
        assertEquals(2, JSONObject(preferences().getString("PlayerInfo", null)!!).getInt("sessionNumber"))
        assertEquals(requests, installRequests())

        // An older SDK kept the session number as a string, under its own keys.
        preferences().edit().remove("PlayerInfo").putString("PlanktonSessionKey", "7")
            .putString("PlanktonCurrenciesKey", """{"gold": 30}""").commit()
        // Restarting moves the legacy values into PlayerInfo and adds this start to the session
        // count, so 7 becomes 8.
        restart().planktonCoreManager()
        val player = JSONObject(preferences().getString("PlayerInfo", null)!!)
        assertEquals(8, player.getInt("sessionNumber"))
        assertEquals(30, player.getJSONObject("currencies").getInt("gold"))
    }

    @Test
    fun aMissingKeyRefusesTheStart() {
        // With the sign key removed, getting the core manager throws the message checked below.
        settings().remove("io.zentetia.SIGN_KEY")
        val error = assertThrows(RuntimeException::class.java) { restart().planktonCoreManager() }
        assertEquals("sign or api cannot be empty", error.message)
    }

    @Test
    fun aFailedInstallRequestIsRetried() {
        startedOnce()
        // Dropping the stored install makes the next start request it again.
        preferences().edit().remove("TrackerInstall").commit()
        // Two failures and then a success make three requests in all, as checked at the end.
        server.failNext("/api/tracker/install", appInstallId(), 2)
        val requests = installRequests()
        val timers = TestScheduler()
        startAgain(timers)
        // Each settle round moves the TestScheduler 10 seconds ahead so that a waiting retry
        // fires, and this repeats until the install is stored.
        settle(5000) {
            timers.advanceTimeBy(10, TimeUnit.SECONDS)
            preferences().contains("TrackerInstall")
        }
        assertEquals(requests + 3, installRequests())
    }

    @Test
    fun theServerRefusesRequestsSignedWithAnotherKey() {
        startedOnce()
        // With DeviceId and TrackerInstall gone and the sign key swapped, the start has to ask
        // again, and the server's refusal leaves both unset.
        preferences().edit().remove("DeviceId").remove("TrackerInstall").commit()
        settings().putString("io.zentetia.SIGN_KEY", "someone-elses-key")
        val logs = server.getRequestCount("/api/play/log/new")
        startAgain()
        // The test waits for this start's play log request, then a little longer so that any
        // answer would already be stored.
        settle { server.getRequestCount("/api/play/log/new") > logs }
        settle(500)
        assertNull(deviceId())
        assertNull(preferences().getString("TrackerInstall", null))
    }
}
