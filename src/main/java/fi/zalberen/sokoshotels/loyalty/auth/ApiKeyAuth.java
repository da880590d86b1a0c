package fi.zalberen.sokoshotels.loyalty.auth;

import Q6.D_2;
import Q6.E_2;
import Q6.F_2;
import Q6.O_2;
import Q6.P_2;
import Q6.W_2;

import V6.f_2;

import androidx.datastore.preferences.protobuf.Z_2;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Adds an API key to each outgoing request, either in the query or in a header.
 */
public class ApiKeyAuth implements F_2 {
  private final String location;
  private final String paramName;

  /**
   * This field is read on every intercept, so setApiKey takes effect on requests made afterwards.
   */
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
  public W_2 intercept(E_2 chain) throws IOException {
    f_2 realChain = (f_2) chain;
    P_2 request = realChain.e;

    // The location match is exact and case-sensitive. Any other value, including null, sends the
    // request unchanged.
    if ("query".equals(location)) {
      D_2 url = request.a;
      String newQuery = url.h().getQuery();
        String param = paramName + "=" + apiKey;
        if(newQuery != null){
            newQuery = Z_2.p(newQuery,"&",param);
        }
        else {
            // With no existing query, the key parameter alone becomes the whole query.
            newQuery = param;
        }

      URI newUri;
      try {
        // The five-argument URI constructor quotes characters that are illegal in each component.
        newUri = new URI(url.h().getScheme(), url.h().getAuthority(),
            url.h().getPath(), newQuery, url.h().getFragment());
      } catch (URISyntaxException e) {
        // intercept may only throw IOException, so the syntax error is wrapped.
        throw new IOException(e);
      }

      O_2 builder = request.b();
      builder.g(newUri.toURL());
      request = builder.b();
    } else if ("header".equals(location)) {
      O_2 builder = request.b();
      builder.a(paramName, apiKey);
      request = builder.b();
    }

    return realChain.b(request);
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }
}
