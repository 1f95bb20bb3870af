/*
 * Declares a Retrofit service with get and post. Both take the full request URL through @Url,
 * headers through @HeaderMap and query parameters through @QueryMap, and return the undecoded
 * ResponseBody wrapped in a Call.
 */
package com.selvetor.android.fawryplugin.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface NetworkProxyInterface {

    @GET
    Call<ResponseBody> get(@Url String apiUrl, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parameters);

    /**
     * The body object is turned into the request body by whichever converter the Retrofit instance
     * has.
     */
    @POST
    Call<ResponseBody> post(@Url String apiUrl, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parameters, @Body Object body);

}
