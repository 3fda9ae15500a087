/*
 * Routes every line through write, which builds the text once, adds the stack trace if there is
 * one, and sends it to up to three places. The flags only ever turn on: enableDebugMode also
 * enables logging, and nothing turns either off.
 */
package io.zentetia.plankton.internal.helper

import android.util.Log
import io.zentetia.plankton.internal.unity.UnityConstants
import io.zentetia.plankton.internal.unity.UnityMessenger

/**
 * Plankton's log: logcat when logging is on (or the line is forced), every line to the
 * log file of [PlanktonLogWriter], and in debug mode to Unity as OnLogReceived.
 */
object Logger {
    private var enabled = false
    private var debugMode = false

    fun isEnabled(): Boolean = enabled

    fun enableLogging() {
        enabled = true
    }

    fun enableDebugMode() {
        debugMode = true
        enableLogging()
    }

    /**
     * The Boolean-only overloads exist because a positional Boolean can't bind to the Throwable?
     * parameter, so log(tag, msg, true) needs its own signature.
     */
    fun log(tag: String, message: String, force: Boolean) = log(tag, message, null, force)
    fun log(tag: String, message: String, throwable: Throwable? = null, force: Boolean = false) =
        write(Log.DEBUG, tag, message, throwable, force)

    fun debug(tag: String, message: String, force: Boolean) = debug(tag, message, null, force)
    /**
     * Writes at the same DEBUG priority as log.
     */
    fun debug(tag: String, message: String, throwable: Throwable? = null, force: Boolean = false) =
        write(Log.DEBUG, tag, message, throwable, force)

    fun info(tag: String, message: String, force: Boolean) = info(tag, message, null, force)
    fun info(tag: String, message: String, throwable: Throwable? = null, force: Boolean = false) =
        write(Log.INFO, tag, message, throwable, force)

    fun warn(tag: String, message: String, force: Boolean) = warn(tag, message, null, force)
    fun warn(tag: String, message: String, throwable: Throwable? = null, force: Boolean = false) =
        write(Log.WARN, tag, message, throwable, force)

    fun error(tag: String, message: String, force: Boolean) = error(tag, message, null, force)
    fun error(tag: String, message: String, throwable: Throwable? = null, force: Boolean = false) =
        write(Log.ERROR, tag, message, throwable, force)

    private fun write(priority: Int, tag: String, message: String, throwable: Throwable?, force: Boolean) {
        val text = if (throwable == null) message else "$message\n${Log.getStackTraceString(throwable)}"
        // Logcat output depends on the flags, but the log file gets every line whether logging is
        // on or not.
        if (enabled || force) {
            Log.println(priority, tag, text)
        }
        // The file and Unity get the tag as a prefix; logcat gets the tag separately.
        val line = "$tag: $text"
        PlanktonLogWriter.writeLine(line)
        if (debugMode) {
            UnityMessenger.sendToUnity(UnityConstants.ON_LOG_RECEIVED, line)
        }
    }
}
