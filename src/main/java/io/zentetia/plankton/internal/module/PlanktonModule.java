/*
 * Dagger module with no bindings of its own; it only pulls in PreferencesModule.
 */
package io.zentetia.plankton.internal.module;

import dagger.Module;

@Module(
    includes = {
        PreferencesModule.class
    }
)
public final class PlanktonModule {
}
