/*
 * Sends HTTP requests through one M_2 client built in the constructor and turns each reply into an
 * HttpResponse. execute parses the URL and has newCall assemble the request. newCall adds two
 * fixed headers, then the caller's headers, then a body chosen by method. execute then runs the
 * returned call and hands the reply to buildResponse, which reads the status and body. Any
 * exception along the way comes out as TransportException. Unless plain text is enabled, the
 * builder's spec list becomes a single copy of r_2.e.
 */
package app.content

import Q6.L_2
import Q6.M_2
import Q6.O_2
import Q6.S_2
import Q6.T_2
import Q6.U_2
import Q6.W_2
import Q6.k_2
import Q6.r_2
import R6.c_2
import U6.j_2
import m1.a_2
import s8.b_2
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

class DefaultHttpTransport(
    enablePlainText: Boolean = false
) : HttpTransport {
    private val logger: b_2 = LockFactory.getLogger(DefaultHttpTransport::class.java)
    private val client: M_2

    init {
        val modernTls = r_2.e
        // A fresh r_2 is built from the four fields of r_2.e rather than reusing that instance.
        val connectionSpec = r_2(modernTls.a, modernTls.b, modernTls.c, modernTls.d)

        val builder = L_2().apply {
            val unit = TimeUnit.MILLISECONDS
            // Values are in milliseconds: 10000 here and for A, 20000 for c.
            b(10000L, unit)
            c(20000L, unit)
            A = c_2.b(10000L, unit)

            this.h = true
            this.i = true
            this.f = true
            // Without plain text only the copied TLS spec is allowed
            if (!enablePlainText) {
                val specs = a_2.n0(connectionSpec)
                // D is cleared only when the new list differs from the builder's current s.
                if (specs != this.s) {
                    D = null
                }
                this.s = c_2.w(specs)
            }
        }
        // The client is created once and shared by every newCall on this transport.
        client = builder.let { M_2(it) }
    }

    private fun logResponse(url: URL, status: Int, body: String?) {
        HttpResponse.isSuccessful(status)
        url.toString()
    }

    @Throws(IOException::class, TransportException::class)
    private fun buildResponse(response: W_2, url: URL): HttpResponse {
        val status = response.A
        // The body is null when the reply has no D; otherwise the whole body is read into a
        // String.
        val body = response.D?.string()
        logResponse(url, status, body)
        return HttpResponse(status, body)
    }

    @Throws(TransportException::class)
    override fun execute(
        requestUrl: String,
        content: String?,
        httpMethod: HttpTransport.HttpMethod,
        headers: Map<String, String>
    ): HttpResponse {
        httpMethod.name
        try {
            val url = URL(requestUrl)
            // The result of newCall is cast to j_2 so d() can run it; failures here or in URL
            // parsing reach the catch below.
            return buildResponse((newCall(httpMethod, url, content, headers) as j_2).d(), url)
        } catch (e: Exception) {
            // Every exception type, including IOException and a malformed URL, is rethrown with
            // its message and kept as the cause.
            throw TransportException(e.message, e)
        }
    }

    fun newCall(
        method: HttpTransport.HttpMethod,
        url: URL,
        content: String?,
        headers: Map<String, String>
    ): k_2 {
        val builder = O_2().apply {
            g(url)
            // These two fixed pairs go in before the caller's headers, which are added in map
            // order afterwards.
            a(
                Strings.decode3(
                    "",
                    (KeyProvider.key() xor 0xe746d26b.toInt()).toChar(),
                    (KeyProvider.key() xor 0xe746d295.toInt()).toChar(),
                    (KeyProviderD.keyD() xor 0x7f185ee1).toChar(),
                ),
                Strings.decode3(
                    "",
                    (KeyProviderD.keyD() xor 0x7f185e30).toChar(),
                    (KeyProviderD.keyD() xor 0x7f185e82).toChar(),
                    (KeyProviderD.keyD() xor 0x7f185ee2).toChar(),
                )
            )
            
            a(
                Strings.decode3(
                    "",
                    (KeyProvider.key() xor 0xe746d223.toInt()).toChar(),
                    (KeyProviderB.keyB() xor 0x9c69970f.toInt()).toChar(),
                    (KeyProvider.key() xor 0xe746d24a.toInt()).toChar(),
                ),
                Strings.decode3(
                    "",
                    (KeyProviderD.keyD() xor 0x7f185e39).toChar(),
                    (KeyProvider.key() xor 0xe746d23c.toInt()).toChar(),
                    (KeyProvider.key() xor 0xe746d249.toInt()).toChar(),
                )
            )

            headers.forEach { 
                (key, value) -> a(key, value) }
        }
        // GET requests carry no body
        val requestBody: S_2? = if (method != HttpTransport.HttpMethod.GET) {
            // Null content counts as empty, so a POST with null content sends a zero-length byte
            // array built by T_2.c, while "abc" goes through T_2.b.
            val contentOrEmpty = content.orEmpty()
            if (contentOrEmpty.isNotEmpty()) {
                T_2.b(contentOrEmpty, null)
            } else {
                T_2.c(U_2.Companion, ByteArray(0), null, 0, 7)
            }
        } else {
            null
        }
        builder.d(method.name, requestBody)
        val request = builder.b()
        // The call is only created here; execute is what runs it.
        return client.b(request)
    }
}
