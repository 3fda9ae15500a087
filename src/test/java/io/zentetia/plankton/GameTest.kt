package io.zentetia.plankton

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import com.unity3d.player.UnityPlayer
import dagger.hilt.android.internal.modules.ApplicationContextModule
import io.reactivex.plugins.RxJavaPlugins
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.PlanktonComponent
import io.zentetia.plankton.internal.PlanktonComponents
import io.zentetia.plankton.internal.PlanktonInitProvider
import io.zentetia.stubs.PlanktonServer
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A test as the game runs: Robolectric starts the example game's app (src/example), the local
 * stand-in server its settings point at answers, and the game gets UnityPlayer's messages.
 */
abstract class GameTest {
    companion object {
        lateinit var server: PlanktonServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // One server on port 18089 per test class, signing with the given key.
            server = PlanktonServer("ocean-sign-key", 18089).apply { start() }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /** Android creates the app's declared providers at its start: Robolectric leaves that to the test. */
    @Before
    fun startApp() {
        // Cleared under its lock, as SDK threads append to it.
        synchronized(UnityPlayer.messages) { UnityPlayer.messages.clear() }
        // Runs before the provider, so the SDK sees at start what beforeStart set up.
        beforeStart()
        // The init provider is what starts the SDK here.
        Robolectric.setupContentProvider(PlanktonInitProvider::class.java)
    }

    /** What the device holds before the app starts. */
    open fun beforeStart() {}

    /**
     * Drops any scheduler a test swapped in, so it does not reach the next test.
     */
    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    /** The game's manifest settings, which a test may change before Plankton starts. */
    fun settings(): Bundle = shadowOf(PlanktonApplication.instance.packageManager)
        .getInternalMutablePackageInfo(PlanktonApplication.instance.packageName).applicationInfo!!.metaData

    /** Plankton's preferences. */
    fun preferences(): SharedPreferences =
        PlanktonApplication.instance.getSharedPreferences("Zentetia", Context.MODE_PRIVATE)

    /** The SDK's component as the next start of the app builds it (the prefs are kept). */
    fun restart(): PlanktonComponents.ApplicationComponent =
        PlanktonComponent.builder().applicationContextModule(ApplicationContextModule(PlanktonApplication.instance)).build()

    /** Runs the main thread and waits for requests until [done], or for [timeoutMillis]. */
    fun settle(timeoutMillis: Long = 5000, done: () -> Boolean = { false }) {
        // Runs at least once even for a timeout of 0. done is checked after each pass of the main
        // looper, then 20 ms pass.
        val end = System.currentTimeMillis() + timeoutMillis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Runs what the game does, and returns the messages it got, as "Method(message)" (ad ids left out). */
    fun play(action: () -> Unit): List<String> {
        // Only messages after this point are returned.
        val before = synchronized(UnityPlayer.messages) { UnityPlayer.messages.size }
        action()
        // Until no message came for half a second.
        var count = before
        var quietSince = System.currentTimeMillis()
        // Returns 500 ms after the last new message, or after 5 s in all.
        settle(5000) {
            val now = synchronized(UnityPlayer.messages) { UnityPlayer.messages.size }
            if (now != count) quietSince = System.currentTimeMillis().also { count = now }
            System.currentTimeMillis() - quietSince > 500
        }
        return synchronized(UnityPlayer.messages) { UnityPlayer.messages.drop(before) }.map { line ->
            val message = line.substringAfter('(').dropLast(1)
            // response_id changes per ad, so it is removed before comparing.
            val shown = if (message.startsWith("{")) JSONObject(message).apply { remove("response_id") }.toString() else message
            line.substringAfter("Plankton.").substringBefore('(') + "(" + shown + ")"
        }
    }

    /** The messages the game got for a Unity method. */
    fun messages(method: String): List<String> = synchronized(UnityPlayer.messages) {
        // Each message's text for the method, in the order received.
        UnityPlayer.messages.filter { it.startsWith("Plankton.$method(") }.map { it.substringAfter('(').dropLast(1) }
    }
}
