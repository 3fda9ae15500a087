/*
 * Decides whether GDPR consent is required by looking up the device's timezone from an IP service
 * and reporting the result as a ConsentState name; it also passes the user's answer to AppLovin.
 * initialize, or the first isGdprConsentRequired call, starts fetchUserRegion. On success it maps
 * the timezone to a region via parseRegion and applyRegion. On error it retries, then falls back
 * to Required. consentState and isGettingRegion are shared between callers and the network
 * callback, so callers see Unknown until a lookup finishes.
 */
package io.zentetia.plankton.privacy

import com.applovin.sdk.AppLovinPrivacySettings
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.callback.ResultCallback
import io.zentetia.plankton.internal.data.NetworkState
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.manager.NetworkManager
import io.zentetia.plankton.internal.manager.RuntimeInfoManager
import io.zentetia.plankton.privacy.data.ConsentState
import io.zentetia.plankton.privacy.data.IpData
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GdprManager @Inject constructor(
    private val networkManager: NetworkManager,
    private val runtimeInfoManager: RuntimeInfoManager
) {
  companion object {
    const val LOG_TAG                = "PlanktonPrivacy"
    const val EEA_REGION             = "Europe"
    /**
     * Counts retries after the first request, so up to 11 requests are made before giving up.
     */
    const val MAX_REGION_RETRIES     = 10
    /** EEA territories whose timezones are named after the Atlantic (Azores, Madeira, Canary Islands, Iceland). */
    val EEA_ATLANTIC_TIMEZONES       = setOf("Atlantic/Azores", "Atlantic/Madeira", "Atlantic/Canary", "Atlantic/Reykjavik")
  }

  /**
   * Set while a lookup is in flight so isGdprConsentRequired does not start a second one.
   */
  private val isGettingRegion: AtomicBoolean  = AtomicBoolean(false)
  private var consentState: ConsentState      = ConsentState.Unknown

  /**
   * Returns the enum name. An online first call with state Unknown starts a lookup and returns
   * "Unknown". Offline always returns "Required" without changing the stored state.
   */
  fun isGdprConsentRequired(): String {
    Logger.log(LOG_TAG, "isConsentRequired() called. consentState: $consentState, isGettingRegion: ${isGettingRegion.get()}")
    return when {
      /**
       * If user device is offline -> Override as GDPR Required.
       **/
      runtimeInfoManager.internetState == NetworkState.Offline -> {
        Logger.log(LOG_TAG, "Internet offline -> GDPR Required")
        ConsentState.Required
      }
      consentState == ConsentState.Unknown && !isGettingRegion.get() -> {
        fetchUserRegion()
        consentState
      }
      else -> consentState
    }.name
  }

  /**
   * Only forwards the answer to AppLovin; consentState is not changed.
   */
  fun setGdprConsent(accepted: Boolean) {
    Logger.log(LOG_TAG, "Setting GDPR Consent. Is Accepted = $accepted")
    AppLovinPrivacySettings.setHasUserConsent(accepted, PlanktonApplication.instance)
  }

  /**
   * "Atlantic/Canary" gives "Europe", "America/Chicago" gives "America", and null gives "", which
   * applyRegion then treats as Required.
   */
  private fun parseRegion(timezone: String?): String {
    if (timezone in EEA_ATLANTIC_TIMEZONES) return EEA_REGION
    return timezone?.split("/")?.first() ?: ""
  }

  /**
   * Every attempt builds a new service and request and sets the flag again. The flag is cleared
   * only on success or on the final failure.
   */
  private fun fetchUserRegion(tryCount: Int = 0) {
    Logger.log(LOG_TAG, "Getting user region. tryCount= $tryCount")
    isGettingRegion.set(true)
    val observable: Observable<IpData> = networkManager.createService(IpInfoService::class.java).fetchIpData()
    networkManager.execute(observable, object: ResultCallback<IpData> {
      override fun onSuccess(response: IpData?) {
        val region = parseRegion(response?.timezone)
        Logger.log(LOG_TAG, "User region is $region")
        applyRegion(region)
        isGettingRegion.set(false)
      }
      override fun onError(error: Throwable) {
        // A failure at tryCount 9 retries with 10, and a failure at 10 sets Required.
        if (tryCount < MAX_REGION_RETRIES) {
          fetchUserRegion(tryCount + 1)
        } else {
          consentState = ConsentState.Required
          Logger.error(LOG_TAG, "Failed to get user region", error)
          isGettingRegion.set(false)
        }
      }
    }, false)
  }

  private fun applyRegion(region: String?) {
    // An unknown region counts as subject to GDPR, as when it cannot be fetched.
    val userIsSubjectToGdpr = region.isNullOrEmpty() || region == EEA_REGION
    when {
      userIsSubjectToGdpr -> {
        Logger.log(LOG_TAG, "User is subject to GDPR")
        consentState = ConsentState.Required
      }
      else -> {
        Logger.log(LOG_TAG, "User is not subject to GDPR")
        consentState = ConsentState.NotRequired
      }
    }
  }

  fun initialize() {
    fetchUserRegion()
  }
}
