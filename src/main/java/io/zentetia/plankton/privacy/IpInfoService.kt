/*
 * Retrofit service fetching IP details as an IpData stream, from a URL read from game settings
 * with a default.
 */
package io.zentetia.plankton.privacy

import io.zentetia.plankton.privacy.data.IpData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url
import utils.Utils

internal interface IpInfoService {

  /** The game's setting io.zentetia.IP_INFO_URL points it elsewhere. */
  @GET
  fun fetchIpData(
    @Url url: String = Utils.getString("io.zentetia.IP_INFO_URL", "https://ipinfo.io/json")
  ): Observable<IpData>
}
