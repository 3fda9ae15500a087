/*
 * Connects the game to Play Games sign-in and snapshot saves. signIn and saveGame only hand work
 * off, with everything passed in intent extras: signIn to TransparentActivity and saveGame to
 * SavingService. onSignInResult takes the finished sign-in task from outside and turns it into the
 * "true"/"false" string Unity reads. loadGame opens the snapshot itself and answers the game
 * directly, with "" whenever nothing can be read. It can only find data once a sign-in has
 * succeeded.
 */
package io.zentetia.plankton.playservices

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.Games
import com.google.android.gms.tasks.Task
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.aspect.DependencyGuard
import io.zentetia.plankton.internal.aspect.DependencyType
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityConstants
import io.zentetia.plankton.internal.unity.UnityMessenger.ResultCallbacks
import javax.inject.Inject
import javax.inject.Singleton
import utils.Utils
import utils.Utils.isTrue

/**
 * Play Games: sign-in, and the game's saves as snapshots.
 */
@Singleton
class PlayServicesManager @Inject constructor() {

    /** Signs the player in through [TransparentActivity]; the game gets OnSignInResult. */
    @DependencyGuard(type = DependencyType.PlayServices, methodName = UnityConstants.ON_SIGN_IN_RESULT, message = UnityConstants.FALSE_VALUE)
    fun signIn() {
        // Needs an activity in front. The Play sign-in intent is only built here and travels as
        // the "signInIntent" extra for TransparentActivity to start.
        val activity = Utils.currentActivity()
        val signInIntent = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signInIntent
        activity.startActivity(Intent(activity, TransparentActivity::class.java).putExtra("signInIntent", signInIntent))
    }

    fun onSignInResult(task: Task<GoogleSignInAccount>) {
        // A non-null account means success. A failed sign-in surfaces as ApiException from
        // getResult, which is logged with its status code and reported as false instead of
        // propagating.
        val signedIn = try {
            task.getResult(ApiException::class.java) != null
        } catch (e: ApiException) {
            Logger.error(TAG, "Sign in failed. status: ${e.statusCode}", e)
            false
        }
        ResultCallbacks.onSignInResult(signedIn.isTrue)
    }

    /** Saves the game in [SavingService]; the game gets OnSaveResult. */
    @DependencyGuard(type = DependencyType.PlayServices, methodName = UnityConstants.ON_SAVE_RESULT, message = UnityConstants.FALSE_VALUE)
    fun saveGame(fileName: String, data: String, description: String) {
        // Uses the application context, so starting a save does not need the current activity.
        // These three extras are the whole request the service gets.
        val context = PlanktonApplication.instance
        context.startService(
            Intent(context, SavingService::class.java)
                .putExtra("data", data)
                .putExtra("fileName", fileName)
                .putExtra("description", description)
        )
    }

    /** Reads a saved game; the game gets OnLoadResult with its data, or "" when there is none. */
    @DependencyGuard(type = DependencyType.PlayServices, methodName = UnityConstants.ON_LOAD_RESULT)
    fun loadGame(fileName: String) {
        val context = PlanktonApplication.instance
        val account = GoogleSignIn.getLastSignedInAccount(context)
        // With no signed-in account there is nothing to open, so the game gets "" at once, the
        // same answer as a missing save.
        if (account == null) {
            Logger.log(TAG, "User not signed in.")
            ResultCallbacks.onLoadResult("")
            return
        }
        val snapshotsClient = Games.getSnapshotsClient(context, account)
        // false is open's create-if-not-found flag, so loading never creates an empty snapshot for
        // an unknown name.
        snapshotsClient.open(fileName, false).addOnCompleteListener { task ->
            val snapshot = if (task.isSuccessful) task.result.data else null
            // The bytes are decoded as UTF-8. A failed task, or a result with no snapshot, gives
            // "".
            ResultCallbacks.onLoadResult(snapshot?.snapshotContents?.readFully()?.toString(Charsets.UTF_8) ?: "")
            // The snapshot was only read, so it is discarded rather than committed. The game is
            // answered before closing.
            snapshot?.let { snapshotsClient.discardAndClose(it) }
        }
    }

    companion object {
        private const val TAG = "PlayServicesManager"
    }
}
