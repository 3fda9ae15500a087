/*
 * SDK groups a DependencyGuard can require; PlanktonAspect maps each to its own list of class
 * names.
 */
package io.zentetia.plankton.internal.aspect

enum class DependencyType {
  Ad,
  Firebase,
  PlayServices,
  RateApp,
  AppMetrica,
}
