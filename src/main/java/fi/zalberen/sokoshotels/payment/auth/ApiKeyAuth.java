/*
 * OkHttp interceptor that adds an API key to each outgoing request: as a query parameter when
 * location is "query", as a header when it is "header", and not at all for any other location. The
 * key sits in a mutable field that is read at interception time, so a setApiKey call applies to
 * requests sent after it.
 */
package fi.zalberen.sokoshotels.payment.auth;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class ApiKeyAuth implements Interceptor {
    private final String location;
    private final String paramName;

    private String apiKey;

    public ApiKeyAuth(String location, String paramName) {
        this.location = location;
        this.paramName = paramName;
    }

    public String getLocation() {
        return location;
    }

    public String getParamName() {
        return paramName;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();

        if ("query".equals(location)) {
            HttpUrl url = request.url();
            String fragment = url.uri().getFragment();
            String query = url.uri().getQuery();
            String newQueryParam = paramName + "=" + apiKey;
            // Keeps any existing query: with query a=1, paramName api_key and key abc the result
            // is a=1&api_key=abc, and with no query it is just api_key=abc.
            String newQuery = (query == null) ? newQueryParam : query + "&" + newQueryParam;

            URI uri;
            try {
                // Rebuilds the URI from its parts so the path and fragment survive, and rethrows a
                // URISyntaxException as IOException to fit the interceptor signature.
                uri = new URI(url.uri().getScheme(), url.uri().getAuthority(), url.uri().getPath(), newQuery, fragment);
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }

            Request.Builder builder = request.newBuilder();
            builder.url(uri.toURL());
            request = builder.build();
        } else if ("header".equals(location)) {
            Request.Builder builder = request.newBuilder();
            // addHeader appends, so a header of the same name already on the request stays
            // alongside the new one.
            builder.addHeader(paramName, apiKey);
            request = builder.build();
        }

        return realChain.proceed(request);
    }
}
