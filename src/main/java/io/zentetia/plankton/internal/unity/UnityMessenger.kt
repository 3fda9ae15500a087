/*
 * Forwards native events to Unity by calling a named method on the "Plankton" object through
 * UnitySendMessage. Every grouped callback calls sendToUnity, which logs the message and then
 * sends it only when DependencyChecker reports Unity enabled. Most callbacks pass plain strings,
 * while failed-to-show and showed events send indented JSON.
 */
package io.zentetia.plankton.internal.unity

import dependency.DependencyChecker
import com.google.android.gms.ads.ResponseInfo
import com.unity3d.player.UnityPlayer
import io.zentetia.plankton.internal.helper.Logger
import org.json.JSONObject

object UnityMessenger {

    /**
     * Sends a message to Unity.
     *
     * @param methodName The name of the method to be called in Unity.
     * @param message The message to be sent to Unity. Default is an empty string.
     */
    fun sendToUnity(methodName: String, message: String = "") {
        // Messages sent as ON_LOG_RECEIVED are not written to Logger, and all other messages are
        // logged even when Unity is disabled.
        if (methodName != UnityConstants.ON_LOG_RECEIVED) {
            Logger.log(TAG, "unitySendMessage -> $methodName $message")
        }

        // Checked after logging, so a disabled Unity still leaves a log entry but never reaches
        // UnityPlayer.
        if (!DependencyChecker.isUnityEnabled) return
        UnityPlayer.UnitySendMessage(UnityConstants.OBJECT_NAME, methodName, message)
    }

    object AdCallbacks {
        fun onAdLoaded(format: String) {
            sendToUnity(UnityConstants.ON_AD_LOADED, format)
        }

        fun onAdFailedToLoad(format: String) {
            sendToUnity(UnityConstants.ON_AD_FAILED_TO_LOAD, format)
        }

        fun onAdClosed(format: String) {
            sendToUnity(UnityConstants.ON_AD_CLOSED, format)
        }

        fun onAdFailedToShow(format: String, reason: String = UnityConstants.UNKNOWN_VALUE) {
            val json = JSONObject().apply {
                put(KEY_FORMAT, format)
                put(KEY_REASON, reason)
            }
            // The payload is a JSON object with format and reason, pretty-printed with 4-space
            // indentation.
            sendToUnity(UnityConstants.ON_AD_FAILED_TO_SHOW, json.toString(JSON_INDENT_SPACES))
        }

        fun onAdRewarded(format: String) {
            sendToUnity(UnityConstants.ON_AD_REWARDED, format)
        }

        fun onAdShowed(format: String, responseInfo: ResponseInfo?) {
            // For "com.google.ads.mediation.applovin.AppLovinMediationAdapter", takeLast(2) gives
            // ["applovin", "AppLovinMediationAdapter"], so the network is "applovin"; a name with
            // no dots yields the name itself.
            val network = responseInfo?.mediationAdapterClassName
                ?.split(".")
                ?.takeLast(2)
                ?.firstOrNull()

            sendAdShowed(format, network, responseInfo?.responseId)
        }

        fun sendAdShowed(format: String, network: String?, responseId: String?) {
            val json = JSONObject().apply {
                // Only this payload lowercases the format, so "Banner" arrives as "banner", and a
                // missing network or response id becomes "unknown".
                put(KEY_FORMAT, format.lowercase())
                put(KEY_NETWORK, network ?: UnityConstants.UNKNOWN_VALUE)
                put(KEY_RESPONSE_ID, responseId ?: UnityConstants.UNKNOWN_VALUE)
            }

            sendToUnity(UnityConstants.ON_AD_SHOWED, json.toString(JSON_INDENT_SPACES))
        }
    }

    object RemoteConfigCallbacks {
        fun onRemoteConfigFetched(data: String) {
            sendToUnity(UnityConstants.ON_REMOTE_CONFIG_FETCHED, data)
        }

        fun onRemoteConfigFetchFailed() {
            sendToUnity(UnityConstants.ON_REMOTE_CONFIG_FETCH_FAILED)
        }
    }

    object ResultCallbacks {
        fun onSignInResult(result: String) {
            sendToUnity(UnityConstants.ON_SIGN_IN_RESULT, result)
        }

        fun onLoadResult(loadedData: String) {
            sendToUnity(UnityConstants.ON_LOAD_RESULT, loadedData)
        }

        fun onSaveResult(result: String) {
            sendToUnity(UnityConstants.ON_SAVE_RESULT, result)
        }
    }

    // Constants for Unity JSON
    const val KEY_FORMAT = "format"
    const val KEY_NETWORK = "network"
    const val KEY_REASON = "reason"
    const val KEY_RESPONSE_ID = "response_id"
    const val UNKNOWN_VALUE = "unknown"
    const val JSON_INDENT_SPACES = 4

    // Constants for logging
    const val TAG = "UnityMessaging"
}
