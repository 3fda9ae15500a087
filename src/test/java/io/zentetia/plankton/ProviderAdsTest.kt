/*
 * Runs the same banner, interstitial and rewarded flow against each ad provider, with each test
 * class under its own resource qualifier, and compares the messages the game receives with the
 * expected lists. ProviderAdsTest holds the flow and a probe tracker that records ad reports into
 * reports. Subclasses pass the network name that showed puts into OnAdShowed, and override
 * playBanner, loadRewarded and afterAds where their provider reports differently. FailedAdsTest
 * and SomeAdTypesTest stand alone, for ad units that fail and for games that leave some formats
 * out.
 */
package io.zentetia.plankton

import android.app.Activity
import com.google.firebase.analytics.FirebaseAnalytics
import io.zentetia.plankton.analytics.AnalyticsProvider
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.data.AdAction
import io.zentetia.plankton.internal.data.TrackerConfig
import java.io.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The game's banner, interstitial and rewarded ads through the provider its plankton_config names. */
abstract class ProviderAdsTest(private val network: String) : GameTest() {
    /** What the ads report to the trackers. */
    val reports = mutableListOf<String>()

    /**
     * Fails unless the messages play collects while action runs equal expected exactly and in the
     * same order.
     */
    fun <T> expect(expected: List<String>, action: () -> T) = assertEquals(expected, play { action() })

    /**
     * Builds the JSON the game expects in OnAdShowed; for example, showed("Banner") in
     * AppLovinAdsTest gives {"format":"banner","network":"AppLovin"}.
     */
    fun showed(format: String) = """OnAdShowed({"format":"${format.lowercase()}","network":"$network"})"""

    /**
     * By default, showing a banner both loads and shows it, so two messages arrive.
     */
    open fun playBanner(ad: io.zentetia.plankton.ads.PlanktonAd) = expect(listOf("OnAdLoaded(Banner)", showed("Banner"))) { ad.showBannerAd() }

    /**
     * These are the messages expected from loadRewardedAd; IronSourceAdsTest overrides it to
     * expect none.
     */
    open val loadRewarded = listOf("OnAdLoaded(Rewarded)")

    @Test
    fun adsLoadShowAndHide() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        settle(300)
        val plankton = Plankton()
        // The probe is added to analytics' trackers so that ad reports reach it; it ignores setup
        // and events and records the three ad report kinds as text.
        plankton.analytics.trackers["probe"] = object : AnalyticsProvider {
            override val name = "Probe"
            override val dependencies = emptyList<String>()
            override val isAvailable = true
            override fun initialize(config: TrackerConfig?, doneCallback: VoidCallback) {}
            override fun logEvent(eventName: String, params: Map<String, Serializable?>) {}
            override fun adsStarted(adType: String, placement: String, isStarted: Boolean) { reports += "started $adType $placement $isStarted" }
            override fun adsWatch(adType: String, placement: String, result: AdAction) { reports += "watch $adType $placement $result" }
            override fun adsAvailable(adType: String, placement: String, isLoaded: Boolean) { reports += "available $adType $placement $isLoaded" }
        }
        val ad = plankton.ad

        playBanner(ad)
        assertTrue(bannerShown(activity))
        // The messages hiding sends are not checked, only whether the banner is still shown.
        play { ad.hideBannerAd() }
        assertFalse(bannerShown(activity))

        expect(listOf("OnAdLoaded(Interstitial)")) { ad.loadInterstitialAd() }
        // An interstitial show is reported as shown first and then as closed.
        expect(listOf(showed("Interstitial"), "OnAdClosed(Interstitial)")) { ad.showInterstitialAd("level_end") }
        expect(loadRewarded) { ad.loadRewardedAd() }
        // A rewarded show reports the reward before the close.
        expect(listOf(showed("Rewarded"), "OnAdRewarded(Rewarded)", "OnAdClosed(Rewarded)")) { ad.showRewardedAd("extra_life") }
        // afterAds runs only once every format has been shown, so reports already holds them all.
        afterAds()
    }

    /** What a provider's ads report besides. */
    open fun afterAds() {}

    /**
     * Returns the names of the events logged to Firebase Analytics, in order and with duplicates.
     */
    fun revenue() = FirebaseAnalytics.getInstance(PlanktonApplication.instance).events.map { it.first }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc001")
class AppLovinAdsTest : ProviderAdsTest("AppLovin") {
    // A MAX banner has no "displayed" callback.
    override fun playBanner(ad: io.zentetia.plankton.ads.PlanktonAd) = expect(listOf("OnAdLoaded(Banner)")) { ad.showBannerAd() }

    // The player watched both ads through; each impression's revenue went to Firebase.
    override fun afterAds() {
        // Each ad is reported available, then started, then watched, each time for the placement
        // passed to the show call.
        assertEquals(listOf(
            "available Interstitial level_end true", "started Interstitial level_end true", "watch Interstitial level_end WATCHED",
            "available Rewarded extra_life true", "started Rewarded extra_life true", "watch Rewarded extra_life WATCHED"), reports)
        // Dropping duplicates and the first-session event leaves a check that both revenue events
        // were logged at least once.
        assertEquals(listOf("ad_impression", "plankton_revenue"), revenue().filter { it != "plankton_first_session_42" }.toSet().sorted())
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc002")
class IronSourceAdsTest : ProviderAdsTest("ironsource_mediation") {
    // IronSource shows "presented" only when the player opens a banner; it fetches rewarded videos
    // itself once set up, and tells when one is available.
    override fun playBanner(ad: io.zentetia.plankton.ads.PlanktonAd) = expect(listOf("OnAdLoaded(Banner)")) { ad.showBannerAd() }
    override val loadRewarded = emptyList<String>()

    @Test
    fun aHiddenBannerShowsAgain() {
        // Hiding the banner and then showing it again must bring it back, and the second
        // playBanner expects a fresh OnAdLoaded.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        settle(300)
        val ad = Plankton().ad
        playBanner(ad)
        play { ad.hideBannerAd() }
        playBanner(ad)
        assertTrue(bannerShown(activity))
    }
}

/**
 * This provider runs the inherited flow unchanged, so its banner is loaded and shown, and its
 * rewarded load is answered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc003")
class TapsellPlusAdsTest : ProviderAdsTest("tapsellplus_mediation")

/** Ad units the ad service cannot fill. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc004")
class FailedAdsTest : GameTest() {
    @Test
    fun aFailedLoadTellsTheGameAndAnalytics() {
        Robolectric.buildActivity(Activity::class.java).setup()
        settle(300)
        val ad = Plankton().ad
        // A banner that cannot load reports a load failure, not the show failure of GuardTest.
        assertEquals(listOf("OnAdFailedToLoad(Banner)"), play { ad.showBannerAd() })
        assertEquals(listOf("OnAdFailedToLoad(Interstitial)"), play { ad.loadInterstitialAd() })
        assertEquals(listOf("OnAdFailedToLoad(Rewarded)"), play { ad.loadRewardedAd() })
        // The ad_load_result events logged for the failed loads each carry false.
        val loads = FirebaseAnalytics.getInstance(PlanktonApplication.instance).events.filter { it.first == "ad_load_result" }
        assertEquals(listOf(false, false), loads.map { it.second.get("successs") })
    }
}

/** A game that shows no banner, no rewarded interstitial and no app open ad. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc008")
class SomeAdTypesTest : GameTest() {
    @Test
    fun theGameStartsAndItsAdsWork() {
        Robolectric.buildActivity(Activity::class.java).setup()
        settle(300)
        val ad = Plankton().ad
        // With banners off, showing one sends the game nothing.
        assertEquals(emptyList<String>(), play { ad.showBannerAd() })
        assertEquals(listOf("OnAdLoaded(Interstitial)"), play { ad.loadInterstitialAd() })
        // Interstitials still work in this game and go through tapsellplus_mediation.
        assertEquals(listOf("""OnAdShowed({"format":"interstitial","network":"tapsellplus_mediation"})""", "OnAdClosed(Interstitial)"),
            play { ad.showInterstitialAd("level_end") })
    }
}
