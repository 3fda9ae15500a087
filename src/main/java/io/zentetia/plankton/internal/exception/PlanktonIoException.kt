/*
 * Unchecked module-internal exception; callers need not declare it, and message may be null.
 */
package io.zentetia.plankton.internal.exception

internal class PlanktonIoException(message: String?) : RuntimeException(message)
