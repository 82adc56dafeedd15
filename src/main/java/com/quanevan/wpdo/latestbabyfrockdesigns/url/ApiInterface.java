/*
 * Declares a Retrofit HTTP GET call that fetches a ProductResponse from frock.php.
 */
package com.quanevan.wpdo.latestbabyfrockdesigns.url;

import com.quanevan.wpdo.latestbabyfrockdesigns.modul.ProductResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The argument is sent as query parameter rquest, relative to the Retrofit base URL.
     */
    @GET("frock.php")
    Call<ProductResponse> GetFrock(@Query("rquest")String request);

}
