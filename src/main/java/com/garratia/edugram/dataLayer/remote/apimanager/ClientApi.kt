/*
 * Builds one shared Retrofit instance whose OkHttp client adds headers to every request: JSON
 * content type, fixed bundle and platform values, and language and authorization headers read from
 * SharedPreferencesManager at call time. Service interfaces are created from this instance on
 * demand, through the properties and getApi. getFawryApi instead builds a separate Retrofit with
 * its own client on every call, and that client only rewrites encoded '=' signs in the URL.
 */
package com.garratia.edugram.dataLayer.remote.apimanager

import com.google.gson.GsonBuilder
import com.garratia.edugram.dataLayer.remote.api.CartApi
import com.garratia.edugram.dataLayer.remote.api.ClientApiInterface
import com.garratia.edugram.dataLayer.remote.api.CoursesListApi
import com.garratia.edugram.dataLayer.remote.api.SavedListApi
import com.garratia.edugram.util.SharedPreferencesManager
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ClientApi {
    val LOGGING_INTERCEPTOR: HttpLoggingInterceptor by lazy {
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
    }

    /**
     * Built once, when ClientApi is first used. Both timeouts are 60 seconds, and the interceptor
     * below runs on every request made through requestInterface.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val builder = chain.request().newBuilder()

                // The token and language are read again on every request rather than captured
                // once, so a login, logout or language change takes effect on the next call
                // without rebuilding the client.
                val TOKEN = SharedPreferencesManager.accessToken
                val lang = SharedPreferencesManager.language


                builder.addHeader("Content-Type", "application/json")
                // Accept-language is sent only when a language is stored. A null value leaves the
                // header out.
                lang?.let {
                    builder.addHeader("Accept-language", it)

                }

                if (null != TOKEN) {
                    // The token is sent exactly as stored, with no scheme prefix added here, so
                    // the stored value must already be the full header value.
                    builder.addHeader("Authorization", TOKEN)
                }

                builder.addHeader("bundle-id","com.example.learningapp")
                builder.addHeader("platform", "android")


                val request = builder.build()
                // The request is sent before the summary below is built, so the summary never
                // changes what is sent or returned.
                val response = chain.proceed(request)

                // Any exception raised while building the summary is swallowed, so it cannot fail
                // a call that already succeeded.
                try {
                    val requestSummary =
                        "token saved ${TOKEN}" + " headers ${request.headers}" + ", body ${
                            bodyToString(
                                request.body
                            )
                        }" + ", url ${request.url}" + " }"
                } catch (e: Exception) {
                }

                return response
            }
        }).build()

    /**
     * The base URL comes from the system property edugram.api.url when it is set, otherwise from
     * the default, and Retrofit requires it to end with '/'. The lenient Gson accepts slightly
     * malformed JSON, and the RxJava2 adapter lets interfaces return Single.
     */
    private val requestInterface = Retrofit.Builder()
        .baseUrl(System.getProperty("edugram.api.url", "https://api.learning.example/api/v1/"))
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpClient)
        .build()

    /**
     * Each read calls create and returns a new proxy, but all proxies share requestInterface and
     * its client.
     */
    val clientRequestRetrofit: ClientApiInterface
        get() = requestInterface.create(ClientApiInterface::class.java)
    val coursesRequestRetrofit: CoursesListApi
        get() = requestInterface.create(CoursesListApi::class.java)

    val savedListRequestRetrofit: SavedListApi
        get() = requestInterface.create(SavedListApi::class.java)

    /**
     * Generic form of the properties above, for any interface such as UserApi or UploadApi.
     * Retrofit throws if clazz is not an interface.
     */
    fun <T> getApi (clazz: Class<T>): T {
        return requestInterface.create(clazz)
    }

    fun getFawryApi(): CartApi {
        // Each call builds a new Retrofit and client. This setup uses the default Gson converter
        // rather than the lenient one, takes its base URL from its own system property, and adds
        // none of the header interceptor's values.
        val fawryApi = Retrofit.Builder()
            .baseUrl(System.getProperty("fawry.server.url", "https://www.atfawry.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(
                OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originalRequest = chain.request()

                        // Turns percent-encoded '=' back into a literal '='
                        val newUrl: String =
                            originalRequest.url.toString().replace("%3D", "=")

                        // Example: a query value written as abc%3D%3D becomes abc== in the URL
                        // that is sent. Every %3D in the whole URL is replaced, including any in
                        // the path.
                        val newRequest = originalRequest.newBuilder()
                            .url(newUrl)
                        return chain.proceed(newRequest.build())
                    }
                })
                .build()
            )
            .build()
            .create(CartApi::class.java)
        return fawryApi
    }


    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8. A null body gives an empty
     * string, and an IOException while writing returns the text did not work instead of throwing.
     */
    fun bodyToString(request: RequestBody?): String {
        val buffer = Buffer()
        return try {
            // The early return skips readUtf8, but finally still closes the buffer.
            if (request != null) request.writeTo(buffer) else return ""
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        } finally {
            buffer.close()
        }
    }

}
