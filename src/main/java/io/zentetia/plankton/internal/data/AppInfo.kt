/*
 * Gson model of app and SDK version data, with a short game name derived from the package.
 */
package io.zentetia.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class AppInfo(
  @SerializedName("packageName") val packageName: String,
  @SerializedName("gameVersion") val gameVersion: String,
  @SerializedName("gameVersionCode") val gameVersionCode: Int,
  @SerializedName("sdkVersion") val sdkVersion: String,
  @SerializedName("sdkVersionCode") val sdkVersionCode: Int,
) {
  /**
   * Takes the third dot-separated part, or the last part when there are fewer; for example,
   * "org.example.mygame.extra" gives "mygame" and "org.example" gives "example".
   */
  val gameName = packageName.split(".").take(3).last()
}
