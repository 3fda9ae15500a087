package io.zentetia.plankton.playservices;

/**
 * Injector for {@link SavingService}.
 */
public interface PlayServicesServiceInjector {
  void inject(SavingService service);
}
