package fi.zalberen.sokoshotels.payment.auth;

import Q6.D_2;
import Q6.E_2;
import Q6.F_2;
import Q6.O_2;
import Q6.P_2;
import Q6.W_2;

import V6.f_2;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Adds apiKey to every request, as a query parameter or as a header depending on location. Any
 * other location value passes the request on unchanged.
 */
public class ApiKeyAuth implements F_2 {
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
    public W_2 intercept(E_2 chain) throws IOException {
        f_2 realChain = (f_2) chain;
        P_2 request = realChain.e;

        if ("query".equals(location)) {
            D_2 url = request.a;
            String fragment = url.h().getFragment();
            String query = url.h().getQuery();
            // Neither part is encoded here. For example, paramName "key", apiKey "abc" and
            // existing query "a=1" give the query "a=1&key=abc".
            String newQueryParam = paramName + "=" + apiKey;
            // With no existing query, the parameter becomes the whole query, with no leading "&".
            String newQuery = (query == null) ? newQueryParam : query + "&" + newQueryParam;

            URI uri;
            try {
                uri = new URI(url.h().getScheme(), url.h().getAuthority(), url.h().getPath(), newQuery, fragment);
            } catch (URISyntaxException e) {
                // The URISyntaxException is wrapped so it fits the IOException that intercept
                // declares.
                throw new IOException(e);
            }

            O_2 builder = request.b();
            builder.g(uri.toURL());
            request = builder.b();
        } else if ("header".equals(location)) {
            O_2 builder = request.b();
            builder.a(paramName, apiKey);
            request = builder.b();
        }

        return realChain.b(request);
    }
}
