/*
 * Saves a game string to a Play Games snapshot from a started service and reports the outcome to
 * ResultCallbacks.onSaveResult as "true" or "false". onStartCommand reads the file name, data and
 * description from the intent extras and needs a signed-in account. openSnapshot then opens the
 * named snapshot. resolveConflictOrSave settles conflicts by keeping the newer version and passes
 * the resolved result back into itself. A result with no conflict goes to writeSaveGame, which
 * commits the bytes through commitSnapshot. Each path that sends a result also calls stopSelf.
 */
package io.zentetia.plankton.playservices

import android.content.Intent
import android.os.IBinder
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.Games
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.games.snapshot.SnapshotMetadata
import com.google.android.gms.games.snapshot.SnapshotMetadataChange
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import dagger.hilt.android.AndroidEntryPoint
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger.ResultCallbacks
import javax.inject.Inject

@AndroidEntryPoint
class SavingService : BaseService() {
    companion object {
        const val TAG = "PlanktonSavingService"
    }

    /**
     * Returning null means the service cannot be bound, so it only works through started commands.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(TAG, "Service destroyed!")
    }

    @Inject
    lateinit var planktonAnalytics: PlanktonAnalytics

    /**
     * Every branch returns START_STICKY_COMPATIBILITY. A missing account or an exception thrown
     * while starting the open falls through to reportFailureAndStop. Once openSnapshot has
     * started, the method returns early, because the open's listeners send the result later.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Restarted by the system after a kill: the save it was given is gone.
        if (intent == null) {
            stopSelf()
            return START_STICKY_COMPATIBILITY
        }
        // Each extra must be present as a String, or the cast throws here, before the try block.
        val data = intent.extras?.get("data") as String
        val fileName = intent.extras?.get("fileName") as String
        val description = intent.extras?.get("description") as String
        val account = GoogleSignIn.getLastSignedInAccount(PlanktonApplication.instance)
        if (account == null) {
            Logger.log(TAG, "User not signed in.")
        } else {
            try {
                val saveGameEntity = SaveGameEntity(fileName, data, description)
                openSnapshot(account, saveGameEntity)
                return START_STICKY_COMPATIBILITY
            } catch (e: Exception) {
                Logger.log(TAG, "Error while performing save operation $e")
            }
        }
        reportFailureAndStop()
        return START_STICKY_COMPATIBILITY
    }

    /**
     * Opens the snapshot with createIfNotFound set to true, so a first save creates it. On a
     * failed open both listeners run, but the complete listener returns early, so the failure is
     * reported once. A successful open starts the conflict loop at tryCount 0.
     */
    fun openSnapshot(account: GoogleSignInAccount, save: SaveGameEntity) {
        val snapshotsClient = Games.getSnapshotsClient(
            PlanktonApplication.instance,
            account
        )
        snapshotsClient.open(
            save.fileName,
            true
        ).addOnFailureListener { e: Exception ->
            Logger.log(
                TAG,
                "Snapshot client failed to open: $e"
            )
            reportFailureAndStop()
        }.addOnCompleteListener { task: Task<SnapshotsClient.DataOrConflict<Snapshot>> ->
            // A failed open is reported by the failure listener.
            if (!task.isSuccessful) return@addOnCompleteListener
            try {
                // This is reached only after a successful task. Any exception thrown inside
                // resolveConflictOrSave is caught below and reported as a failure.
                val result =
                    task.getResult(ApiException::class.java)
                resolveConflictOrSave(result, snapshotsClient, account, save, 0)
            } catch (e: Exception) {
                e.printStackTrace()
                reportFailureAndStop()
            }
        }
    }

    /**
     * Conflict results are resolved and looked at again only while tryCount is below this value.
     */
    val maxSaveAttempts = 10

    /**
     * Handles one open or resolve result. Calls with tryCount 0 through 9 pass the resolved result
     * back in with tryCount + 1, so at most 11 resolveConflict calls are made. After the call at
     * tryCount 10, failure is reported without looking at its result.
     */
    fun resolveConflictOrSave(
        snapshotResult: SnapshotsClient.DataOrConflict<Snapshot>,
        snapshotsClient: SnapshotsClient,
        account: GoogleSignInAccount,
        save: SaveGameEntity,
        tryCount: Int
    ) {
        if (snapshotResult.isConflict && snapshotResult.conflict != null) {
            Logger.log(TAG, "Conflict in opening snapshot!")
            // Keep whichever version was modified last
            var snapshot = snapshotResult.conflict!!.snapshot
            // The strict greater-than keeps conflict.snapshot on a tie. For example, 2000 against
            // 1500 picks conflictingSnapshot, while 1500 against 1500 keeps snapshot.
            if (snapshotResult.conflict!!.conflictingSnapshot
                    .metadata.lastModifiedTimestamp > snapshot.metadata.lastModifiedTimestamp
            ) {
                snapshot = snapshotResult.conflict!!.conflictingSnapshot
            }
            snapshotsClient.resolveConflict(
                snapshotResult.conflict!!.conflictId, snapshot
            )
                .continueWithTask(Continuation { task: Task<SnapshotsClient.DataOrConflict<Snapshot>> ->
                    if (!task.isSuccessful) {
                        Logger.log(TAG, "Failed to resolve the conflict: ${task.exception}")
                        reportFailureAndStop()
                    } else if (tryCount < maxSaveAttempts) {
                        val retryResult = task.result
                        resolveConflictOrSave(
                            retryResult,
                            snapshotsClient,
                            account,
                            save,
                            tryCount + 1
                        )
                    } else {
                        Logger.log(TAG, "Save conflict after $tryCount tries.")
                        reportFailureAndStop()
                    }
                    // The continuation returns the resolve task itself, so the chained task
                    // mirrors it and does not wait for the recursive call.
                    task
                })
        } else {
            Logger.log(TAG, "Processing snapshot data...")
            val snapshot = snapshotResult.data
            if (snapshot != null) {
                writeSaveGame(account, snapshot, save)
            }
        }
    }

    /**
     * Writes the entity's data into the snapshot, commits it and reports the result.
     */
    private fun writeSaveGame(
        account: GoogleSignInAccount,
        snapshot: Snapshot,
        save: SaveGameEntity
    ) {
        // The snapshot stores the UTF-8 bytes of the save string.
        val data = save.data.toByteArray(Charsets.UTF_8)
        commitSnapshot(
            account,
            snapshot,
            data,
            save.description
        ).addOnCompleteListener(object : OnCompleteListener<SnapshotMetadata?> {
            // The same "true"/"false" strings are used as in reportFailureAndStop, and the service
            // stops after either outcome.
            override fun onComplete(saveTask: Task<SnapshotMetadata?>) {
                if (saveTask.isSuccessful) {
                    Logger.log(
                        TAG,
                        "Game saved successfully."
                    )
                    ResultCallbacks.onSaveResult("true")
                } else {
                    Logger.log(
                        TAG,
                        "Failed to save game: " + saveTask.exception
                    )
                    ResultCallbacks.onSaveResult("false")
                }
                stopSelf()
            }
        })
    }

    /**
     * Writes data into the snapshot and commits it with the given description.
     *
     * @param snapshot the snapshot to populate.
     * @param data     the data to write to the snapshot.
     */
    private fun commitSnapshot(
        account: GoogleSignInAccount,
        snapshot: Snapshot,
        data: ByteArray,
        desc: String
    ): Task<SnapshotMetadata?> {
        // Set the data payload for the snapshot.
        snapshot.snapshotContents.writeBytes(data)

        // Create the change operation
        val metadataChange = SnapshotMetadataChange.Builder()
            .setDescription(desc)
            .build()
        // commitAndClose writes the contents set above with the new description and then closes
        // the snapshot, so the snapshot cannot be written again afterwards.
        val snapshotsClient = Games.getSnapshotsClient(
            PlanktonApplication.instance,
            account
        )
        return snapshotsClient.commitAndClose(snapshot, metadataChange)
    }

    /**
     * This is the shared failure exit: it sends "false" and stops the service in a single call.
     */
    private fun reportFailureAndStop() {
        ResultCallbacks.onSaveResult("false")
        stopSelf()
    }

}
