/*
 * Gives SavingService Hilt injection by hand. componentManager lazily builds one
 * ServiceComponentManager, generatedComponent exposes its component, and onCreate injects before
 * the platform's creation continues.
 */
package io.zentetia.plankton.playservices;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base service that injects {@link SavingService} when it is created.
 */
public abstract class BaseService extends Service implements GeneratedComponentManagerHolder {
    public final Object componentManagerLock = new Object();
    public volatile ServiceComponentManager componentManager;
    public boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps two threads from building two.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        // The injected flag turns repeated calls into no-ops; the cast means the concrete service
        // must be SavingService.
        if (!injected) {
            injected = true;
            ((PlayServicesServiceInjector) generatedComponent())
                    .inject(UnsafeCasts.<SavingService>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
