/*
 * Lazily creates an ActivityComponentManager and uses the component it supplies to inject the
 * activity. Both constructors register a listener that calls inject() once the context is
 * available. inject() asks generatedComponent() for the component, which goes through
 * componentManager(), and componentManager() creates the manager at most once. The default
 * ViewModel factory is also routed through Hilt.
 */
package io.zentetia.plankton.internal;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base activity that injects {@link ShortcutActivity} once its context is available.
 */
public abstract class PlanktonBaseActivity extends ComponentActivity
        implements GeneratedComponentManagerHolder {
    public final Object componentManagerLock = new Object();
    /**
     * Written only once, under componentManagerLock; because it is volatile, threads that skip the
     * lock still see a fully set manager.
     */
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;
    public PlanktonBaseActivity() {
        super();
        // Registering from both constructors means injection is set up however the subclass is
        // constructed.
        addContextListener();
    }
    public PlanktonBaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        addContextListener();
    }
    public final void addContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked test keeps later calls cheap, and the second test
        // inside the lock stops two threads that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    public void inject() {
        // The flag is set before injecting, so a repeated or nested call does not inject twice.
        // The cast holds only if the component implements ActivityInjector, as
        // ActivitySubcomponent does; otherwise it throws ClassCastException.
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent())
                    .inject(UnsafeCasts.<ShortcutActivity>unsafeCast(this));
        }
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
