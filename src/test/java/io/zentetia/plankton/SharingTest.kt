/*
 * Checks that shareText and shareFile start a chooser over the game activity, wrapping a send
 * intent with the right type and payload. shared pops the next started activity, asserts that it
 * is a chooser and returns the intent inside it, so each share has to be read before the next one.
 */
package io.zentetia.plankton

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharingTest : GameTest() {

    private fun shared(game: Activity): Intent {
        val chooser = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // !! fails the test if the chooser wraps no intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    @Test
    fun textAndFilesAreSharedThroughAChooser() {
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sharing = Plankton().sharing

        sharing.shareText("I reached level 3!")
        val text = shared(game)
        assertEquals(listOf("text/plain", "I reached level 3!"), listOf(text.type, text.getStringExtra(Intent.EXTRA_TEXT)))

        val screenshot = File(game.filesDir, "screenshot.png").apply { writeText("png") }
        sharing.shareFile(screenshot.path, "My ocean")
        val file = shared(game)
        assertEquals("image/*", file.type)
        // The file under filesDir reaches the chooser as a content URI under the app's
        // FileProvider authority and its files path.
        assertEquals("content://io.zentetia.oceangame.fileprovider/files/screenshot.png",
            file.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
        // A MIME type the caller passes replaces the default.
        sharing.shareFile(screenshot.path, "My ocean", "image/png")
        assertEquals("image/png", shared(game).type)
    }
}
