package io.zentetia.plankton.playservices;

import dagger.hilt.internal.UnsafeCasts;
import io.zentetia.plankton.internal.PlanktonBaseActivity;

/**
 * Hilt base activity that injects {@link TransparentActivity} once its context is available.
 */
public abstract class BaseActivity extends PlanktonBaseActivity {
    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((PlayServicesActivityInjector) generatedComponent())
                    .inject(UnsafeCasts.<TransparentActivity>unsafeCast(this));
        }
    }
}
