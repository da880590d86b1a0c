package fi.zalberen.sokoshotels.payment.auth;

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

/**
 * An OAuth client that sends its token requests through OkHttp.
 */
public class OAuthOkHttpClient implements a_2 {
    private M_2 client;

    /**
     * Creates a client with a default OkHttp client.
     */
    public OAuthOkHttpClient() {
        client = new M_2();
    }

    /**
     * Creates a client that uses the given OkHttp client.
     *
     * @param client the OkHttp client to use
     */
    public OAuthOkHttpClient(M_2 client) {
        this.client = client;
    }

    @Override
    public <T extends i7.a_2> T execute(c_2 apiRequest, Map<String, String> httpHeaders, String method,
            Class<T> responseClass) throws j7.a_2, e_2 {
        // JSON is the default body type. A Content-Type entry in httpHeaders, matched ignoring
        // case, replaces it.
        H_2 requestContentType = G.b("application/json");
        O_2 requestBuilder = new O_2();
        requestBuilder.f(apiRequest.a);

        if (httpHeaders != null) {
            for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
                // Content-Type sets the body's media type instead of being added as a header, so
                // it is not sent twice.
                if (entry.getKey().equalsIgnoreCase("Content-Type")) {
                    requestContentType = G.b(entry.getValue());
                } else {
                    requestBuilder.a(entry.getKey(), entry.getValue());
                }
            }
        }

        String body = apiRequest.b;
        // A null body sends the request with no body at all.
        requestBuilder.d(method, body != null ? U_2.create(requestContentType, body) : null);

        try {
            W_2 response = FirebasePerfOkHttpClient.execute(client.b(requestBuilder.b()));

            String responseBody = response.D.string();
            String mediaType = response.D.contentType().a;

            // does not return normally
            m1.a_2.o(responseClass);
            throw null;
        } catch (IOException e) {
            // I/O failures, including reading the response body, come out as the j7.a_2 exception
            // that execute declares.
            throw new j7.a_2(e);
        }
    }

    public void shutdown() {
    }
}
