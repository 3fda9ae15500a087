/*
 * Tests Plankton's analytics against the example game's tracker config. Events reach only the
 * trackers named in a comma-separated list, user properties and session parameters reach Firebase,
 * and only configured trackers whose classes exist can join. ProbeTracker records each event and
 * purchase. Putting it straight into analytics.trackers under "probe" makes it addressable by that
 * name. Firebase output is read back from FirebaseAnalytics' recorded events and user properties.
 */
package io.zentetia.plankton

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.tenjin.android.TenjinSDK
import io.zentetia.plankton.analytics.AnalyticsProvider
import io.zentetia.plankton.billing.PurchaseInfo
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.data.TrackerConfig
import java.io.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tracker that keeps what it gets. */
class ProbeTracker(override val name: String = "Probe", override val dependencies: List<String> = emptyList()) : AnalyticsProvider {
    /**
     * Each logged event with its parameters, in arrival order.
     */
    val events = mutableListOf<Pair<String, Map<String, Serializable?>>>()
    val purchases = mutableListOf<PurchaseInfo>()
    override val isAvailable = true
    /**
     * Initialization completes at once, so a probe never keeps others waiting.
     */
    override fun initialize(config: TrackerConfig?, doneCallback: VoidCallback) = doneCallback.onComplete()
    override fun logEvent(eventName: String, params: Map<String, Serializable?>) { events += eventName to params }
    override fun onPurchase(purchaseInfo: PurchaseInfo) { purchases += purchaseInfo }
}

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest : GameTest() {
    /**
     * A getter, so each read asks FirebaseAnalytics for its instance again.
     */
    private val firebase get() = FirebaseAnalytics.getInstance(PlanktonApplication.instance)

    /**
     * Takes the latest event of that name, so a test that logs the same name twice reads the
     * newest.
     */
    private fun firebaseEvent(name: String): Bundle? = firebase.events.lastOrNull { it.first == name }?.second

    @Test
    fun eventsGoToTheNamedTrackersAndUserPropertiesToAll() {
        val analytics = Plankton().analytics
        val probe = ProbeTracker().also { analytics.trackers["probe"] = it }

        // Spaces around the names are accepted and the unknown "nosuch" is skipped without
        // failing. In Firebase the JSON 3 arrives as the Int 3 and 2.5 as a Double.
        analytics.logEvent("firebase, probe,nosuch", "level_start", """{"level": 3, "score": 2.5, "session_number": 2}""")
        assertEquals(3, firebaseEvent("level_start")!!.get("level"))
        assertEquals(2.5, firebaseEvent("level_start")!!.get("score"))
        assertEquals("level_start", probe.events.single().first)

        analytics.setUserProperty("player_type", "whale")
        assertEquals("whale", firebase.userProperties["player_type"])
        // The first session, and when the game was first opened.
        assertTrue(firebase.events.any { it.first == "plankton_first_session_42" })
        assertTrue(firebase.userProperties.containsKey("plankton_first_open_ts"))
    }

    @Test
    fun sessionParamsBecomeTheDefaultsOfInternalEvents() {
        val analytics = Plankton().analytics
        // The final true asks for session defaults, but before any session_start there are none to
        // add.
        analytics.logEvent("firebase", "menu_open", """{"screen": "shop"}""", true)
        assertNull(firebaseEvent("menu_open")!!.get("session_number"))

        // session_start's parameters become the defaults for later events logged with true, like
        // the second menu_open.
        analytics.logEvent("firebase", "session_start", """{"session_number": 4, "current_mode": "arcade"}""")
        analytics.logEvent("firebase", "menu_open", """{"screen": "shop"}""", true)
        analytics.logEvent("firebase", "level_end", """{"level": 1}""")
        assertEquals(4, firebaseEvent("menu_open")!!.get("session_number"))
        assertEquals("arcade", firebaseEvent("menu_open")!!.get("current_mode"))
        // level_end, logged without the flag, gets no session parameters.
        assertNull(firebaseEvent("level_end")!!.get("session_number"))
    }

    @Test
    fun trackersJoinWithTheirConfigAndClassesAndGetPurchases() {
        val analytics = Plankton().analytics
        // Waits up to 5 s until all four configured trackers have joined.
        settle { analytics.trackers.size == 4 }
        assertTrue(TenjinSDK.getInstance(PlanktonApplication.instance, "ocean-tenjin-key").connected)

        // A tracker with no config, and one with a missing dependency class, are both left out, so
        // the set of keys stays unchanged.
        analytics.addTracker(ProbeTracker("Unconfigured"))
        analytics.addTracker(ProbeTracker("Tenjin", listOf("com.tenjin.android.MissingClass")))
        assertEquals(setOf("firebase", "yandex", "tenjin", "appsflyer"), analytics.trackers.keys)

        val probe = ProbeTracker().also { analytics.trackers["probe"] = it }
        val purchase = PurchaseInfo("ocean_no_ads", "noads", 0.99, "USD")
        // The same PurchaseInfo goes to every tracker: the probe receives it, and Tenjin's last
        // recorded transaction carries its product id.
        analytics.paymentSucceed(purchase)
        assertEquals(listOf(purchase), probe.purchases)
        assertEquals("ocean_no_ads", TenjinSDK.getInstance(PlanktonApplication.instance, "").transactions.last().productId)
    }
}
