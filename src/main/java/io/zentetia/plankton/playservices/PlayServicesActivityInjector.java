package io.zentetia.plankton.playservices;

/**
 * Injector for {@link TransparentActivity}.
 */
public interface PlayServicesActivityInjector {
  void inject(TransparentActivity activity);
}
