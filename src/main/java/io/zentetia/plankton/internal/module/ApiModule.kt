/*
 * Provides Plankton's HTTP stack as Dagger singletons. One OkHttpClient passes each request
 * through the header interceptor and then the logging interceptor. One Retrofit is built on that
 * client, with JsonUtils' shared Gson for bodies and RxJava 2 types for calls. Dagger builds the
 * client first, since the Retrofit provider takes it as a parameter.
 */
package io.zentetia.plankton.internal.module

import dagger.Module
import dagger.Provides
import io.zentetia.plankton.internal.http.interceptor.HeaderInterceptor
import io.zentetia.plankton.internal.http.interceptor.LoggingInterceptor
import io.zentetia.plankton.internal.helper.JsonUtils
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import utils.Utils

@Module
object ApiModule {
    /** The Plankton API; the game's manifest setting io.zentetia.API_URL, where set, replaces it. */
    const val API_URL = "https://api.zentetia.io/"

    @Provides
    @Singleton
    fun provideOkHttpClient(headerInterceptor: HeaderInterceptor, loggingInterceptor: LoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()

    /**
     * The base URL is read once from manifest meta-data, falling back to API_URL. Retrofit rejects
     * a base URL without a trailing "/", so a manifest value needs one too.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(Utils.getString("io.zentetia.API_URL", API_URL))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(JsonUtils.gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
