/*
 * Checks that ad and remote config calls which need a missing SDK return quietly and answer the
 * game, while a config read and a setter still return.
 */
package io.zentetia.plankton

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A game built without Firebase ktx and Google Mobile Ads' MobileAds (this test's class path leaves them out). */
@RunWith(RobolectricTestRunner::class)
class GuardTest : GameTest() {

    @Test
    fun callsNeedingAMissingSdkDoNothingAndTellTheGame() {
        // The game's activity is up and the start has settled before any call is made.
        Robolectric.buildActivity(Activity::class.java).setup()
        settle(300)
        val plankton = Plankton()
        assertEquals(listOf("OnAdFailedToShow(Banner)"), play { plankton.ad.showBannerAd() })
        assertEquals(listOf("OnAdFailedToLoad(Interstitial)"), play { plankton.ad.loadInterstitialAd() })
        assertEquals(listOf("OnRemoteConfigFetchFailed()"), play { plankton.remoteConfig.fetchRemoteConfig() })
        // Without the SDK the read yields an empty string, not the default the game passed in.
        assertEquals("", plankton.remoteConfig.getRemoteConfigValue("difficulty", "easy"))
        // Setting the fetch interval sends the game no message at all.
        assertEquals(emptyList<String>(), play { plankton.remoteConfig.setRemoteConfigMinimumFetchInterval(0) })
    }
}
