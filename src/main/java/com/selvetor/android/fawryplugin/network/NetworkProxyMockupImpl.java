/*
 * Implements NetworkProxyInterface, plus a mockResponse method that takes an OkHttp Request. All
 * three methods return null, so no Call or Response comes from this class, and callers must handle
 * null results.
 */
package com.selvetor.android.fawryplugin.network;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class NetworkProxyMockupImpl implements NetworkProxyInterface {

    /**
     * Takes an OkHttp Request and gives an OkHttp Response, unlike get and post, which return
     * Retrofit Calls.
     */
    public Response mockResponse(Request request) {
        return null;
    }

    @Override
    public Call<ResponseBody> get(@Url String apiUrl, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parameters) {
        return null;
    }

    @Override
    public Call<ResponseBody> post(@Url String apiUrl, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> parameters, @Body Object body) {
        return null;
    }
}
