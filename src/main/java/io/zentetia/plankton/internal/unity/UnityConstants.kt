/*
 * Holds the strings UnityMessenger passes to UnitySendMessage: the receiving object name, the
 * callback method names, the ad format labels and the reason values.
 */
package io.zentetia.plankton.internal.unity

object UnityConstants {
    // General constants
    const val OBJECT_NAME = "Plankton"

    // Ad Types & States
    const val BANNER = "Banner"
    const val INTERSTITIAL = "Interstitial"
    const val REWARDED = "Rewarded"
    /**
     * The value "Rewarditial" differs from the constant's name, and the Unity side must match the
     * string, not the identifier.
     */
    const val REWARDED_INTERSTITIAL = "Rewarditial"
    const val APP_OPEN = "AppOpen"

    // Lifecycle & Event Messages
    const val ON_AD_LOADED = "OnAdLoaded"
    const val ON_AD_FAILED_TO_LOAD = "OnAdFailedToLoad"
    const val ON_AD_CLOSED = "OnAdClosed"
    const val ON_AD_SHOWED = "OnAdShowed"
    const val ON_AD_FAILED_TO_SHOW = "OnAdFailedToShow"
    const val ON_AD_REWARDED = "OnAdRewarded"
    const val ON_REMOTE_CONFIG_FETCHED = "OnRemoteConfigFetched"
    const val ON_REMOTE_CONFIG_FETCH_FAILED = "OnRemoteConfigFetchFailed"
    const val ON_SIGN_IN_RESULT = "OnSignInResult"
    const val ON_LOAD_RESULT = "OnLoadResult"
    const val ON_SAVE_RESULT = "OnSaveResult"
    const val ON_RATE_APP_RESULT = "OnRateAppResult"
    const val ON_PURCHASE_RESULT = "OnPurchaseResult"
    const val ON_LOG_RECEIVED = "OnLogReceived"

    // Common States & Reasons
    const val TRUE_VALUE = "true"
    const val FALSE_VALUE = "false"
    const val AD_NULL = "ad_null"
    const val ADMOB_FAILURE = "admob_failure"
    const val UNKNOWN_VALUE = "unknown"
}
