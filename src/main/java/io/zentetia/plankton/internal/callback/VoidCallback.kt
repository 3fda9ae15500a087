/*
 * Callback for work that finishes without returning any value.
 */
package io.zentetia.plankton.internal.callback

interface VoidCallback {
  fun onComplete()
}
