/*
 * Contract for a banner ad whose view is hosted in a lazily created full-screen RelativeLayout,
 * which the implementer stores through setLayout and getLayout. showBannerView builds that
 * container on first use and then swaps the banner in. clearBanner empties the container and hides
 * it.
 */
package io.zentetia.plankton.ads.types

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import utils.Utils

interface BannerAd {
    fun setLayout(layout: RelativeLayout?)
    fun getLayout(): RelativeLayout?
    fun showBannerView(bannerView: View?) {
        val activity = Utils.currentActivity()
        // All layout work runs on the UI thread. createLayout's own runOnUiThread then runs
        // immediately, so getLayout() is already set before the following lines run.
        activity.runOnUiThread {
            if (getLayout() == null) {
                createLayout(activity)
            }
            getLayout()?.visibility = View.VISIBLE
            // Removing old children first keeps at most one banner in the container.
            getLayout()?.removeAllViews()
            getLayout()?.addView(bannerView)
            bannerView?.visibility = View.VISIBLE
        }
    }
    fun clearBanner() {
        getLayout()?.removeAllViews()
        getLayout()?.visibility = View.GONE
    }
    fun hide()
    fun createLayout(activity: Activity) {
        activity.runOnUiThread {
            val layout = RelativeLayout(activity)
            layout.systemUiVisibility =
                activity.window.attributes.systemUiVisibility
            layout.layoutParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            layout.setPadding(0, 0, 0, 0)
            // Anchors the banner at the bottom centre of the screen.
            layout.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            setLayout(layout)
            activity.addContentView(
                getLayout(),
                ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            )
        }
    }
    fun load()
}
