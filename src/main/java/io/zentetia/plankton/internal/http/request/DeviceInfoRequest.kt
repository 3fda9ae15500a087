package io.zentetia.plankton.internal.http.request

import com.google.gson.annotations.SerializedName

/**
 * 设备信息请求类。
 *
 * @property packageName 应用程序 ID。
 * @property gameVersion 游戏版本名称。
 * @property gameVersionCode 游戏版本号。
 * @property deviceBrand 设备品牌。
 * @property deviceModel 设备型号。
 * @property osVersion Android 操作系统版本。
 * @property androidSdkVersion Android SDK 版本。
 * @property storeName 下载应用程序的商店的名称。
 * @property deviceId 设备 ID。
 * @property imei IMEI（国际移动设备身份码，国际移动装备辨识码）主要用于识别GSM手机用户的身份。
 * @property adId 广告 ID。
 */
data class DeviceInfoRequest(
    @SerializedName("packageName")
    var packageName: String = "",

    @SerializedName("gameVersion")
    var gameVersion: String = "",

    @SerializedName("gameVersionCode")
    var gameVersionCode: Int = 0,

    @SerializedName("deviceBrand")
    var deviceBrand: String = "",

    @SerializedName("deviceModel")
    var deviceModel: String = "",

    @SerializedName("osVersion")
    var osVersion: String = "",

    @SerializedName("androidSdkVersion")
    var androidSdkVersion: Int = 0,

    @SerializedName("storeName")
    var storeName: String = "",

    @SerializedName("deviceId")
    var deviceId: String = "",

    @SerializedName("imei")
    var imei: String = "",

    @SerializedName("adId")
    var adId: String = ""
) {

    companion object {

        // JSON Request Name
        const val PACKAGE_NAME_KEY = "packageName"
        const val GAME_VERSION_KEY = "gameVersion"
        const val GAME_VERSION_CODE_KEY = "gameVersionCode"
        const val DEVICE_BRAND_KEY = "deviceBrand"
        const val DEVICE_MODEL_KEY = "deviceModel"
        const val OS_VERSION_KEY = "osVersion"
        const val ANDROID_SDK_VERSION_KEY = "androidSdkVersion"
        const val STORE_NAME_KEY = "storeName"
        const val DEVICE_ID_KEY = "deviceId"
        const val IMEI_KEY = "imei"
        const val AD_ID_KEY = "adId"

    }

}
