package io.zentetia.plankton.internal.manager

import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import dependency.DependencyChecker
import io.zentetia.plankton.R
import io.zentetia.plankton.ads.PlanktonAd
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.billing.BillingManager
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.ShortcutActivity
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.data.GeneralResponse
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.service.PlanktonApi
import io.zentetia.plankton.privacy.GdprManager
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Internal class for Plankton initialization.
 */
@Singleton
class PlanktonCoreManager @Inject constructor(
    private val runtimeInfoManager: RuntimeInfoManager,
    private val planktonAnalytics: PlanktonAnalytics,
    private val networkManager: NetworkManager,
    private val planktonPrivacy: GdprManager,
    private val planktonAd: PlanktonAd,
    private val localLogManager: LocalLogManager,
    private val installTrackerManager: InstallTrackerManager,
    private val planktonBilling: BillingManager
) {

    /**
     * Flag if [PlanktonCoreManager] has been initialized.
     */
    var isInitialized: Boolean = false
        private set

    /**
     * Flag if [PlanktonCoreManager] is initializing.
     */
    var isInitializing: Boolean = false
        private set

    @Suppress("unused")
    fun getBuildNumber(): Int {
        // Fixed build number until the runtime info is available.
        return if (isInitialized) runtimeInfoManager.appInfo.sdkVersionCode else 184
    }

    /**
     * Add Plankton Tool quick shortcuts.
     * 創造快捷鍵。
     */
    private fun addShortcuts() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.EMPTY, PlanktonApplication.instance, ShortcutActivity::class.java)
        // Each action string is also the shortcut ID, and pushDynamicShortcut updates a shortcut
        // whose ID already exists, so refreshing shortcuts again does not add duplicates.
        addShortcut(intent, "clear_data", "Clear Data", R.drawable.ic_broom)
        addShortcut(intent, "share_log", "Share Log", R.drawable.ic_share)
    }

    /**
     * Create Plankton Tool quick shortcut.
     * 創造快捷鍵。
     *
     * @param intent 觸發 Intent。
     * @param action 觸發動作。
     * @param shortLabel 短標籤。
     * @param iconResId 圖標。
     */
    private fun addShortcut(intent: Intent, action: String, shortLabel: String, @DrawableRes iconResId: Int) {
        // The action string serves both as the shortcut ID and as the "action" extra on the
        // intent.
        val shortcut = ShortcutInfoCompat.Builder(PlanktonApplication.instance, action)
            .setShortLabel(shortLabel)
            .setLongLabel(shortLabel)
            .setIcon(IconCompat.createWithResource(PlanktonApplication.instance, iconResId))
            .setIntent(intent.putExtra("action", action)).build()

        // Invoke the method to add a dynamic shortcut.
        ShortcutManagerCompat.pushDynamicShortcut(PlanktonApplication.instance, shortcut)
    }

    /**
     * Initialize Plankton.
     */
    fun initialize() {
        // [Important] Make sure this statement in the first line.
        if (isInitialized) {
            // This read is not under the lock; a stale false here is caught by the recheck inside
            // the synchronized block.
            Logger.warn(TAG, "Already initialized.")
            return
        }

        // Setting isInitializing under the lock lets only one caller run the steps below; the
        // others return at once, without waiting for initialization to finish.
        synchronized(this) {
            Logger.info(TAG, "Initializing PlanktonCore.")

            // Check if it's initializing, or was initialized since the check above.
            if (isInitializing || isInitialized) {
                // Still initialing. Give up.
                return
            }

            // Set initializing flag.
            isInitializing = true
        }

        // Initialize local log manager first.
        localLogManager.initialize { refreshShortcuts() }

        // Initialize privacy mechanism.
        planktonPrivacy.initialize()

        // Initialize ad.
        planktonAd.initialize()

        // Initialize billing.
        if (DependencyChecker.isBillingAvailable())
            planktonBilling.initialize()

        networkManager.prepare()

        // Initialize network manager.
        networkManager.initialize()

        // Initialize runtime info manager.
        runtimeInfoManager.initialize(object : VoidCallback {
            // Until this callback fires, isInitializing stays true and isInitialized stays false,
            // so every later initialize() call returns early, and getBuildNumber keeps returning
            // 184.
            override fun onComplete() {
                // Initialize successfully.
                onInitializeSuccess()
            }
        })
    }

    /**
     * Invoked when the runtime info manager has finished initializing.
     */
    private fun onInitializeSuccess() {
        Logger.info(TAG, "Successfully initialized.")

        // Handle initialize reentry.
        synchronized(this) {
            // If onComplete fires more than once, this check makes finishInitialization run only
            // once.
            if (isInitialized) {
                return
            }
            // Both flags flip before finishInitialization, so anything it triggers already sees
            // isInitialized as true.
            isInitializing = false
            isInitialized = true

            // This runs while holding the lock, so a concurrent caller that reaches the
            // synchronized block in initialize() waits until it returns.
            finishInitialization()
        }
    }

    private fun finishInitialization() {
        // Network and analytics are told initialization is done before the play log and install
        // requests below are sent.
        networkManager.onInitializeDone()

        // Initialize analytics manager.
        planktonAnalytics.onInitializeDone()

        // Send post play log
        sendPlayLog()

        // Fetch InstallData from service.
        installTrackerManager.fetchTrackerInstall()
    }

    private fun refreshShortcuts() {
        addShortcuts()
    }

    private fun sendPlayLog() {
        val call = networkManager
            .createService(PlanktonApi::class.java)
            .postLog("")

        networkManager.enqueue(call, object : Callback<GeneralResponse?> {
            override fun onResponse(
                call: Call<GeneralResponse?>,
                response: Response<GeneralResponse?>
            ) {
                val generalResponse = response.body()
                // Retrofit gives a null body for non-2xx responses as well, so in that case the
                // device ID is left unchanged.
                if (generalResponse == null) {
                    Logger.warn(TAG, "PlayLog response body is null.")
                    return
                }

                runtimeInfoManager.setDeviceId(generalResponse.deviceId)
                Logger.info(TAG, "PlayLog response: $generalResponse")
            }

            // Failures are only logged and not retried here.
            override fun onFailure(call: Call<GeneralResponse?>, t: Throwable) {
                Logger.error(TAG, "Failed to send play log due to exception", t)
            }
        })

    }

    companion object {
        private const val TAG = "PlanktonCoreManager"
    }

}
