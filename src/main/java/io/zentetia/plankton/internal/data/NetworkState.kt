/*
 * Connectivity state; toBoolean is true only for Online, so Unknown counts as false.
 */
package io.zentetia.plankton.internal.data

enum class NetworkState {
  Online,
  Offline,
  Unknown;

  fun toBoolean() = this == Online
}
