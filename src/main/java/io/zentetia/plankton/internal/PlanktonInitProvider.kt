/*
 * Boots Plankton from a content provider: when Android creates the provider, onCreate pulls
 * PlanktonCoreManager from Hilt's singleton component and calls its initialize. The data methods
 * serve nothing and return null or zero.
 */
package io.zentetia.plankton.internal

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.zentetia.plankton.internal.manager.PlanktonCoreManager

/**
 * Starts Plankton when the game's app starts: Android creates this provider before the
 * application's onCreate.
 */
class PlanktonInitProvider : ContentProvider() {

    /**
     * Needed because Android, not Hilt, constructs content providers, so this class gets its
     * dependency through an entry point instead of field injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface InitProviderEntryPoint {
        fun planktonCoreManager(): PlanktonCoreManager
    }

    override fun onCreate(): Boolean {
        EntryPointAccessors.fromApplication(context!!, InitProviderEntryPoint::class.java)
            .planktonCoreManager()
            .initialize()
        // Returning true tells Android the provider loaded.
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
