/*
 * Sets up the application process: at attach it installs a MultiDex class by reflection when
 * either candidate name resolves, and it may turn on debug logging. Only in the main process does
 * onCreate register lifecycle callbacks, which keep the latest activity in a weak reference and
 * forward create and resume events to listeners added through addCallback.
 */
package io.zentetia.plankton.internal

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import dagger.hilt.android.HiltAndroidApp
import io.zentetia.plankton.internal.callback.ActivityCallback
import io.zentetia.plankton.internal.helper.Logger
import java.lang.ref.WeakReference
import utils.Utils

@HiltAndroidApp
class PlanktonApplication : PlanktonBaseApplication() {
    companion object {
        /**
         * Assigned in init, so it can be read once the framework has constructed the application;
         * reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: PlanktonApplication
        private const val TAG = "PlanktonApplication"

        private const val MULTIDEX_CLASS_NAME_REVERSED = "xeDitluM.xeditlum.troppus.diordna"
        private const val ANDROIDX_MULTIDEX_CLASS_NAME_REVERSED = "xeDitluM.xeditlum.xdiordna"

        /**
         * Turns a missing class into null plus a warning instead of an exception; other throwables
         * from Class.forName are not caught.
         */
        private fun findClass(classname: String) : Class<*>? {
            return try {
                Class.forName(classname)
            } catch (e: ClassNotFoundException) {
                Logger.warn(TAG, "$classname does not exist.", true)

                null
            }
        }
    }

    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Listeners run in insertion order and there is no duplicate check, so a listener added twice
     * fires twice per event.
     */
    val callbacks = ArrayList<ActivityCallback>()

    init {
        instance = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        Logger.log(TAG, "attachBaseContext() called", true)

        installMultiDex()

        if (Utils.getBoolean("io.zentetia.DEBUG_MODE", false)) {
            Logger.enableDebugMode()
        }
    }

    /**
     * Resolves the first stored name, then tries the second only if the first is missing; null
     * means neither exists, and each miss logs a warning.
     */
    private fun findMultiDexClass(): Class<*>? {
        val reversedClassName = StringBuilder(MULTIDEX_CLASS_NAME_REVERSED)
        var multiDexClass = findClass(reversedClassName.reverse().toString())

        if (multiDexClass == null) {
            // Clearing the builder keeps the second name from being appended to the already
            // reversed first one.
            reversedClassName.setLength(0)
            reversedClassName.append(ANDROIDX_MULTIDEX_CLASS_NAME_REVERSED)
            multiDexClass = findClass(reversedClassName.reverse().toString())
        }

        return multiDexClass
    }

    private fun setCurrentActivity(activity: Activity) {
        this.currentActivity = WeakReference(activity)
    }

    private fun dispatchActivityCallbacks(activity: Activity, onCreate: Boolean) {
        for (callback in this.callbacks) {
            if (onCreate) {
                callback.onActivityCreated(activity)
            } else {
                callback.onActivityResumed(activity)
            }
        }
    }

    fun addCallback(listener: ActivityCallback) {
        this.callbacks.add(listener)
    }

    /**
     * Throws NullPointerException when no activity has been tracked yet or the tracked one has
     * been garbage-collected.
     */
    fun getCurrentActivity(): Activity = this.currentActivity?.get()!!

    private fun installMultiDex() {
        val multiDexClass = findMultiDexClass()

        if (multiDexClass != null) {
            try {
                // Looks up a public static install(Context) and calls it with a null receiver; any
                // failure is logged and startup continues.
                val method = multiDexClass.getMethod("install", Context::class.java)
                method.invoke(null, this)
            } catch (e: Exception) {
                Logger.error(TAG, "MultiDex install failed", e, true)
            }
        } else {
            Logger.warn(TAG, "MultiDex not available", true)
        }
    }

    private fun isMainProcess(): Boolean {
        val pid = Process.myPid()

        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfoList = activityManager.runningAppProcesses

        // A null or empty process list counts as not the main process, which skips callback
        // registration in onCreate.
        if (processInfoList.isNullOrEmpty()) {
            return false
        }

        for (processInfo in activityManager.runningAppProcesses) {
            if (pid == processInfo.pid) {
                return applicationContext.packageName == processInfo.processName
            }
        }

        return false
    }

    override fun onCreate() {
        super.onCreate()

        Logger.log(TAG, "Started.", true)

        // Non-main processes stop here, so they track no activity and added callbacks never fire
        // there.
        if (!isMainProcess()) {
            return
        }

        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Before API 29 creation is dispatched here; from API 29 on, onActivityPostCreated
            // does it, so each creation dispatches only once.
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                setCurrentActivity(activity)
                // Android calls onActivityPostCreated from API 29 on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) dispatchActivityCallbacks(activity, true)
            }

            override fun onActivityStarted(activity: Activity) {
                setCurrentActivity(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                setCurrentActivity(activity)
                dispatchActivityCallbacks(activity, false)
            }

            // Pause and destroy leave the reference as it is, so the last tracked activity stays
            // current until another one replaces it or it is collected.
            override fun onActivityPaused(activity: Activity) {
                // No op
            }

            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
                dispatchActivityCallbacks(activity, true)
            }

            override fun onActivityStopped(activity: Activity) {
                // No op
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
                // No op
            }

            override fun onActivityDestroyed(activity: Activity) {
                // No op
            }
        })
    }
}
