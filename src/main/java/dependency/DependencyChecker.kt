/*
 * Checks at runtime whether optional SDKs are on the classpath by looking up their classes by
 * name. It also splits delimited config strings into trimmed, non-empty items.
 */
package dependency

import io.zentetia.plankton.internal.SdkClassNames

/**
 * Checks which optional SDKs are present at runtime.
 */
object DependencyChecker {

    val isUnityEnabled: Boolean
        get() = isClassAvailable(SdkClassNames.UNITY_PLAYER_CLASS)

    fun isClassAvailable(className: String): Boolean =
        try {
            // Loads the class without initializing it, so none of the SDK's static initializers
            // run. A LinkageError, meaning the class is present but its dependencies are broken,
            // counts as absent.
            Class.forName(className, false, DependencyChecker::class.java.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: LinkageError) {
            false
        }

    fun isAvailable(classNames: List<String>): Boolean = classNames.all { isClassAvailable(it) }

    fun isBillingAvailable(): Boolean = isClassAvailable("com.android.billingclient.api.BillingClient")

    /**
     * Example: " firebase, ,yandex " split on ',' gives [firebase, yandex]; an empty string gives
     * an empty list.
     */
    fun splitToList(value: String, delimiter: Char): List<String> =
        value.split(delimiter).map { it.trim() }.filter { it.isNotEmpty() }
}
