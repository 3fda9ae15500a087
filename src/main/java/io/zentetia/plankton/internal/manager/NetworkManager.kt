/*
 * Runs Plankton's network calls on top of the injected Retrofit. initialize starts two requests:
 * the server time, retried and handed to TimeManager, and a connectivity check whose result goes
 * to RuntimeInfoManager. onInitializeDone repeats the time request if no server time has arrived.
 * Other code builds services with createService and runs them through enqueue or execute.
 */
package io.zentetia.plankton.internal.manager

import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.zentetia.plankton.internal.callback.ResultCallback
import io.zentetia.plankton.internal.data.NetworkState
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.service.PlanktonApi
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Plankton's requests: the Retrofit services, the server time and the connectivity check.
 */
@Singleton
class NetworkManager @Inject constructor(
    private val runtimeInfoManager: RuntimeInfoManager,
    private val retrofit: Retrofit,
    private val timeManager: TimeManager
) {

    /** Errors of requests nobody waits for any more are logged, not thrown. */
    fun prepare() {
        // Applies to the whole process: it replaces any earlier RxJava error handler, and errors
        // that reach no subscriber are logged here instead of crashing.
        RxJavaPlugins.setErrorHandler { Logger.warn(TAG, "Undelivered network error", it) }
    }

    fun initialize() {
        fetchServerTime()
        checkConnectivity()
    }

    /** The runtime info is ready: retry the server time if the first request failed. */
    fun onInitializeDone() {
        if (!timeManager.hasServerTime()) fetchServerTime()
    }

    fun <T> createService(service: Class<T>): T = retrofit.create(service)

    fun <T> enqueue(call: Call<T>, callback: Callback<T?>) = call.enqueue(callback)

    /**
     * withRetry chooses 3 retries 1000 ms apart, or none.
     */
    fun <T> execute(observable: Observable<T>, callback: ResultCallback<T>, withRetry: Boolean) =
        subscribeWithRetry(observable, callback, if (withRetry) DEFAULT_RETRY_COUNT else 0, DEFAULT_RETRY_DELAY_MILLIS)

    /** Subscribes off the main thread, retrying a failed request [retryCount] times, [retryDelayMillis] apart. */
    fun <T> subscribeWithRetry(
        observable: Observable<T>,
        callback: ResultCallback<T>,
        retryCount: Int,
        retryDelayMillis: Long
    ) {
        // Each error is zipped with its attempt number from range(1, retryCount + 1). With
        // retryCount 3, errors 1 to 3 each wait 1000 ms and resubscribe. The fourth exceeds the
        // count, is thrown and reaches callback.onError, so at most four attempts run. With
        // retryCount 0 the first error fails at once.
        observable
            .subscribeOn(Schedulers.io())
            .retryWhen { errors ->
                errors.zipWith(Observable.range(1, retryCount + 1), { error: Throwable, attempt: Int ->
                    if (attempt > retryCount) throw error
                    Logger.warn(TAG, "Request failed (${error.message}), retry $attempt of $retryCount")
                    attempt
                }).flatMap { Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS) }
            }
            .subscribe({ callback.onSuccess(it) }, { callback.onError(it) })
    }

    private fun fetchServerTime() {
        val observable = createService(PlanktonApi::class.java).getServerTime()
        execute(observable, object : ResultCallback<Long> {
            override fun onSuccess(response: Long?) {
                // A null body is ignored, leaving the time unset for onInitializeDone to retry.
                if (response != null) timeManager.setServerTime(response)
            }

            override fun onError(throwable: Throwable) =
                Logger.error(TAG, "Failed to get the server time", throwable)
        }, true)
    }

    private fun checkConnectivity() {
        enqueue(createService(PlanktonApi::class.java).checkConnectivity(), object : Callback<Unit?> {
            // Only 204 counts as online, so any other status, even 200, or a failed call marks the
            // device offline.
            override fun onResponse(call: Call<Unit?>, response: Response<Unit?>) =
                runtimeInfoManager.updateInternetState(if (response.code() == 204) NetworkState.Online else NetworkState.Offline)

            override fun onFailure(call: Call<Unit?>, t: Throwable) =
                runtimeInfoManager.updateInternetState(NetworkState.Offline)
        })
    }

    companion object {
        private const val TAG = "NetworkManager"
        private const val DEFAULT_RETRY_COUNT = 3
        private const val DEFAULT_RETRY_DELAY_MILLIS = 1000L
    }
}
