/*
 * Checks how remote config is fetched and served under different server configs, with each class
 * under its own resource qualifier. A fetch the game asks for sends OnRemoteConfigFetched and runs
 * the registered callbacks, while Plankton's own fetch at the start stays silent. Values are
 * looked up in a fixed order of sources, experiment name and variant become Firebase user
 * properties, and the value is stored so the next start serves it before fetching. Unconfigured,
 * failing and malformed configs all fall back to the default the caller passes.
 */
package io.zentetia.plankton

import com.google.firebase.analytics.FirebaseAnalytics
import com.tenjin.android.TenjinSDK
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.callback.VoidCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest : GameTest() {

    @Test
    fun fetchedConfigOfThisGameIsServedAndKept() {
        // settle(500) lets Plankton's own start fetch finish before the check.
        settle(500)
        // Plankton's own fetch at the start does not tell the game.
        assertEquals(emptyList<String>(), messages("OnRemoteConfigFetched"))
        val remoteConfig = Plankton().remoteConfig
        var callbacks = 0
        // The callback counts its completions, and the single fetch the game asks for must fire it
        // once.
        remoteConfig.registerForRemoteConfig(object : VoidCallback {
            override fun onComplete() { callbacks++ }
        })
        // A zero minimum interval lets this fetch reach the server even though the start has just
        // fetched.
        remoteConfig.setRemoteConfigMinimumFetchInterval(0)
        remoteConfig.fetchRemoteConfig()
        settle { messages("OnRemoteConfigFetched").isNotEmpty() }
        assertEquals(1, callbacks)
        assertEquals(1, messages("OnRemoteConfigFetched").size)

        // The game's experiment, then its defaults, then the game's own default.
        assertEquals("normal", remoteConfig.getRemoteConfigValue("difficulty", "easy"))
        // reward_multiplier comes from the experiment, so the caller's 1 is ignored.
        assertEquals("2", remoteConfig.getRemoteConfigValue("reward_multiplier", "1"))
        // lives comes from the game's defaults.
        assertEquals("5", remoteConfig.getRemoteConfigValue("lives", "1"))
        // boss is in neither source, so the caller's none comes back.
        assertEquals("none", remoteConfig.getRemoteConfigValue("boss", "none"))
        val properties = FirebaseAnalytics.getInstance(PlanktonApplication.instance).userProperties
        assertEquals("bigger_rewards", properties["plankton_experiment_name"])
        assertEquals("b", properties["plankton_experiment_variant"])
        // The next start serves it before fetching.
        assertEquals("normal", restart().remoteConfig().getRemoteConfigValue("difficulty", "easy"))
    }
}

/** A game with no trackers configured and no entry in remote config. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc005")
class UnconfiguredGameTest : GameTest() {
    @Test
    fun onlyFirebaseTracksWithoutTrackerConfig() {
        val analytics = Plankton().analytics
        settle { preferences().contains("DeviceId") }
        // Without tracker config only firebase is among the trackers, and Tenjin never connects.
        assertEquals(setOf("firebase"), analytics.trackers.keys)
        assertFalse(TenjinSDK.getInstance(PlanktonApplication.instance, "").connected)
    }

    @Test
    fun gameDefaultsServeWithoutAnEntryForThisGame() {
        val remoteConfig = Plankton().remoteConfig
        // Without an entry for this game the fetch still succeeds, the caller's default is served,
        // and no experiment property is set.
        remoteConfig.fetchRemoteConfig()
        settle { messages("OnRemoteConfigFetched").isNotEmpty() }
        assertEquals("easy", remoteConfig.getRemoteConfigValue("difficulty", "easy"))
        assertFalse(FirebaseAnalytics.getInstance(PlanktonApplication.instance).userProperties.containsKey("plankton_experiment_name"))
    }
}

/** Remote config that cannot be read. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc006")
class RemoteConfigFailureTest : GameTest() {
    @Test
    fun aFailedFetchTellsTheGame() {
        val remoteConfig = Plankton().remoteConfig
        remoteConfig.fetchRemoteConfig()
        settle { messages("OnRemoteConfigFetchFailed").isNotEmpty() }
        // The failure message carries an empty argument, and no fetched message follows it.
        assertEquals(listOf(""), messages("OnRemoteConfigFetchFailed"))
        assertTrue(messages("OnRemoteConfigFetched").isEmpty())
        // After the failed fetch, the caller's default is served.
        assertEquals("easy", remoteConfig.getRemoteConfigValue("difficulty", "easy"))
    }
}

/** This game's entry in remote config cannot be read. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc009")
class MalformedGameConfigTest : GameTest() {
    @Test
    fun gameDefaultsServe() {
        val remoteConfig = Plankton().remoteConfig
        remoteConfig.fetchRemoteConfig()
        // Even with an unreadable entry the fetch reports success, and reads fall back to the
        // caller's default.
        settle { messages("OnRemoteConfigFetched").isNotEmpty() }
        assertEquals("easy", remoteConfig.getRemoteConfigValue("difficulty", "easy"))
    }
}
