/*
 * Implements NetworkProxyInterface with the same Retrofit parameter annotations. Both get and post
 * return null rather than a Call, so any caller holding this implementation must check for null
 * before executing or enqueuing the result.
 */
package com.selvetor.android.fawryplugin.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class NetworkProxyImpl implements NetworkProxyInterface {
    @Override
    public Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams) {
        return null;
    }

    @Override
    public Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryParams, @Body Object body) {
        return null;
    }
}
