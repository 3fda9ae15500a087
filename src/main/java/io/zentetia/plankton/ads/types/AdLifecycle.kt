/*
 * Contract: load an ad, then show it in a given activity.
 */
package io.zentetia.plankton.ads.types

import android.app.Activity

interface AdLifecycle {
    fun load()
    fun show(activity: Activity)
}
