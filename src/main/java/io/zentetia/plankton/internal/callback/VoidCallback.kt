package io.zentetia.plankton.internal.callback

internal interface VoidCallback {
  fun onComplete()
}
