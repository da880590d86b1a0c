/*
 * Adds an API key to each outgoing OkHttp request, either as an extra query parameter or as a
 * header, depending on the location fixed at construction. Any other location lets the request
 * through unchanged. The key is supplied afterwards through setApiKey, so it has to be set before
 * requests pass through.
 */
package fi.zalberen.sokoshotels.loyalty.auth;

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

  public String getApiKey() {
    return apiKey;
  }

  public String getLocation() {
    return location;
  }

  public String getParamName() {
    return paramName;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    // The cast throws ClassCastException if the chain is of any other class.
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Request request = realChain.request();

    if ("query".equals(location)) {
      HttpUrl url = request.url();
      String newQuery = url.uri().getQuery();
        // With query "a=1", paramName "key" and apiKey "k", the result is "a=1&key=k"; with no
        // query at all it is just "key=k".
        String param = paramName + "=" + apiKey;
        if(newQuery != null){
            newQuery = newQuery + "&" + param;
        }
        else {
            newQuery = param;
        }

      URI newUri;
      try {
        // The multi-argument URI constructor quotes characters that are not legal in a query. Its
        // checked URISyntaxException is rethrown as IOException to fit intercept's signature.
        newUri = new URI(url.uri().getScheme(), url.uri().getAuthority(),
            url.uri().getPath(), newQuery, url.uri().getFragment());
      } catch (URISyntaxException e) {
        throw new IOException(e);
      }

      Request.Builder builder = request.newBuilder();
      builder.url(newUri.toURL());
      request = builder.build();
    } else if ("header".equals(location)) {
      Request.Builder builder = request.newBuilder();
      // addHeader leaves any header of the same name already on the request and adds a second one
      // beside it.
      builder.addHeader(paramName, apiKey);
      request = builder.build();
    }

    return realChain.proceed(request);
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }
}
