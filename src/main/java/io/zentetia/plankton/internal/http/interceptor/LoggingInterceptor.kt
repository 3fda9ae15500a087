/*
 * OkHttp interceptor that logs full requests and responses, headers and bodies included, through
 * HttpLoggingInterceptor, but only while Logger.isEnabled(). Otherwise it passes the request on
 * unchanged. The check runs on every call, so a change to Logger's setting applies from the next
 * request.
 */
package io.zentetia.plankton.internal.http.interceptor

import io.zentetia.plankton.internal.helper.Logger
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor @Inject constructor() :
    Interceptor {
    private val loggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return if (Logger.isEnabled()) {
            loggingInterceptor.intercept(chain)
        } else {
            chain.proceed(chain.request())
        }
    }
}
