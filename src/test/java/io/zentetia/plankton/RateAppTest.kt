/*
 * Checks that requestReview tells the game true when the review flow runs over a live activity,
 * and false when that activity is finishing.
 */
package io.zentetia.plankton

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RateAppTest : GameTest() {

    @Test
    fun reviewFlowCompletes() {
        Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(listOf("OnRateAppResult(true)"), play { Plankton().rateApp.requestReview() })
    }

    @Test
    fun reviewFailsOverAClosingActivity() {
        // finish() leaves the only activity finishing before the review is requested.
        Robolectric.buildActivity(Activity::class.java).setup().get().finish()
        assertEquals(listOf("OnRateAppResult(false)"), play { Plankton().rateApp.requestReview() })
    }
}
