/*
 * Turns the base_url string resource into a typed client for ApiInterface, with Gson decoding the
 * JSON bodies.
 */
package com.quanevan.wpdo.latestbabyfrockdesigns.url;

import android.content.Context;

import com.quanevan.wpdo.latestbabyfrockdesigns.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * A client for the catalog server at the base_url setting.
     */
    public static ApiInterface getApi(Context context) {
        // Builds a new Retrofit on every call, so callers share nothing. Retrofit rejects a base
        // URL that does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
