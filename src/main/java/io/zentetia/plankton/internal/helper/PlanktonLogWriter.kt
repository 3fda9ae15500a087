/*
 * Writes timestamped log text to a per-app file and holds text in memory until that file is open.
 * Before start, appendText collects text in buffer. start resolves the file, and openLogFile opens
 * an asynchronous channel, writes the buffered text after the file's existing content and drops
 * the buffer. Each later append is written at position, which tracks the end of the data written
 * so far. disableLogging stops all further writes and discards anything still buffered.
 */
package io.zentetia.plankton.internal.helper

import android.os.Build
import io.zentetia.plankton.internal.PlanktonApplication
import java.io.File
import java.nio.ByteBuffer
import java.nio.channels.AsynchronousFileChannel
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import utils.Utils

object PlanktonLogWriter {

    private const val TAG = "PlanktonLogWriter"
    /**
     * Once disableLogging sets this to false, nothing here sets it back.
     */
    private var writeEnabled: Boolean = true
    var started: Boolean = false
    /**
     * Null after openLogFile or disableLogging; with no channel and no buffer, appended text is
     * dropped.
     */
    private var buffer: StringBuilder? = StringBuilder()

    var logTextFile: File = File("")
    private var logChannel: AsynchronousFileChannel? = null
    /**
     * Next write offset. It starts at the file's size so old content is kept, and it grows by each
     * write's byte count at once, without waiting for the write's Future.
     */
    private var position: Long = 0L

    fun start() {
        // Returns early on a second call, so the file is resolved and the channel opened only
        // once.
        if (started) {
            Logger.log(TAG, "LogWriter already started")
            return
        }
        Logger.log(TAG, "Storage writable")
        logTextFile = resolveLogFile()
        openLogFile()
        started = true
    }

    fun writeLine(text: String) {
        appendText("$text\n")
    }

    fun resolveLogFile(): File {
        val application = PlanktonApplication.instance

        val applicationName =
            application.applicationInfo.loadLabel(application.packageManager).toString().trim()
                .replace(" ", "_")
        val extraFolder = "${application.getExternalFilesDir(null)}/Zentetia"
        // With the label "My App", the external path is
        // <externalFilesDir>/Zentetia/My_App/<yyyy-MM-dd>, one folder per app and day.
        val logDir = if (Utils.useInternalStorage()) {
            application.filesDir
        } else {
            File(
                listOf(extraFolder, applicationName, Utils.formatDate("yyyy-MM-dd"))
                    .joinToString(File.separator),
            )
        }
        if (!logDir.exists()) {
            logDir.mkdirs().let { Logger.log(TAG, "Created logDir $it") }
        }
        Logger.log(TAG, "Log directory: $logDir")
        val logFileName = buildFileName(applicationName)
        return File(logDir, logFileName)
    }

    fun appendText(text: String) {
        if (!writeEnabled) return

        val prefix = Utils.formatDate("yyyy-MM-dd_HH-mm-ss") + " "
        // For "a\nb\n" each newline is followed by the prefix, giving P+"a\n"+P+"b\n"+P;
        // removeSuffix drops the trailing P, so every line has its own stamp and none dangles.
        val prefixedText = prefix + text.replace("\n", "\n$prefix").removeSuffix(prefix)
        try {
            logChannel?.let {
                val data = prefixedText.toByteArray()
                it.write(ByteBuffer.wrap(data), position)
                position += data.size
            } ?: buffer?.append(prefixedText)
        } catch (e: Exception) {
            Logger.log(TAG, "Failed to append to buffer", e)
        }
    }

    fun buildFileName(gameTitle: String): String {
        // For the app name My_App this gives log_My_App_<yyyy-MM-dd_HH-mm>.txt.
        return "log_${gameTitle}_${Utils.formatDate("yyyy-MM-dd_HH-mm")}.txt"
    }

    fun openChannel(path: Path): AsynchronousFileChannel {
        // AsynchronousFileChannel exists only from API 26, so on older devices start fails with
        // this exception.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw Exception("You are too old for being a tester my dude!")
        }
        // CREATE and WRITE without TRUNCATE keep an existing file, and every write names an
        // explicit offset.
        return AsynchronousFileChannel.open(
            path,
            StandardOpenOption.CREATE,
            StandardOpenOption.WRITE,
        )
    }

    fun openLogFile() {
        // A log file of the same minute is appended to; the buffered lines have their timestamps.
        logChannel = openChannel(logTextFile.toPath()).also { position = it.size() }
        // Yields zero bytes if the buffer is already null.
        val buffered = buffer?.toString().orEmpty().toByteArray()
        logChannel?.write(ByteBuffer.wrap(buffered), position)
        position += buffered.size
        buffer = null
    }

    fun disableLogging() {
        writeEnabled = false
        buffer = null
    }
}
