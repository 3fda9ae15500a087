/*
 * Unchecked module-internal exception that passes its possibly null message to RuntimeException.
 */
package io.zentetia.plankton.internal.exception

internal class PlanktonRuntimeException(message: String?) : RuntimeException(message)
