package io.zentetia.plankton.ads

import io.zentetia.plankton.internal.aspect.DependencyGuard
import io.zentetia.plankton.internal.aspect.DependencyType
import org.aspectj.lang.ProceedingJoinPoint

object AspectTypeResolver {

    /**
     * Resolves the type of dependency handling.
     *
     * @param point The execution point where the dependency is used.
     * @param pointName The name of the execution point.
     * @param guard The [DependencyGuard] annotation specifying handling type.
     * @param guardName The name of the guard annotation.
     * @return The resolved [DependencyType].
     */
    @JvmStatic
    fun resolveType(
        point: ProceedingJoinPoint,
        pointName: String,
        guard: DependencyGuard,
        guardName: String
    ): DependencyType {
        // Only the annotation's declared type decides the result. The join point and both name
        // arguments are never read.
        return guard.type
    }
}
