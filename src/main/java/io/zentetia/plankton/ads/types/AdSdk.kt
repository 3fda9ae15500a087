/*
 * Load and show-by-placement contract with default helpers, matching AdNetwork.
 */
package io.zentetia.plankton.ads.types

import android.app.Activity
import io.zentetia.plankton.ads.PlanktonVideoAd

interface AdSdk {
    fun load()
    fun show(activity: Activity, placement: String)
    fun anyLoaded(ads: List<PlanktonVideoAd>): Boolean {
        // True when at least one ad reports isLoaded; an empty list gives false.
        return ads.map { it.isLoaded }.contains(true)
    }
    fun parseUnitIds(unitId: String): List<String> {
        return unitId.split(",").map {it.trim()}
    }
}
