/*
 * Fetches install attribution data from the tracker service, caches it in shared preferences and
 * sends its ad network and campaign name to analytics as user properties. fetchTrackerInstall
 * first reads the cache through getTrackerInstall and stops if a record exists. Otherwise it
 * builds the TrackerApi call through NetworkManager and subscribes with retries. Each dependency
 * is a dagger Lazy, resolved at its first get().
 */
package io.zentetia.plankton.internal.manager

import dagger.Lazy
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.callback.ResultCallback
import io.zentetia.plankton.internal.data.TrackerInstall
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.helper.SharedPrefHelper
import io.zentetia.plankton.internal.service.TrackerApi
import io.reactivex.Observable
import javax.inject.Inject

class InstallTrackerManager @Inject constructor(
    private val networkManager: Lazy<NetworkManager>,
    private val planktonAnalytics: Lazy<PlanktonAnalytics>,
    private val sharedPrefHelper: Lazy<SharedPrefHelper>
) {

    fun applyUserProperties(trackerInstall: TrackerInstall) {
        trackerInstall.run {
            // Null fields are skipped, so a missing value leaves any property set earlier
            // untouched.
            adNetwork?.let { planktonAnalytics.get().setUserProperty(SOURCE_NETWORK_KEY, it) }
            campaignName?.let { planktonAnalytics.get().setUserProperty(SOURCE_CAMPAIGN_KEY, it) }
        }
    }

    /**
     * Get InstallData from service.
     */
    fun fetchTrackerInstall() {
        // If InstallData exists, it means InstallData has been already fetched.
        getTrackerInstall()?.let {
            Logger.info(TAG, "TrackerInstall already exists: $it")
            // A stored record blocks every later fetch, since nothing in this class clears
            // INSTALL_KEY.
            return
        }

        val observable: Observable<TrackerInstall> = networkManager
            .get()
            .createService(TrackerApi::class.java)
            .trackInstall()
        // Passes a retryCount of 10 and a retryDelayMillis of 10 * 1000 = 10,000 ms to
        // subscribeWithRetry.
        networkManager.get().subscribeWithRetry(observable, object : ResultCallback<TrackerInstall> {
            override fun onSuccess(response: TrackerInstall?) {
                // A null response is only logged and nothing is saved, so the next call fetches
                // again.
                if (response != null) {
                    Logger.info(TAG, "Successfully retrieved InstallData: $response")
                    applyUserProperties(response)
                    saveTrackerInstall(response)
                } else {
                    Logger.warn(TAG, "InstallData does not exist!")
                }
            }

            override fun onError(throwable: Throwable) {
                Logger.error(TAG, "Failed to get install data: ${throwable.message}", throwable)
            }
        }, retryCount = 10, retryDelayMillis = 10 * 1000)
    }

    fun getTrackerInstall(): TrackerInstall? {
        return sharedPrefHelper.get().getObject(INSTALL_KEY, TrackerInstall::class.java)
    }

    fun saveTrackerInstall(trackerInstall: TrackerInstall) {
        sharedPrefHelper.get().putObject(INSTALL_KEY, trackerInstall)
    }

    companion object {
        private const val TAG = "InstallTrackerManager"
        private const val SOURCE_NETWORK_KEY = "plankton_source_network"
        private const val SOURCE_CAMPAIGN_KEY = "plankton_source_campaign"
        /**
         * INSTALL_KEY is the shared-preferences key that getTrackerInstall reads and
         * saveTrackerInstall writes.
         */
        private const val INSTALL_KEY = "TrackerInstall"
    }

}
