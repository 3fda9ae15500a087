/*
 * Checks how a device the game lists as a test device is treated: logging turns on, a log file is
 * kept, and share_log and clear_data shortcuts appear, while other devices get none of these.
 * Through the beforeStart hook, DeviceTest writes its advertising id into the
 * com.google.android.gms.ads.identifier preferences under adid. It also gives helpers for the
 * dynamic shortcut ids and the log file. ShortcutActivity handles both shortcuts and reads its
 * action from the action extra.
 */
package io.zentetia.plankton

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutManagerCompat
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.ShortcutActivity
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.helper.PlanktonLogWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A device with the given advertising id; the game lists test devices locally
 * (local-test-device) and in remote config (remote-test-device). Each runs in a process of its own.
 */
abstract class DeviceTest(private val adId: String) : GameTest() {
    override fun beforeStart() {
        PlanktonApplication.instance.getSharedPreferences("com.google.android.gms.ads.identifier", Context.MODE_PRIVATE)
            .edit().putString("adid", adId).commit()
    }

    /**
     * Returns the ids of the app's dynamic shortcuts, for example share_log and clear_data on a
     * test device.
     */
    fun shortcuts() = ShortcutManagerCompat.getDynamicShortcuts(PlanktonApplication.instance).map { it.id }

    /**
     * Returns null until logTextFile has a non-empty path, and the tests treat null as "no log
     * file".
     */
    fun logFile() = PlanktonLogWriter.logTextFile.takeIf { it.path.isNotEmpty() }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc007")
class LocalTestDeviceTest : DeviceTest("local-test-device") {
    @Test
    fun testDeviceLogsToAFileAndGetsShortcuts() {
        // The shortcuts appear only after the test-device check, so the test waits for both of
        // them.
        settle { shortcuts().size == 2 }
        assertTrue(Logger.isEnabled())
        assertEquals(listOf("clear_data", "share_log"), shortcuts().sorted())
        // Lines from before the file opened are in it.
        settle { logFile()!!.readText().contains("Successfully initialized") }
        // The start's log lines, including the device's ad id, are written to the file.
        assertTrue(logFile()!!.readText().contains("DeviceAdId: local-test-device"))

        // "Share Log" shares the file through the app's FileProvider; "Clear Data" clears the app's data.
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shareLog = Intent(game, ShortcutActivity::class.java).putExtra("action", "share_log")
        val shortcut = Robolectric.buildActivity(ShortcutActivity::class.java, shareLog).setup().get()
        // ShortcutActivity starts a chooser, and the intent it wraps carries the log file's URI.
        val shared = shadowOf(shortcut).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = shared.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("io.zentetia.oceangame.fileprovider", uri.authority)
        // The URI names the log file under the FileProvider authority.
        assertTrue(uri.path!!.endsWith(logFile()!!.name))

        // clear_data asks ActivityManager to clear the app's user data, which the shadow records.
        Robolectric.buildActivity(ShortcutActivity::class.java, Intent(game, ShortcutActivity::class.java).putExtra("action", "clear_data")).setup()
        val activityManager = PlanktonApplication.instance.getSystemService(ActivityManager::class.java)
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc007")
class RemoteTestDeviceTest : DeviceTest("remote-test-device") {
    @Test
    fun remoteListMakesATestDevice() {
        settle { shortcuts().size == 2 }
        assertTrue(Logger.isEnabled())
        // A device listed only in remote config still turns logging on and creates the file.
        assertTrue(logFile()!!.exists())
    }
}

/** A device whose advertising id is unavailable, in a game that lists no test devices in remote config. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc005")
class NoAdIdDeviceTest : DeviceTest("") {
    @Test
    fun isNoTestDevice() {
        settle { preferences().contains("DeviceId") }
        // The extra settle(500) gives a late test-device check time to act before the negative
        // checks run.
        settle(500)
        assertFalse(Logger.isEnabled())
        assertEquals(emptyList<String>(), shortcuts())
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc007")
class PlayerDeviceTest : DeviceTest("a-players-device") {
    @Test
    fun otherDevicesKeepNoLogFile() {
        settle { preferences().contains("DeviceId") }
        settle(500)
        assertFalse(Logger.isEnabled())
        assertEquals(emptyList<String>(), shortcuts())
        assertNull(logFile())
        // Nothing to share yet.
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With no log file, shareLog starts no activity.
        Plankton().sharing.shareLog()
        assertNull(shadowOf(game).nextStartedActivity)
    }
}
