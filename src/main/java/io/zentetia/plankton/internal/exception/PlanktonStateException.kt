/*
 * Unchecked module-internal exception; no cause is kept, only the optional message.
 */
package io.zentetia.plankton.internal.exception

internal class PlanktonStateException(message: String?) : RuntimeException(message)
