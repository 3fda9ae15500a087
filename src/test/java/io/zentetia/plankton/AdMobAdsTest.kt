/*
 * Checks every ad format of the example game's AdMob setup by the Unity messages it produces. Each
 * test opens a fresh activity and lets it run 300 ms, then calls the Plankton ad API inside play.
 * play returns the messages that arrived during the call, without response ids. Loads and revenue
 * are checked through recorded Firebase events. The MAX adapter is driven the way AdMob mediation
 * would drive it, with callback names captured by a dynamic proxy. bannerShown reads the
 * activity's content view for a visible banner container.
 */
package io.zentetia.plankton

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import io.zentetia.plankton.ads.providers.admob.adapters.max.MaxRewardedAdapter
import io.zentetia.plankton.internal.PlanktonApplication
import java.lang.reflect.Proxy
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game's ads through AdMob, the provider of the game's plankton_config. */
@RunWith(RobolectricTestRunner::class)
class AdMobAdsTest : GameTest() {
    lateinit var activity: Activity

    @Before
    fun openTheGame() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // settle's default done is never true, so this always runs the main looper for the full
        // 300 ms before each test.
        settle(300)
    }

    /**
     * Returns the parameters of every Firebase event with this name, in logged order. Callers use
     * single(), so a missing or repeated event fails the test.
     */
    private fun events(name: String) = FirebaseAnalytics.getInstance(PlanktonApplication.instance).events
        .filter { it.first == name }.map { it.second }

    @Test
    fun bannerShowsInTheGamesActivityAndHides() {
        val ad = Plankton().ad
        // No load precedes this call: a banner show reports both its load and its show.
        assertEquals(listOf("OnAdLoaded(Banner)", """OnAdShowed({"format":"banner","network":"admob"})"""),
            play { ad.showBannerAd() })
        assertTrue(bannerShown(activity))
        // Shown again from the game's own thread, the new banner replaces the one shown.
        assertEquals(listOf("OnAdLoaded(Banner)", """OnAdShowed({"format":"banner","network":"admob"})"""),
            play { thread { ad.showBannerAd() }.join() })
        assertTrue(bannerShown(activity))
        // Hiding is checked only by the view state, not by messages.
        play { ad.hideBannerAd() }
        assertFalse(bannerShown(activity))
    }

    @Test
    fun interstitialShowsOnceLoadedAndReportsItsLoadAndRevenue() {
        val ad = Plankton().ad
        // Before any load, a show fails with reason ad_null. The format is capitalised here but
        // lowercase in OnAdShowed.
        assertEquals(listOf("""OnAdFailedToShow({"format":"Interstitial","reason":"ad_null"})"""), play { ad.showInterstitialAd() })
        assertEquals(listOf("OnAdLoaded(Interstitial)"), play { ad.loadInterstitialAd() })
        assertEquals(listOf("""OnAdShowed({"format":"interstitial","network":"admob"})""", "OnAdClosed(Interstitial)"),
            play { ad.showInterstitialAd("level_end") })

        assertEquals(true, events("ad_load_result").single().get("successs"))
        // The paid event is logged once as plankton_revenue. Only the value's sign is asserted,
        // not an amount.
        val revenue = events("plankton_revenue").single()
        assertEquals(listOf("admob", "Interstitial", "USD", "exact"),
            listOf("ad_source", "ad_format", "currency", "precision").map { revenue.get(it) })
        assertTrue((revenue.get("value") as Double) > 0)
    }

    @Test
    fun rewardedAdRewardsThePlayer() {
        val ad = Plankton().ad
        // The load's messages are not asserted here, only the show that follows it.
        play { ad.loadRewardedAd() }
        // The reward message comes between the show and the close.
        assertEquals(listOf("""OnAdShowed({"format":"rewarded","network":"admob"})""", "OnAdRewarded(Rewarded)", "OnAdClosed(Rewarded)"),
            play { ad.showRewardedAd("extra_life") })
    }

    @Test
    fun rewardedInterstitialRewardsThePlayer() {
        val ad = Plankton().ad
        assertEquals(listOf("OnAdLoaded(Rewarditial)"), play { ad.loadRewarditialAd() })
        assertEquals(listOf("""OnAdShowed({"format":"rewarditial","network":"admob"})""", "OnAdRewarded(Rewarditial)", "OnAdClosed(Rewarditial)"),
            play { ad.showRewarditialAd("bonus") })
    }

    @Test
    fun appOpenAdShowsOnceLoaded() {
        val ad = Plankton().ad
        assertEquals(listOf("OnAdLoaded(AppOpen)"), play { ad.loadAppOpenAd() })
        assertEquals(listOf("""OnAdShowed({"format":"appopen","network":"admob"})""", "OnAdClosed(AppOpen)"), play { ad.showAppOpenAd() })
        // A shown app open ad is used up: a second show fails with ad_null, so each show needs a
        // new load.
        assertEquals(listOf("""OnAdFailedToShow({"format":"AppOpen","reason":"ad_null"})"""), play { ad.showAppOpenAd() })
    }

    @Test
    fun mediationDebuggersOpenTheirScreens() {
        val ad = Plankton().ad
        ad.showAdMobDebugger()
        ad.showMaxDebugger()
        // The debuggers are started from the application, so they are read from its shadow until
        // the sequence hits null. Comparing a set of short class names ignores their order.
        val opened = generateSequence { shadowOf(PlanktonApplication.instance).nextStartedActivity }
        assertEquals(setOf("TestSuiteActivity", "MaxDebuggerActivity"), opened.map { it.component!!.className.substringAfterLast('.') }.toSet())
    }

    @Test
    fun maxAdapterLoadsShowsAndRewardsThroughAdMobMediation() {
        // What AdMob mediation does with the adapter the game's mediation group names.
        val calls = mutableListOf<String>()
        // Every callback method returns null, which suits the interface's void methods. The names
        // are recorded in call order.
        val adCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MediationRewardedAdCallback::class.java)) { _, method, _ ->
            calls += method.name
            null
        } as MediationRewardedAdCallback
        val adapter = MaxRewardedAdapter()
        adapter.loadRewardedAd(
            MediationRewardedAdConfiguration(activity, Bundle().apply { putString("parameter", "ocean-max-rewarded") }),
            object : MediationAdLoadCallback<com.google.android.gms.ads.mediation.MediationRewardedAd, MediationRewardedAdCallback> {
                // onSuccess must hand back the callback the adapter will call, so the proxy is
                // returned and "loaded" goes first in the list.
                override fun onSuccess(ad: com.google.android.gms.ads.mediation.MediationRewardedAd) = adCallback.also { calls += "loaded" }
                override fun onFailure(error: com.google.android.gms.ads.AdError) { calls += "failed" }
            })
        // The show waits for the load to finish, and the second settle lets the full show run to
        // its close.
        settle(300)
        adapter.showAd(activity)
        settle(300)
        assertEquals(listOf("loaded", "onAdOpened", "reportAdImpression", "onVideoStart", "onVideoComplete", "onUserEarnedReward", "onAdClosed"), calls)
        // The MAX impression is reported to Firebase with AppLovin MAX as its platform.
        assertEquals("AppLovin MAX", events("ad_impression").single().get("ad_platform"))
    }
}

/** Whether a banner is in the activity's content, visible. */
fun bannerShown(activity: Activity): Boolean {
    // The !! fails the test if the activity has no content view.
    val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
    // Only direct RelativeLayout children count, and only if visible and non-empty. A hidden or
    // emptied container reads as no banner.
    return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<RelativeLayout>()
        .any { it.visibility == View.VISIBLE && it.childCount > 0 }
}
