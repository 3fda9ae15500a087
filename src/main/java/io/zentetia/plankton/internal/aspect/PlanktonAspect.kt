package io.zentetia.plankton.internal.aspect

import dependency.DependencyChecker
import io.zentetia.plankton.internal.SdkClassNames
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import org.aspectj.lang.Aspects
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.reflect.MethodSignature

@Aspect
class PlanktonAspect {

  /**
   * The pointcut binds the annotation to myAnnotation, so its type, methodName and message are
   * read separately for each intercepted call.
   */
  @Around("execution(* *(..)) && @annotation(myAnnotation)")
  @Throws(Throwable::class)
  fun aroundExecution(
    joinPoint: ProceedingJoinPoint,
    myAnnotation: DependencyGuard
  ): Any? {
    // Each branch returns the real method's result only when its class list is available; in every
    // other case control falls through to the fallback below. The Firebase and AppMetrica branches
    // check without logging.
    when(myAnnotation.type) {
      DependencyType.Ad -> {
        Logger.log(TAG, "Dependency type Ad")
        if(DependencyChecker.isAvailable(SdkClassNames.ADS_CLASS_NAMES)) {
          return joinPoint.proceed()
        }
      }
      DependencyType.Firebase -> {
        if(DependencyChecker.isAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) {
          return joinPoint.proceed()
        }
      }
      DependencyType.PlayServices -> {
        Logger.log(TAG, "Dependency type PlayServices")
        if(DependencyChecker.isAvailable(SdkClassNames.GAMES_CLASS_NAMES)) {
          return joinPoint.proceed()
        }
      }
      DependencyType.RateApp -> {
        Logger.log(TAG, "Dependency type RateApp")
        if(DependencyChecker.isAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) {
          return joinPoint.proceed()
        }
      }
      DependencyType.AppMetrica -> {
        if(DependencyChecker.isAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) {
          return joinPoint.proceed()
        }
      }
    }
    // Dependency missing: notify Unity if asked to, then return a default value instead of running the method
    if(myAnnotation.methodName.isNotEmpty()) {
      UnityMessenger.sendToUnity(
        methodName = myAnnotation.methodName,
        message = myAnnotation.message)
    }
    val signature = joinPoint.signature as MethodSignature
    // The fallback value depends on the declared return type: a void method gets Unit, and any
    // other type is created by reflection through its no-argument constructor.
    return when(signature.returnType) {
      Void.TYPE -> {
        // A void method returns Unit
        Unit
      }
      else -> {
        // For other return types, create and return an instance
        signature.returnType.newInstance()
      }
    }
  }

  companion object {
    const val TAG = "PlanktonAspect"

    /** The aspect instance the weaver creates. */
    @JvmStatic
    fun getInstance(): PlanktonAspect = Aspects.aspectOf(PlanktonAspect::class.java)
  }
}
