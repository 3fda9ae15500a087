/*
 * Holds the SDK's runtime identity: API and sign keys, app info, player info, device info and the
 * last known network state. Construction loads keys, app info and player info synchronously and
 * fails if either key is empty. Device info becomes available only after initialize, which waits
 * for deviceInfoHelper.init, builds deviceInfo and then marks the manager initialized before
 * calling back. Player info comes from the stored object, else from legacy preference keys, else
 * is created fresh, and each update is written back to preferences.
 */
package io.zentetia.plankton.internal.manager

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.data.AppInfo
import io.zentetia.plankton.internal.data.DeviceInfo
import io.zentetia.plankton.internal.data.NetworkState
import io.zentetia.plankton.internal.data.PlanktonConfig
import io.zentetia.plankton.internal.data.PlayerInfo
import io.zentetia.plankton.internal.exception.PlanktonArgumentException
import io.zentetia.plankton.internal.exception.PlanktonIoException
import io.zentetia.plankton.internal.exception.PlanktonStateException
import io.zentetia.plankton.internal.helper.ConfigLoader
import io.zentetia.plankton.internal.helper.DeviceInfoHelper
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.helper.SharedPrefHelper
import utils.Utils
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RuntimeInfoManager
@Inject constructor(
  @ApplicationContext private val context: Context,
  private val deviceInfoHelper: DeviceInfoHelper,
  private val sharedPrefHelper: SharedPrefHelper,
  configLoader: ConfigLoader
) {

  var isInitialized = false
    private set
  // Changed only inside synchronized(this), so two overlapping initialize calls cannot both
  // proceed.
  private var isInitializing = false

  lateinit var apiKey: String
    private set
  lateinit var signKey: String
    private set
  lateinit var appInfo: AppInfo
    private set
  lateinit var playerInfo: PlayerInfo
    private set
  // Set only after initialize completes; reading it or calling the setters below earlier throws
  // UninitializedPropertyAccessException.
  lateinit var deviceInfo: DeviceInfo
    private set

  val config: PlanktonConfig = configLoader.config

  var internetState: NetworkState = NetworkState.Unknown
    private set

  // initKeys runs first so missing keys fail construction before anything else; initAppInfo must
  // precede any logVersion call because logVersion reads appInfo.
  init {
    initKeys()
    initAppInfo()
    initPlayerInfo()
  }

  fun updateInternetState(state: NetworkState) {
    // Only a change is logged, but the state is assigned either way.
    if (internetState != state) {
      Logger.info(TAG, "Internet state changed from $internetState to $state")
    }
    internetState = state
  }

  private fun initAppInfo() {
    Logger.info(TAG, "Initializing app info...")
    val packageName = context.packageName
    val packageInfo: PackageInfo = context.packageManager.getPackageInfo(packageName, 0)
    val versionName = packageInfo.versionName ?: ""
    val versionCode = packageInfo.versionCode
    appInfo =
      AppInfo(packageName, versionName, versionCode, "3.1.1", 184)
    Logger.info(TAG, "AppInfo is: $appInfo")
    logVersion()
  }

  // Called only from initialize's completion callback, after deviceInfoHelper.init has filled its
  // IDs.
  private fun initDeviceInfo() {
    Logger.info(TAG, "Initializing device info...")
    val adId = deviceInfoHelper.adId
    val appInstallId = deviceInfoHelper.appInstallId
    val deviceId = deviceInfoHelper.deviceId
    val appMetricaId = deviceInfoHelper.appMetricaId
    val model = Build.MODEL
    val brand = Build.BRAND
    val os = Build.VERSION.RELEASE
    val sdkInt = Build.VERSION.SDK_INT

    deviceInfo =
      DeviceInfo(adId, appInstallId, deviceId, appMetricaId, model, brand, os, sdkInt)
    Logger.info(TAG, "Device info is: $deviceInfo")
  }

  private fun initKeys() {
    Logger.info(TAG, "Initializing keys...")
    apiKey = Utils.getStringValue("io.zentetia.API_KEY")
    signKey = Utils.getStringValue("io.zentetia.SIGN_KEY")

    // Throwing here from init makes constructing this singleton fail.
    if (apiKey.isEmpty() || signKey.isEmpty()) {
      Logger.warn(TAG, "Empty sign or api key!", true)
      throw PlanktonStateException("sign or api cannot be empty")
    }

    Logger.info(TAG, "apiKey: $apiKey")
    // Only the length is revealed; a six-character key logs as "******".
    Logger.info(TAG, "signKey: ${"*".repeat(signKey.length)}")
  }

  fun logVersion() {
    Logger.info(TAG, "Plankton version: ${appInfo.sdkVersion}", true)
  }

  fun setDeviceId(deviceId: String?) {
    Logger.info(TAG, "Setting device id: $deviceId")
    // Null or empty IDs are ignored; otherwise both the helper and the deviceInfo copy are
    // updated.
    if (deviceId.isNullOrEmpty()) return
    deviceInfoHelper.deviceId = deviceId
    deviceInfo = deviceInfo.copy(deviceId = deviceId)
  }

  fun setAppMetricaId(appMetricaId: String?) {
    Logger.info(TAG, "Setting app metrica id: $appMetricaId")
    if (appMetricaId.isNullOrEmpty()) return
    deviceInfoHelper.appMetricaId = appMetricaId
    deviceInfo = deviceInfo.copy(appMetricaId = appMetricaId)
  }

  private fun initPlayerInfo() {
    Logger.info(TAG, "Initializing player info...")
    // With no stored data at all, a new player gets a random UUID and the current time.
    val playerInfo = readPlayerInfo() ?: run {
      Logger.info(TAG, "Player info doesn't exist. Creating a new one...")
      PlayerInfo(
        generateUuid(),
        System.currentTimeMillis()
      )
    }
    // Saving here persists the incremented session immediately at construction.
    updatePlayerInfo(playerInfo)
  }

  fun initialize(callback: VoidCallback) {
    // This check is outside the lock; an already initialized manager completes the callback at
    // once.
    if (isInitialized) {
      Logger.warn(TAG, "Already initialized.")
      callback.onComplete()
      return
    }
    synchronized(this) {
      if (isInitializing) {
        Logger.warn(TAG, "Already initializing.")
        // A second call while the first is still pending fails instead of waiting.
        throw PlanktonIoException("already initializing")
      }
      Logger.info(TAG, "Initializing...")
      isInitializing = true
    }
    // device info
    deviceInfoHelper.init(object : VoidCallback {
      override fun onComplete() {
        initDeviceInfo()
        // Marked before the callback so callers see isInitialized as true inside it.
        markInitialized()

        callback.onComplete()
      }
    })
  }

  fun updatePlayerInfo(playerInfo: PlayerInfo) {
    Logger.info(TAG, "Updating Player info: $playerInfo")
    this.playerInfo = playerInfo
    savePlayerInfo()
  }

  // Each read counts as a new session without saving: a stored sessionNumber of 4 comes back as 5
  // with startingTime set to now.
  fun readPlayerInfo(): PlayerInfo? {
    // First, read player info from new model
    Logger.info(TAG, "Reading player info from new key")
    var playerInfo: PlayerInfo? =
      sharedPrefHelper.getObject(
        PLAYER_INFO_KEY,
        PlayerInfo::class.java
      )?.let {
        it.copy(
          startingTime = System.currentTimeMillis(),
          sessionNumber = it.sessionNumber + 1
        )
      }

    if (playerInfo == null) {
      Logger.info(TAG, "Reading player info from old keys")
      // Fall back to the legacy keys and build a new PlayerInfo object from them.
      sharedPrefHelper.run {
        // No legacy session key means no legacy data, so the caller creates a fresh player.
        if (!contains(SESSION_KEY)) {
          Logger.info(TAG, "Old keys doesn't exist")
          return null
        }
        // The session number may have been stored as a string
        val sessionNumber = 
          try {
            // getInt throws ClassCastException when the value is a string; "7" is then parsed to
            // 7, and either way plus(1) gives the next session, here 8.
            this.getInt(SESSION_KEY, 0)
          } catch(e: ClassCastException) {
            this.getString(SESSION_KEY, "0")!!.toInt()
          }.plus(1)
        val levelCount = this.getInt(LEVEL_COUNT_KEY, 0)
        val currentMode = sharedPrefHelper.getString(CURRENT_MODE_KEY) ?: ""
        val currentLevel = sharedPrefHelper.getLong(CURRENT_LEVEL_KEY)

        // Stored currency values are widened to Long; a missing map becomes empty.
        val currencies = this.getMap(CURRENCIES_KEY)?.mapValues { it.value.toLong() }?.toMutableMap()
          ?: mutableMapOf()
        
        Logger.info(
          TAG, "\n" +
              "SN: $sessionNumber\n" +
              "CM: $currentMode\n" +
              "CL: $currentLevel\n" +
              "C: $currencies\n", true
        )
        // Legacy data carries no player ID, so a fresh UUID is generated.
        playerInfo = PlayerInfo(
          generateUuid(),
          System.currentTimeMillis(),
          sessionNumber,
          levelCount,
          currentMode,
          currentLevel,
          currencies
        )
      }
    }
    return playerInfo
  }

  // Stored under PLAYER_INFO_KEY so the next read takes the new-key path and skips the legacy
  // keys.
  private fun savePlayerInfo() {
    sharedPrefHelper.putObject(
      PLAYER_INFO_KEY,
      this.playerInfo
    )
  }

  fun ensureInitialized() {
    // True only once initialize's completion has run markInitialized.
    if (!isInitialized) {
      throw PlanktonArgumentException("must call initialize before usage")
    }
  }

  private fun generateUuid(): String = UUID.randomUUID().toString()

  private fun markInitialized() {
    Logger.info(TAG, "Successfully initialized.")
    // Uses the same lock as initialize so both flags change together.
    synchronized(this) {
      isInitializing = false
      isInitialized = true
    }
  }

  companion object {
    private const val TAG = "RuntimeInfoManager"

    private const val PLAYER_INFO_KEY = "PlayerInfo"
    private const val SESSION_KEY = "PlanktonSessionKey"
    private const val LEVEL_COUNT_KEY = "PlanktonLevelCountKey"
    private const val CURRENT_MODE_KEY = "PlanktonCurrentModeKey"
    private const val CURRENT_LEVEL_KEY = "PlanktonCurrentLevelKey"
    private const val CURRENCIES_KEY = "PlanktonCurrenciesKey"
  }
}
