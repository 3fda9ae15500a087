/*
 * Activity lifecycle hooks with empty default bodies, so implementers override only the events
 * they need.
 */
package io.zentetia.plankton.internal.callback

import android.app.Activity

interface ActivityCallback {
  fun onActivityCreated(activity: Activity) {}
  fun onActivityResumed(activity: Activity) {}
}
