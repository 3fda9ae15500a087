/*
 * Runs Play's in-app review in two asynchronous steps: it requests the review info, then launches
 * the flow on the current activity. Either way it reports one Boolean outcome to Unity as
 * ON_RATE_APP_RESULT through sendResult.
 */
package io.zentetia.plankton.rateapp

import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.internal.aspect.DependencyGuard
import io.zentetia.plankton.internal.aspect.DependencyType
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityConstants
import io.zentetia.plankton.internal.unity.UnityMessenger
import javax.inject.Inject
import javax.inject.Singleton
import utils.Utils
import utils.Utils.isTrue

/**
 * Asks the player to rate the game with Play's in-app review.
 */
@Singleton
class RateAppManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    @DependencyGuard(type = DependencyType.RateApp, methodName = UnityConstants.ON_RATE_APP_RESULT, message = UnityConstants.FALSE_VALUE)
    fun requestReview() {
        val reviewManager = ReviewManagerFactory.create(context)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (!request.isSuccessful) {
                Logger.error(TAG, "Review request failed", request.exception)
                sendResult(false)
                return@addOnCompleteListener
            }
            // The result sent is whether the launch task succeeded.
            reviewManager.launchReviewFlow(Utils.currentActivity(), request.result)
                .addOnCompleteListener { sendResult(it.isSuccessful) }
        }
    }

    private fun sendResult(success: Boolean) {
        // The Boolean is converted with isTrue before it is sent.
        UnityMessenger.sendToUnity(UnityConstants.ON_RATE_APP_RESULT, success.isTrue)
    }

    companion object {
        private const val TAG = "RateAppManager"
    }
}
