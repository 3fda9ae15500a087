package io.zentetia.oceangame

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import androidx.core.content.pm.ShortcutManagerCompat
import com.google.firebase.analytics.FirebaseAnalytics
import io.zentetia.plankton.Plankton
import io.zentetia.plankton.ads.providers.admob.adapters.max.MaxRewardedAdapter
import io.zentetia.plankton.internal.PlanktonInitProvider
import io.zentetia.plankton.internal.ShortcutActivity
import io.zentetia.plankton.internal.helper.PlanktonLogWriter
import io.zentetia.plankton.playservices.SavingService
import io.zentetia.plankton.playservices.TransparentActivity
import io.zentetia.stubs.PlanktonServer
import java.lang.reflect.Proxy
import java.util.logging.Level
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The example game "Ocean Game". Robolectric runs its Android app (the manifest and res/ beside
 * this folder: PlanktonApplication, the game's settings and plankton_config), the local stand-in
 * server answers for Plankton's backend, and this class plays the game's C# part: it creates
 * Plankton() and calls each service. Every message the game receives is printed by the
 * UnityPlayer stand-in as "[Unity] Plankton.<method>(<message>)".
 */
@RunWith(RobolectricTestRunner::class)
class PlanktonExample {

    companion object {
        private val server = PlanktonServer("ocean-sign-key", 18089)

        // On the device the HTTP log of a test device goes to logcat: keep it off this console.
        private val httpLog = java.util.logging.Logger.getLogger(OkHttpClient::class.java.name).apply { level = Level.OFF }

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The backend knows where this install came from.
            server.setInstall(mapOf("trackerName" to "AppsFlyer", "adNetwork" to "ocean_ads", "campaignName" to "summer_sale"))
            server.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /** Lets the frames go by: the main thread runs what the SDK posted, requests come back. */
    private fun frames(count: Int = 40) = repeat(count) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    private fun step(title: String, action: () -> Any?) {
        println("\n== $title")
        val result = action()
        frames()
        if (result != null && result != Unit) println("   returned: $result")
    }

    /**
     * What AdMob mediation does when the game's mediation group names Plankton's MAX adapter: it
     * loads a rewarded ad with the MAX ad unit of its server parameters, then shows it.
     */
    private fun mediateMaxRewarded(activity: Activity) {
        val adCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MediationRewardedAdCallback::class.java)) { _, method, _ ->
            println("   AdMob mediation <- ${method.name}")
            null
        } as MediationRewardedAdCallback
        val adapter = MaxRewardedAdapter()
        val parameters = Bundle().apply { putString("parameter", "ocean-max-rewarded") }
        adapter.loadRewardedAd(MediationRewardedAdConfiguration(activity, parameters),
            object : MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> {
                override fun onSuccess(ad: MediationRewardedAd) = adCallback.also { println("   AdMob mediation <- loaded") }
                override fun onFailure(error: AdError) = println("   AdMob mediation <- failed: ${error.message}")
            })
        frames()
        adapter.showAd(activity)
    }

    /**
     * Android's part: it runs the sign-in screens and the saving service the app started, then
     * brings the game's activity back.
     */
    private fun android(game: ActivityController<Activity>) {
        val activity = game.get()
        shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == TransparentActivity::class.java.name }?.let {
            val transparent = Robolectric.buildActivity(TransparentActivity::class.java, it).setup().get()
            val request = shadowOf(transparent).nextStartedActivityForResult
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(request.intent.component!!.className) as Class<Activity>
            val signIn = Robolectric.buildActivity(screen, request.intent).setup().get()
            shadowOf(transparent).receiveResult(request.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        }
        generateSequence { shadowOf(activity.application).nextStartedService }
            .filter { it.component?.className == SavingService::class.java.name }
            .forEach { Robolectric.buildService(SavingService::class.java, it).create().startCommand(0, 1) }
        game.pause().resume()
    }

    /** What a chooser intent shares. */
    private fun shared(chooser: Intent): String {
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        return "share ${sent.type}: " + (sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java) ?: sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun play() {
        // This device is the studio's QA phone: its advertising id is in the game's test-device list.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.ads.identifier", Context.MODE_PRIVATE)
            .edit().putString("adid", "ocean-qa-phone").commit()
        // Android creates the app's declared providers as it starts (Robolectric leaves that to its
        // test): PlanktonInitProvider starts Plankton. Then Unity's activity starts.
        Robolectric.setupContentProvider(PlanktonInitProvider::class.java)
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = game.get()
        frames()
        val plankton = Plankton()
        println("\n== start: the stand-in server saw " +
            listOf("/open/time", "/generate_204", "/json", "/api/play/log/new", "/api/tracker/install")
                .joinToString { "$it x${server.getRequestCount(it)}" })

        step("privacy: isGdprConsentRequired()") { plankton.privacy.isGdprConsentRequired() }
        step("privacy: setGdprConsent(true)") { plankton.privacy.setGdprConsent(true) }

        step("banner: showBannerAd()") { plankton.ad.showBannerAd() }
        step("banner: hideBannerAd()") { plankton.ad.hideBannerAd() }
        step("interstitial: showInterstitialAd() before loading") { plankton.ad.showInterstitialAd() }
        step("interstitial: loadInterstitialAd()") { plankton.ad.loadInterstitialAd() }
        step("interstitial: showInterstitialAd(\"level_end\")") { plankton.ad.showInterstitialAd("level_end") }
        step("rewarded: loadRewardedAd()") { plankton.ad.loadRewardedAd() }
        step("rewarded: showRewardedAd(\"extra_life\")") { plankton.ad.showRewardedAd("extra_life") }
        step("rewarded interstitial: loadRewarditialAd()") { plankton.ad.loadRewarditialAd() }
        step("rewarded interstitial: showRewarditialAd(\"bonus\")") { plankton.ad.showRewarditialAd("bonus") }
        step("app open: loadAppOpenAd()") { plankton.ad.loadAppOpenAd() }
        step("app open: showAppOpenAd()") { plankton.ad.showAppOpenAd() }
        step("AdMob mediation with the MAX adapter: loadRewardedAd, then showAd") { mediateMaxRewarded(activity) }
        step("debuggers: showAdMobDebugger(), showMaxDebugger()") {
            plankton.ad.showAdMobDebugger()
            plankton.ad.showMaxDebugger()
        }

        step("analytics: logEvent(\"firebase,yandex\", \"level_start\", ...)") {
            plankton.analytics.logEvent("firebase,yandex", "level_start", """{"level": 3, "session_number": 1}""")
        }
        step("analytics: setUserProperty(\"player_type\", \"whale\")") { plankton.analytics.setUserProperty("player_type", "whale") }
        println("   trackers: ${plankton.analytics.trackers.keys}")

        step("remote config: setRemoteConfigMinimumFetchInterval(0)") { plankton.remoteConfig.setRemoteConfigMinimumFetchInterval(0) }
        step("remote config: fetchRemoteConfig()") { plankton.remoteConfig.fetchRemoteConfig() }
        step("remote config: getRemoteConfigValue(\"difficulty\", \"easy\")") {
            plankton.remoteConfig.getRemoteConfigValue("difficulty", "easy")
        }

        step("purchase: purchase(\"ocean_no_ads\")") { plankton.billing.purchase("ocean_no_ads") }

        step("play services: signIn()") { plankton.playServices.signIn().also { android(game) } }
        step("play services: saveGame(\"slot1\", ...)") {
            plankton.playServices.saveGame("slot1", """{"level": 3}""", "Level 3").also { android(game) }
        }
        step("play services: loadGame(\"slot1\")") { plankton.playServices.loadGame("slot1") }

        step("rate app: requestReview()") { plankton.rateApp.requestReview() }

        step("test-device tools") {
            "shortcuts " + ShortcutManagerCompat.getDynamicShortcuts(activity).map { it.id } +
                ", log file " + PlanktonLogWriter.logTextFile.name + " (${PlanktonLogWriter.logTextFile.length()} bytes)"
        }
        step("sharing: shareText(\"I reached level 3!\")") { plankton.sharing.shareText("I reached level 3!") }
        step("sharing: shareLog()") { plankton.sharing.shareLog() }
        step("the QA taps the \"Share Log\" shortcut") {
            val shortcut = ShortcutManagerCompat.getDynamicShortcuts(activity).first { it.id == "share_log" }.intent
            shared(shadowOf(Robolectric.buildActivity(ShortcutActivity::class.java, shortcut).setup().get()).nextStartedActivity)
        }
        val firebase = FirebaseAnalytics.getInstance(activity.application)
        println("\n   Firebase Analytics received: " + firebase.events.map { it.first } + ", user properties: " + firebase.userProperties)
        println("\n   screens the game's activity opened: " + generateSequence { shadowOf(activity).nextStartedActivity }
            .map { it.component?.className ?: shared(it) }.toList())
    }
}
