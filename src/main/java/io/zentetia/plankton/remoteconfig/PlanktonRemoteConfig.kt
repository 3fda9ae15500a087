/*
 * Keeps a per-game remote configuration that is cached in shared preferences and refreshed from
 * Firebase Remote Config. The cached GameRemoteConfig is read once at construction and replaced
 * only when a Firebase value parses to a non-null object. getRemoteConfigValue answers from that
 * cache, with experiment entries taking precedence over defaults. applyExperimentUserProperties
 * reads the Firebase value keyed by the game name, stores it, and forwards the experiment name and
 * variant as analytics user properties. fetchRemoteConfig starts a fetch whose completion goes to
 * a FetchCompleteListener given this instance and the internalCall flag.
 */
package io.zentetia.plankton.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.aspect.DependencyGuard
import io.zentetia.plankton.internal.aspect.DependencyType
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.helper.JsonUtils
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.helper.SharedPrefHelper
import io.zentetia.plankton.internal.manager.RuntimeInfoManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlanktonRemoteConfig @Inject constructor(
    private val runtimeInfoManager: RuntimeInfoManager,
    private val planktonAnalytics: PlanktonAnalytics,
    private val sharedPrefHelper: SharedPrefHelper
) {
    companion object Defaults {
        private const val TAG = "PlanktonRemoteConfig"
        private const val SHARED_PREF_KEY = "RemoteConfig"
        private const val NAME_KEY = "name"
        private const val USER_PROPERTY_EXPERIMENT_NAME =
            "plankton_experiment_name"
        private const val VARIANT_KEY = "variant"
        private const val USER_PROPERTY_EXPERIMENT_VARIANT =
            "plankton_experiment_variant"
        private const val NOT_SET = "not_set"
        private const val LOG_FLAGS = 4
    }

    /**
     * The Firebase instance is built on the first getRemoteConfig call, not when this class is
     * constructed.
     */
    private val firebaseConfigLazy = lazy(FirebaseConfigInitializer)
    /**
     * Null when nothing has been stored yet, so every reader uses safe calls.
     */
    private var remoteConfigData =
        sharedPrefHelper.getObject(SHARED_PREF_KEY, GameRemoteConfig::class.java)
    private val callbacks: MutableList<VoidCallback> = mutableListOf()

    init {
        Logger.error(TAG, "Reading RemoteConfig from shared pref <-- $remoteConfigData")
    }

    fun applyExperimentUserProperties() {
        val remoteConfig = getRemoteConfig()
        val rawString =
            remoteConfig[runtimeInfoManager.appInfo.gameName].asString()
        // Firebase returns an empty string for a key with no value, so this case means the game
        // has no config entry.
        if (rawString.isNotEmpty()) {
            // A parse failure becomes null, which saveConfig ignores, so the previously cached
            // config stays in use.
            saveConfig(runCatching {
                JsonUtils.fromJson(rawString, GameRemoteConfig::class.java)
            }.getOrNull())
            val experiments = remoteConfigData?.experiment
            // User properties are set only for a non-empty experiment map, and a missing name or
            // variant is sent as not_set.
            if (experiments != null && experiments.isNotEmpty()) {
                planktonAnalytics.setUserProperty(
                    USER_PROPERTY_EXPERIMENT_NAME,
                    experiments[NAME_KEY] ?: NOT_SET
                )
                planktonAnalytics.setUserProperty(
                    USER_PROPERTY_EXPERIMENT_VARIANT,
                    experiments[VARIANT_KEY] ?: NOT_SET
                )
            }
        } else {
            Logger.error(
                TAG,
                "No remote config found for this game(${runtimeInfoManager.appInfo.gameName})"
            )
        }
    }

    /**
     * A null argument does nothing; otherwise the in-memory copy and the stored copy are updated
     * together.
     */
    private fun saveConfig(remoteConfig: GameRemoteConfig?) {
        if (remoteConfig != null) {
            Logger.error(TAG, "Writing new RemoteConfig to shared pref --> $remoteConfig")
            remoteConfigData = remoteConfig
            sharedPrefHelper.putObject(SHARED_PREF_KEY, remoteConfig)
        }
    }

    private fun getRemoteConfig(): FirebaseRemoteConfig {
        return firebaseConfigLazy.value
    }

    /**
     * Calls each callback in registration order. Callbacks are never removed, so every call runs
     * all of them again, and a duplicate registration runs twice.
     */
    fun notifyCallbacks() {
        for (callback in callbacks) {
            callback.onComplete()
        }
    }

    // Guarded by the dependency aspect; when Firebase is missing, Unity gets OnRemoteConfigFetchFailed
    @JvmOverloads
    @DependencyGuard(
        type = DependencyType.Firebase,
        methodName = "OnRemoteConfigFetchFailed"
    )
    fun fetchRemoteConfig(internalCall: Boolean = false) {
        getRemoteConfig().fetchAndActivate()
            .addOnCompleteListener(FetchCompleteListener(this, internalCall))
    }

    @DependencyGuard(
        type = DependencyType.Firebase
    )
    /**
     * Reads only the cached data and never fetches. For example, with experiment {a: x} and
     * defaults {a: y, b: z}, key a gives x, b gives z, and c gives defaultValue.
     */
    fun getRemoteConfigValue(key: String, defaultValue: String): String {
        val value = remoteConfigData?.experiment?.get(key) ?:
        remoteConfigData?.defaults?.get(key)
        return value ?: defaultValue
    }

    @DependencyGuard(
        type = DependencyType.Firebase
    )
    /**
     * The interval is in seconds and is applied asynchronously; the returned task is not awaited.
     */
    fun setRemoteConfigMinimumFetchInterval(
        interval: Long
    ) {
        getRemoteConfig().setConfigSettingsAsync(
            remoteConfigSettings {
                minimumFetchIntervalInSeconds = interval
            }
        )
    }

    internal fun registerForRemoteConfig(callback: VoidCallback) {
        callbacks.add(callback)
    }
}
