/*
 * OkHttp interceptor that adds identity, time, device and SDK headers from RuntimeInfoManager and
 * TimeManager to each request and then signs it. Until RuntimeInfoManager is initialized, requests
 * pass through untouched. Otherwise addHeaders builds a copy carrying the headers, and signRequest
 * adds DigitalSign, computed over that copy. buildSigningString joins the path, the sorted query,
 * the listed headers and the body, then strips all spaces and newlines. computeSignature
 * Base64-encodes that string, wraps it in signKey on both sides and hashes it with SHA-256.
 */
package io.zentetia.plankton.internal.http.interceptor

import android.text.TextUtils
import android.util.Base64
import io.zentetia.plankton.internal.helper.JsonUtils
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.http.HeaderNames
import io.zentetia.plankton.internal.http.request.DeviceInfoRequest
import io.zentetia.plankton.internal.manager.RuntimeInfoManager
import io.zentetia.plankton.internal.manager.TimeManager
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

@Singleton
class HeaderInterceptor @Inject constructor(
    private val runtimeInfoManager: RuntimeInfoManager,
    private val timeManager: TimeManager,
) : Interceptor {

    /**
     * Empty means not built yet. It is filled on the first signed request and reused after that,
     * so later changes to deviceInfo don't reach the header.
     */
    private var cachedDeviceInfo: String = ""

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest = prepareRequest(originalRequest)
        return chain.proceed(newRequest)
    }

    fun prepareRequest(request: Request): Request {
        if (!runtimeInfoManager.isInitialized) {
            Logger.log(TAG, "RuntimeInfoManager is not initialized")
            return request
        }
        // Headers must be added first, because buildSigningString reads them back from the
        // request.
        return signRequest(request.addHeaders())
    }

    fun signRequest(request: Request): Request {
        val builder = request.newBuilder()
        // If computeSignature returns null, no DigitalSign header is added and the request goes
        // out unsigned.
        builder.addHeaderIfPresent(
            HeaderNames.HEADER_DIGITAL_SIGN,
            computeSignature(buildSigningString(request)),
        )
        return builder.build()
    }

    fun Request.addHeaders(): Request {
        // Read once per request, so HEADER_TIME and the signature share the same time value.
        val currentDate = timeManager.currentDate
        return newBuilder().apply {
            // addHeader appends rather than replaces, so a header the caller already set gains a
            // second value.
            addHeaderIfPresent(HeaderNames.HEADER_PLAY_ID, runtimeInfoManager.playerInfo.playId)
            addHeaderIfPresent(HeaderNames.HEADER_API_KEY, runtimeInfoManager.apiKey)
            addHeaderIfPresent(
                HeaderNames.HEADER_APP_INSTALL_ID,
                runtimeInfoManager.deviceInfo.appInstallId,
            )
            addHeaderIfPresent(
                HeaderNames.HEADER_DATA_VERSION,
                "9",
            )
            addHeaderIfPresent(HeaderNames.HEADER_TIME, currentDate.time.toString())
            getDeviceInfo()?.let {
                addHeaderIfPresent(HeaderNames.HEADER_DEVICE_INFO, it)
            }
            addHeaderIfPresent(
                HeaderNames.HEADER_SDK_VERSION,
                runtimeInfoManager.appInfo.sdkVersionCode.toString(),
            )
        }.build()
    }

    fun getDeviceInfo(): String? {
        if (cachedDeviceInfo.isEmpty()) {
            cachedDeviceInfo = buildDeviceInfo()
        }
        return cachedDeviceInfo
    }

    fun buildDeviceInfo(): String {
        val deviceInfoRequest = DeviceInfoRequest()
        // Null ids become empty strings, so they appear in the JSON instead of being left out.
        deviceInfoRequest.adId = runtimeInfoManager.deviceInfo.adId ?: ""
        deviceInfoRequest.androidSdkVersion = runtimeInfoManager.deviceInfo.androidSdkVersion
        deviceInfoRequest.deviceBrand = runtimeInfoManager.deviceInfo.deviceBrand
        deviceInfoRequest.deviceId = runtimeInfoManager.deviceInfo.deviceId ?: ""
        deviceInfoRequest.deviceModel = runtimeInfoManager.deviceInfo.deviceModel
        deviceInfoRequest.gameVersion = runtimeInfoManager.appInfo.gameVersion
        deviceInfoRequest.gameVersionCode = runtimeInfoManager.appInfo.gameVersionCode
        deviceInfoRequest.imei = ""
        deviceInfoRequest.osVersion = runtimeInfoManager.deviceInfo.osVersion
        deviceInfoRequest.packageName = runtimeInfoManager.appInfo.packageName
        val json = JsonUtils.gson.toJson(deviceInfoRequest)
        Logger.log(TAG, "DeviceInfoRequest json: $json")
        // NO_WRAP keeps the Base64 on one line, because header values can't contain line breaks.
        return Base64.encode(json.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
            .toString(Charset.forName("UTF-8"))
    }

    fun computeSignature(toSign: String): String? {
        try {
            // For toSign "ab" this gives "YWI=". The digest of signKey+"YWI="+signKey is 32 bytes,
            // which encode to a 44-character header value.
            val base64 = Base64.encode(toSign.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
                .toString(charset("UTF-8"))
            val signKey: String = runtimeInfoManager.signKey
            val temp = signKey + base64 + signKey
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(temp.toByteArray(charset("UTF-8")))
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun logMessage(message: String) {
    }

    /**
     * Recomputes the value signRequest would add for a request that already carries the other
     * headers.
     */
    fun signatureOf(request: Request): String? {
        return computeSignature(buildSigningString(request))
    }

    fun buildSigningString(request: Request): String {
        val stringBuilder = StringBuilder()
        val body = readBody(request)
        val uri = request.url().uri()
        val path = uri.rawPath
        val query = uri.rawQuery
        // Raw, still-encoded pairs are sorted as strings, so "b=2&a=1" becomes "?a=1&b=2" whatever
        // order the caller used.
        val queryString = if (query.isNullOrEmpty()) {
            ""
        } else {
            "?${
                TextUtils.join(
                    "&",
                    query.split("&".toRegex()).toTypedArray().sortedArray(),
                )
            }"
        }
        stringBuilder.append("url: ").append(path).append(queryString)
        stringBuilder.append(",header: ")
        appendHeaders(stringBuilder, request)
        stringBuilder.append(",body: ").append(body)
        // The string "url: /x?a=1,header: X-ApiKeyk1,body: {\"a\": 1}" becomes
        // "url:/x?a=1,header:X-ApiKeyk1,body:{\"a\":1}", with spaces inside values and the body
        // removed too.
        return stringBuilder.toString().replace(" ".toRegex(), "").replace("\n".toRegex(), "")
    }

    fun readBody(request: Request): String {
        val requestBody = request.body()
        // GET requests and requests without a body are signed with an empty body part.
        return if (request.method() == "GET" || null == requestBody) {
            ""
        } else {
            val buffer = Buffer()
            try {
                // If writing fails, the error is printed and whatever reached the buffer is
                // signed.
                requestBody.writeTo(buffer)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            buffer.readUtf8()
        }
    }

    fun appendHeaders(stringBuilder: StringBuilder, request: Request) {
        // Order comes from allHeaders, not from the request. Missing headers add nothing, and each
        // name is followed by its value with no separator.
        for (headerName in HeaderNames.allHeaders) {
            if (request.header(headerName) != null) {
                stringBuilder.append(headerName)
                stringBuilder.append(request.header(headerName))
            }
        }
    }

    fun Request.Builder.addHeaderIfPresent(
        key: String,
        value: String?,
    ) {
        // Null or empty values add no header, so they are also absent from the signing string.
        if (value.isNullOrEmpty()) return
        addHeader(key, value)
    }

    companion object {
        private const val TAG = "HeaderInterceptor"
    }
}
