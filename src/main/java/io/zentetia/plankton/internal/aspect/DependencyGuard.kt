/*
 * Runtime method annotation read by PlanktonAspect; type selects the SDK check, and methodName and
 * message feed the Unity notice sent when that check fails.
 */
package io.zentetia.plankton.internal.aspect

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DependencyGuard(
  val methodName: String = "",
  val message: String = "",
  val type: DependencyType
)
