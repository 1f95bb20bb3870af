/*
 * Sends the plugin's HTTP requests and hands each answer back through a RequestCallback. Callers
 * use the shared instance from getInstance and call postRequest or getRequest. Each of those first
 * runs initService, which rebuilds the Retrofit proxy from the current logging flag and server
 * URL, and then queues the call on it. When an answer arrives it is stored in lastResponse, which
 * both request kinds share. The body text is then wrapped in a RawResponse together with the HTTP
 * method, or an error is reported. Retrofit delivers these callbacks on the main thread through
 * the executor set in initService.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass;
import com.selvetor.android.fawryplugin.models.RawResponse;
import com.selvetor.android.fawryplugin.network.NetworkProxyInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Created on the first getInstance call and reused after that; the constructor alone does not
     * register it here.
     */
    public static ApiClient instance;
    /**
     * Retrofit-generated proxy, replaced on every initService call, so each request runs on a
     * freshly built client.
     */
    public NetworkProxyInterface proxy;
    /**
     * Most recent Retrofit answer from either request kind, overwritten as each one arrives; null
     * until the first answer.
     */
    public Response<ResponseBody> lastResponse = null;

    public ApiClient() {
        initService(null);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void postRequest(Object request, final RequestCallback callback) {
        postRequest(request, callback, null);
    }

    /**
     * Passes empty, mutable header and query maps, so the request carries no extra headers or
     * query parameters.
     */
    public void postRequest(Object request, final RequestCallback callback,
            String servicePath) {
        postRequest(request, callback, servicePath, new HashMap<String, String>(),
                new HashMap<String, String>());

    }

    public void postRequest(Object request, final RequestCallback callback,
            String servicePath,
            Map<String, String> headers,
            Map<String, String> queryParams) {

        // A null path falls back to ApiPaths.servicePath.
        if (servicePath == null) {
            servicePath = ApiPaths.servicePath;
        }
        // Rebuilding here means a change to the logging flag or the server URL takes effect on the
        // very next request.
        initService(null);
        proxy.post(servicePath, headers, queryParams, request)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        lastResponse = response;
                        // Retrofit leaves body() null for non-2xx answers, so an HTTP error status
                        // is reported as an AppException "null response" rather than passed to
                        // handleResponse.
                        if (lastResponse != null && lastResponse.body() != null) {
                            try {
                                // string() reads the whole body and closes it, so it can be read
                                // only once; the request's method ("POST" here) travels with the
                                // text.
                                callback.handleResponse(new RawResponse(lastResponse.body().string()), lastResponse.raw().request().method());
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.handleError(e);
                            }
                        } else {
                            callback.handleError(new AppException("null response"));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures, such as no connection or a 60-second timeout, are
                        // logged and then forwarded unchanged.
                        DebugLog.logThrowable(t);
                        callback.handleError(t);
                    }
                });
    }

    public void getRequest(final RequestCallback callback,
            String servicePath,
            Map<String, String> headers,
            Map<String, String> queryParams) {

        if (servicePath == null) {
            servicePath = ApiPaths.servicePath;
        }

        initService(null);

        proxy.get(servicePath, headers, queryParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Same handling as postRequest: a non-null body goes to handleResponse,
                        // and anything else goes to handleError.
                        lastResponse = response;
                        if (lastResponse != null && lastResponse.body() != null) {
                            try {
                                callback.handleResponse(new RawResponse(lastResponse.body().string()), lastResponse.raw().request().method());
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.handleError(e);
                            }
                        } else {
                            callback.handleError(new AppException("null response"));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        DebugLog.logThrowable(t);
                        callback.handleError(t);
                    }
                });
    }


    /**
     * The logging interceptor is added before MockupInterceptor and logs full bodies only when
     * enableLogging is set. Connect and read each time out after 60 seconds. The base URL is read
     * from FawrySdk.serverURL at build time, and Gson converts request objects to JSON.
     */
    public final void initService(final String authToken) {
        HttpLoggingInterceptor hi = new HttpLoggingInterceptor();
        hi.setLevel(FawryPluginAppClass.enableLogging ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(hi)
                .addInterceptor(new MockupInterceptor())
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(FawrySdk.serverURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                // answers reach the callbacks (dialogs, fragments) on the main thread, as Retrofit does on Android
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        proxy = retrofit.create(NetworkProxyInterface.class);
    }
}
