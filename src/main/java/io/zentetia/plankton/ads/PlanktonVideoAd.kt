package io.zentetia.plankton.ads

/**
 * Holds a video ad object and its loading status.
 */
data class PlanktonVideoAd(var ad: Any?, var isLoaded: Boolean = false)
