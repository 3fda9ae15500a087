/*
 * Runs a test-device shortcut chosen by the intent's "action" extra, then closes itself; a missing
 * or unknown action does nothing.
 */
package io.zentetia.plankton.internal

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.sharing.ShareHelper
import javax.inject.Inject

/**
 * Carries out the test-device shortcuts "Clear Data" and "Share Log".
 */
@AndroidEntryPoint
class ShortcutActivity : PlanktonBaseActivity() {

    @Inject
    lateinit var shareHelper: ShareHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action = intent.getStringExtra("action")
        Logger.log(TAG, "Shortcut action: $action")
        // "clear_data" wipes all of the app's data, which also ends the app's process; "share_log"
        // hands the log to ShareHelper.
        when (action) {
            "clear_data" -> (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
            "share_log" -> shareHelper.shareLog()
        }
        // Always finished, so the activity shows no screen of its own.
        finish()
    }

    companion object {
        private const val TAG = "ShortcutActivity"
    }
}
