/*
 * Shares plain text, a file or the log file through the system chooser. shareFile turns a path
 * into a content URI under the app's FileProvider authority and grants read access. shareLog
 * reuses shareFile with a plain-text type. Every path ends in launchChooser, which starts the
 * chooser from the current activity.
 */
package io.zentetia.plankton.sharing

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.internal.helper.PlanktonLogWriter
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import utils.Utils

@Singleton
class ShareHelper @Inject constructor(
    @ApplicationContext private val application: Context
) {
  fun shareLog() {
    if (PlanktonLogWriter.logTextFile.path.isNotEmpty()) {
      shareFile(PlanktonLogWriter.logTextFile.path, "", "text/plain")
    }
  }

  fun launchChooser(intent: Intent) {
    val chooser = Intent.createChooser(intent, "Send to")
    // Started from the current activity rather than the injected application context.
    Utils.currentActivity().startActivity(chooser)
  }

  @JvmOverloads
  fun shareFile(path: String, text: String, mimeType: String = "image/*") {
    // The authority must match a provider declared as packageName plus ".fileprovider"; a file
    // outside its configured paths makes getUriForFile throw.
    val contentUri: Uri = FileProvider.getUriForFile(application, application.packageName + ".fileprovider", File(path))
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.putExtra(Intent.EXTRA_TEXT, text)
    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
    shareIntent.type = mimeType
    // Lets the receiving app read the content URI; without it the stream cannot be opened.
    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    launchChooser(shareIntent)
  }

  fun shareText(text: String) {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.putExtra(Intent.EXTRA_TEXT, text)
    sendIntent.type = "text/plain"
    launchChooser(sendIntent)
  }
}
