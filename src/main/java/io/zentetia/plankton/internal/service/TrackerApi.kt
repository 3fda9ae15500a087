package io.zentetia.plankton.internal.service

import io.zentetia.plankton.internal.data.TrackerInstall
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * Plankton Retrofit Tracker API.
 */
interface TrackerApi {

    /**
     * GET request for tracking install.
     */
    @GET(ENDPOINTS.INSTALL_PATH)
    fun trackInstall(): Observable<TrackerInstall>

    /**
     * Represents the endpoints of the Plankton tracker API.
     */
    companion object ENDPOINTS {
        // The leading slash resolves against the host root of the base URL, discarding any path
        // prefix it carries.
        const val INSTALL_PATH = "/api/tracker/install"
    }
}
