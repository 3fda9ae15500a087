/*
 * Handles the end of a remote config fetch. On success it applies experiment user properties and,
 * for fetches the game asked for, reports the updated flag to Unity. On failure it logs and
 * reports the failure. In both cases the registered callbacks run last.
 */
package io.zentetia.plankton.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import utils.Utils.isTrue

/**
 * Applies a finished remote config fetch, runs the registered callbacks and tells the game,
 * unless the SDK fetched for itself.
 */
internal class FetchCompleteListener(
    private val remoteConfig: PlanktonRemoteConfig,
    private val internalCall: Boolean
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            Logger.info(TAG, "Remote config fetched. Updated: ${task.result}")
            remoteConfig.applyExperimentUserProperties()
            // internalCall suppresses only the Unity message; user properties and callbacks still
            // run.
            if (!internalCall) UnityMessenger.RemoteConfigCallbacks.onRemoteConfigFetched(task.result.isTrue)
        } else {
            Logger.error(TAG, "Remote config fetch failed", task.exception)
            if (!internalCall) UnityMessenger.RemoteConfigCallbacks.onRemoteConfigFetchFailed()
        }
        remoteConfig.notifyCallbacks()
    }

    companion object {
        private const val TAG = "FetchCompleteListener"
    }
}
