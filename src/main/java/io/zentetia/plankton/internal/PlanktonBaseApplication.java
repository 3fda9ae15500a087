/*
 * Holds the application component manager, whose supplier builds the app-wide component, and
 * injects the application from that component during onCreate. inject() casts the component to
 * ApplicationInjector and runs at most once per instance.
 */
package io.zentetia.plankton.internal;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PlanktonBaseApplication extends Application
        implements GeneratedComponentManagerHolder {
    public boolean injected = false;

    public final ApplicationComponentManager applicationComponentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override public Object get() {
                            // Built with an ApplicationContextModule that wraps this application,
                            // so the component can supply the application as its context.
                            return PlanktonComponent.builder()
                                    .applicationContextModule(new ApplicationContextModule(PlanktonBaseApplication.this))
                                    .build();
                        }
                    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return applicationComponentManager;
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector) generatedComponent())
                    .inject(UnsafeCasts.<PlanktonApplication>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so injected fields are already set when a
        // subclass's onCreate continues after its own super call.
        inject();
        super.onCreate();
    }
}
