/*
 * Full-screen ad contract: load, then show for a named placement.
 */
package io.zentetia.plankton.ads.types

import android.app.Activity

interface FullScreenAd {
    fun load()
    fun show(activity: Activity, placement: String)
}
