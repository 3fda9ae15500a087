package io.zentetia.plankton.internal.callback

import android.app.Activity

interface ActivityCallback {
  fun onActivityPaused(activity: Activity) {}
  fun onActivityResumed(activity: Activity)
}
