/*
 * Sends one request through a client held in a field and times the call with Firebase
 * Performance's OkHttp wrapper. Entries in the header map are copied onto the request. A
 * Content-Type entry is the exception: its value replaces the "application/json" default used to
 * build the body. I/O failures come back as the checked exception thrown from the catch.
 */
package fi.zalberen.sokoshotels.loyalty.auth;

import Q6.G;
import Q6.H_2;
import Q6.M_2;
import Q6.O_2;
import Q6.U_2;
import Q6.W_2;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import f1.e_2;

import g7.a_2;

import h7.c_2;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A service client able to execute oAuth2 requests.
 */
public class OAuthOkHttpClient implements a_2 {
  private M_2 client;

  public OAuthOkHttpClient() {
    client = new M_2();
  }

  public OAuthOkHttpClient(M_2 client) {
    this.client = client;
  }

  @Override
  public <T extends i7.a_2> T execute(c_2 request, Map<String, String> headers, String method, Class<T> resultType) throws j7.a_2, e_2 {
      Pattern typePattern = H_2.d;
      H_2 contentType = G.b("application/json");
      O_2 builder = new O_2();
      builder.f(request.a);
      if (headers != null) {
          for (Map.Entry<String, String> item : headers.entrySet()) {
              // Matched case-insensitively, so "content-type" also replaces the default instead of
              // being added as a header.
              if (item.getKey().equalsIgnoreCase("Content-Type")) {
                  String value = item.getValue();
                  Pattern headerTypePattern = H_2.d;
                  contentType = G.b(value);
              } else {
                  builder.a(item.getKey(), item.getValue());
              }
          }
      }
      String body = request.b;
      // A null request body passes null for the body rather than an empty one.
      builder.d(method, body != null ? U_2.create(contentType, body) : null);

      try {
          W_2 response = FirebasePerfOkHttpClient.execute(client.b(builder.b()));
          response.D.string();
          String contentTypeHeader = response.D.contentType().a;
          m1.a_2.o(resultType);
          throw null;
      } catch (IOException e) {
          // Any IOException from executing the call or reading the response is wrapped, so callers
          // catch a single checked type.
          throw new j7.a_2(e);
      }
  }

  public void shutdown() {

  }
}
