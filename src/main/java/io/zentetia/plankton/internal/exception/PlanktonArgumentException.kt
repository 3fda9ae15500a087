/*
 * Unchecked exception, visible only inside its module, whose message may be null.
 */
package io.zentetia.plankton.internal.exception

internal class PlanktonArgumentException(message: String?) : RuntimeException(message)
