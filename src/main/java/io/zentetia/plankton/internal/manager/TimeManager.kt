/*
 * Stores the offset between server and device clocks, so currentDate returns device time shifted
 * by the last server time set.
 */
package io.zentetia.plankton.internal.manager

import io.zentetia.plankton.internal.helper.Logger
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimeManager @Inject constructor() {

  private var serverTime: Long = 0L
  private var serverTimeOffset: Long = 0L

  val currentDate: Date
    get() = Date(Date().time + serverTimeOffset)

  fun setServerTime(time: Long) {
    Logger.info(TAG, "Setting server time: $time")
    serverTime = time
    serverTimeOffset = time - Date().time
  }

  /**
   * False until setServerTime receives a positive value.
   */
  fun hasServerTime(): Boolean {
    return serverTime > 0
  }

  companion object {
    private const val TAG = "TimeManager"
  }
}
