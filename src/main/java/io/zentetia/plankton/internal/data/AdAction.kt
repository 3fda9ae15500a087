/*
 * Possible outcomes of a user's interaction with a shown ad.
 */
package io.zentetia.plankton.internal.data

enum class AdAction { WATCHED, CLICKED, CANCELED }
