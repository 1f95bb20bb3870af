/*
 * OkHttp interceptor that, while the plugin's mockup flag is on, answers each request with a
 * mocked response and logs the request body instead of using the network; otherwise it passes the
 * request through unchanged.
 */
package unnamed;

import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass;
import com.selvetor.android.fawryplugin.network.NetworkProxyMockupImpl;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class MockupInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

            if(FawryPluginAppClass.enableMockups) {
                // Mock data
                Response response = new NetworkProxyMockupImpl().mockResponse(chain.request());
                DebugLog.logPlugin(readRequestBody(chain.request().body()));
                return response;
            } else  {
                return chain.proceed(chain.request());
            }

    }

    /**
     * Copies the body into a buffer and decodes it as UTF-8; a null body gives an empty string and
     * a write failure gives a fixed message.
     */
    public final String readRequestBody(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            if (body != null)
                body.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }
}
