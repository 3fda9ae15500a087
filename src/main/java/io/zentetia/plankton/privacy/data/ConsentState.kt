/*
 * The three outcomes GdprManager stores and reports by name.
 */
package io.zentetia.plankton.privacy.data

enum class ConsentState {
  Required,
  NotRequired,
  Unknown
}
