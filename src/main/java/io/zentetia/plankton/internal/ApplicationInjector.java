/*
 * Declares the injection method for PlanktonApplication, which ApplicationComponent implements.
 */
package io.zentetia.plankton.internal;

public interface ApplicationInjector {
    void inject(PlanktonApplication application);
}
