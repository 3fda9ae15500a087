package io.zentetia.plankton.internal.service

import io.zentetia.plankton.internal.data.GeneralResponse
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import utils.Utils

/**
 * Plankton Retrofit API.
 */
interface PlanktonApi {
    /**
     * Retrieves the current server time.
     *
     * @return an Observable that emits the current server time.
     */
    @GET(ENDPOINTS.TIME_PATH)
    fun getServerTime(): Observable<Long>

    /**
     * Posts the given log body to the log endpoint.
     */
    @POST(ENDPOINTS.LOG_PATH)
    fun postLog(@Body body: String): Call<GeneralResponse>

    /**
     * Checks the connectivity by sending a request to a specific endpoint
     * (the game's setting io.zentetia.CONNECTIVITY_URL, else [CONNECTIVITY_URL]).
     */
    @GET
    fun checkConnectivity(
        @Url url: String = Utils.getString("io.zentetia.CONNECTIVITY_URL", CONNECTIVITY_URL)
    ): Call<Unit>

    /**
     * Represents the endpoints of the Plankton API.
     */
    companion object ENDPOINTS {
        // The leading slash makes Retrofit resolve the path from the host root of the base URL.
        // Any path segment in the base URL is dropped.
        const val TIME_PATH = "/open/time"
        // This path is also host-absolute and ignores any base URL path. postLog returns a Call,
        // so the caller decides when to execute it.
        const val LOG_PATH = "/api/play/log/new"

        // Default URL for checking network connectivity.
        const val CONNECTIVITY_URL = "https://connectivitycheck.gstatic.com/generate_204"
    }
}
