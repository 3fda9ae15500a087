/*
 * Holds the header names the HTTP layer sets on requests. allHeaders fixes the order in which
 * HeaderInterceptor puts headers into the signing string, and it leaves out HEADER_DIGITAL_SIGN,
 * so the signature never covers itself.
 */
package io.zentetia.plankton.internal.http

import kotlin.jvm.JvmStatic

object HeaderNames {
    const val HEADER_APP_INSTALL_ID = "X-AppInstallId"
    const val HEADER_API_KEY = "X-ApiKey"
    const val HEADER_PLAY_ID = "X-PlayId"
    const val HEADER_DEVICE_INFO = "X-DeviceInfo"
    const val HEADER_DATA_VERSION = "X-DataVersion"
    const val HEADER_DIGITAL_SIGN = "DigitalSign"
    const val HEADER_TIME = "Time"
    const val HEADER_SDK_VERSION = "X-SdkVersion"
    const val HEADER_AUTHORIZATION = "Authorization"

    /**
     * Reordering or changing this list changes every computed signature.
     */
    @JvmStatic
    val allHeaders: Array<String> = arrayOf(
        HEADER_APP_INSTALL_ID,
        HEADER_API_KEY,
        HEADER_PLAY_ID,
        HEADER_DEVICE_INFO,
        HEADER_DATA_VERSION,
        HEADER_AUTHORIZATION,
        HEADER_SDK_VERSION,
        HEADER_TIME,
    )

    @JvmStatic
    fun prepare() {
        // Intentionally empty
    }
}
