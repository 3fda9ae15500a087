/*
 * Drives the Play services sign-in, save and load path under Robolectric, playing Android's part
 * by hand. signIn starts the game's sign-in, builds the TransparentActivity the game activity
 * launched, follows its request for a result into the sign-in screen, and hands that screen's
 * result back. save finds the SavingService intent the save queued and runs the service once. Each
 * test compares what the game was told at each step, and openTheGame must have set up activity
 * before either helper runs.
 */
package io.zentetia.plankton

import android.app.Activity
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.playservices.SavingService
import io.zentetia.plankton.playservices.TransparentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayServicesTest : GameTest() {
    lateinit var activity: Activity

    @Before
    fun openTheGame() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        settle(300)
    }

    /** Android runs the sign-in screens the game's activity started, and returns their result. */
    private fun signIn(): List<String> = play {
        Plankton().playServices.signIn()
        // The game activity's next started intent is the one signIn launched, and building
        // TransparentActivity with it runs that activity's start.
        val transparent = Robolectric.buildActivity(TransparentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // TransparentActivity asks the sign-in screen for a result, and that request's intent
        // names the screen's class.
        val request = shadowOf(transparent).nextStartedActivityForResult
        // The screen's class is known only by name from the intent, so it is loaded reflectively
        // to build the screen.
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(request.intent.component!!.className) as Class<Activity>
        val signInScreen = Robolectric.buildActivity(screen, request.intent).setup().get()
        // Hands the screen's result code and data back to TransparentActivity, as Android does
        // when a started screen finishes.
        shadowOf(transparent).receiveResult(request.intent, shadowOf(signInScreen).resultCode, shadowOf(signInScreen).resultIntent)
    }

    /** Android runs the saving service the game's save started. */
    private fun save(fileName: String, data: String): List<String> = play {
        Plankton().playServices.saveGame(fileName, data, "Level 3")
        // Started services pile up on the application's shadow, and draining them until a
        // SavingService intent turns up skips the others; if none is queued, the sequence ends on
        // null and first throws.
        val intent = generateSequence { shadowOf(PlanktonApplication.instance).nextStartedService }
            .first { it.component?.className == SavingService::class.java.name }
        // startCommand(0, 1) delivers the found intent with no flags and start id 1.
        Robolectric.buildService(SavingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun signedInPlayerSavesAndLoadsTheGame() {
        assertEquals(listOf("OnSignInResult(true)"), signIn())
        assertEquals(listOf("OnSaveResult(true)"), save("slot1", "level 3"))
        assertEquals(listOf("OnLoadResult(level 3)"), play { Plankton().playServices.loadGame("slot1") })
    }

    @Test
    fun theNewerSaveWinsAConflict() {
        signIn()
        save("slot1", "first")
        // Loading leaves the snapshot open: the next save meets it as a conflict.
        play { Plankton().playServices.loadGame("slot1") }
        // Even with the snapshot left open by the load, the second save reports success.
        assertEquals(listOf("OnSaveResult(true)"), save("slot1", "second"))
        assertEquals(listOf("OnLoadResult(second)"), play { Plankton().playServices.loadGame("slot1") })
    }

    @Test
    fun withoutSignInNothingIsSavedOrLoaded() {
        // Without a signed-in player the save fails, and the load then reports an empty payload.
        assertEquals(listOf("OnSaveResult(false)"), save("slot1", "data"))
        assertEquals(listOf("OnLoadResult()"), play { Plankton().playServices.loadGame("slot1") })
    }

    @Test
    fun aSavingServiceRestartedWithoutItsSaveStops() {
        // The service is built without an intent, as when the system restarts it, and it is then
        // started with a null intent.
        val service = Robolectric.buildService(SavingService::class.java).create().get()
        assertEquals(emptyList<String>(), play { service.onStartCommand(null, 0, 1) })
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun cancelledSignInTellsTheGame() {
        // There is no play wrapper here, so only the cancelled result is collected, not the
        // launch.
        Plankton().playServices.signIn()
        val transparent = Robolectric.buildActivity(TransparentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val request = shadowOf(transparent).nextStartedActivityForResult
        assertEquals(listOf("OnSignInResult(false)"), play { shadowOf(transparent).receiveResult(request.intent, Activity.RESULT_CANCELED, null) })
    }
}
