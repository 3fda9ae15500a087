/*
 * Holds one save request: snapshot name, payload and description.
 */
package io.zentetia.plankton.playservices

data class SaveGameEntity(val fileName: String,
                          val data: String,
                          val description: String)
