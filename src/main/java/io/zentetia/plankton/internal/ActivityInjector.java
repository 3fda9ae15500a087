package io.zentetia.plankton.internal;

/**
 * Injector for {@link ShortcutActivity}.
 */
public interface ActivityInjector {
  /**
   * Fills ShortcutActivity's injected members. PlanktonBaseActivity.inject() calls it at most once
   * per activity.
   */
  void inject(ShortcutActivity activity);
}
