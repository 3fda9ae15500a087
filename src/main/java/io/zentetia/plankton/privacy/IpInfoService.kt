package io.zentetia.plankton.privacy

import io.zentetia.plankton.privacy.data.IpData
import io.reactivex.Observable
import retrofit2.http.GET

internal interface IpInfoService {

  @GET("https://ipinfo.io/json")
  fun fetchIpData(): Observable<IpData>
}
