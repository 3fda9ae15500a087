/*
 * Binds one app-wide SharedPreferences, the private file "Zentetia" opened from the application
 * context, so every injection point uses the same store.
 */
package io.zentetia.plankton.internal.module

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object PreferencesModule {

    @Provides
    @Singleton
    fun provideSharedPreferences(
        @ApplicationContext context: Context
    ): SharedPreferences {
        return context.getSharedPreferences("Zentetia", Context.MODE_PRIVATE)
    }
}
