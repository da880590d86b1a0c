/*
 * Wraps one HTTP client behind the ApiClient calls, configured once in init. init applies the
 * millisecond timeouts, the boolean flags, this instance's cookie jar, an optional restriction to
 * a single copied connection spec and optional pins built from each Environment's host and public
 * key. Because the jar is set up once, every request made through one RestClient shares a single
 * cookie store. execute turns the URL string into a URL, executeWithBody assembles and runs the
 * request, and parseResponse turns the reply into an ApiResponse or an ApiException. The remaining
 * public methods fix the content type or omit the body, and each one delegates to execute.
 */
package app.content

import Q6.G
import Q6.L_2
import Q6.M_2
import Q6.O_2
import Q6.T_2
import Q6.W_2
import Q6.k_2
import Q6.m_2
import Q6.n_2
import Q6.r_2

import com.assaabloy.mobilekeys.api.tsm.Environment
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty

import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import app.content.ApiClient.HttpMethod
import z3.q_2

class RestClient @JvmOverloads constructor(
        pinning: List<Environment>? = null,
        connectTimeout: Int = DEFAULT_CONNECT_TIMEOUT,
        readTimeout: Int = DEFAULT_READ_TIMEOUT,
        writeTimeout: Int = DEFAULT_WRITE_TIMEOUT,
        enablePlainText: Boolean = false
) : ApiClient {

    private val logger = LockFactory.forClass(RestClient::class.java)

    private val httpClient: M_2

    /**
     * Created per instance, so cookies are never shared between RestClient objects.
     */
    private val cookieJar = InMemoryCookieJar()

    init {
        val defaultSpec = r_2.e
        // A new spec is built from the four components of r_2.e, rather than reusing r_2.e itself.
        val spec = r_2(defaultSpec.a, defaultSpec.b, defaultSpec.c, defaultSpec.d)

        val builder = L_2()
        val unit = TimeUnit.MILLISECONDS
        builder.b(connectTimeout.toLong(), unit)
        builder.c(readTimeout.toLong(), unit)
        builder.A = R6.c_2.b(writeTimeout.toLong(), unit)
        builder.h = true
        builder.i = true
        builder.f = true
        builder.j = cookieJar
        // Unless plain text is enabled, only the copied connection spec is allowed
        if (!enablePlainText) {
            val specs = m1.a_2.n0(spec)
            if (specs != builder.s) {
                builder.D = null
            }
            builder.s = R6.c_2.w(specs)
        }

        // An empty list still stores an n_2 built from no pins in builder.v, while null leaves
        // builder.v as it was.
        if (pinning != null) {
            val pins = ArrayList<m_2>()
            for (environment in pinning) {
                pins.add(m_2(environment.host(), environment.publicKey()))
            }
            val certificatePinner = n_2(l5.t_2.E1(pins), null)
            if (certificatePinner != builder.v) {
                builder.D = null
            }
            builder.v = certificatePinner
        }
        httpClient = M_2(builder)
    }

    private fun logRequest(requestUrl: String, content: String?, httpMethod: HttpMethod) {
        httpMethod.name
        redactSensitiveData(content)
    }

    companion object {

        @JvmField
        val DEFAULT_CONTENT_TYPE: String = StringDecoder.decodeWithThreeKeys("",
                (FirstKeySeed.first() xor 0x7560a).toChar(),
                (SecondKeySeed.second() xor 0x7f185eb2).toChar(),
                (FirstKeySeed.first() xor 0x7563e).toChar())

        private val CHARSET: Charset = Charset.forName(StringDecoder.decodeWithThreeKeys("",
                (FirstKeySeed.first() xor 0x756c0).toChar(),
                (ThirdKeySeed.third() xor 0x9c69978b.toInt()).toChar(),
                (FourthKeySeed.fourth() xor 0xe746d24e.toInt()).toChar()))

        private val DEFAULT_MEDIA_TYPE = G.b(StringDecoder.decodeWithThreeKeys("",
                (FourthKeySeed.fourth() xor 0xe746d258.toInt()).toChar(),
                (FourthKeySeed.fourth() xor 0xe746d21e.toInt()).toChar(),
                (ThirdKeySeed.third() xor 0x9c699736.toInt()).toChar()))

        /**
         * Read as milliseconds because init passes TimeUnit.MILLISECONDS, so 6000 is six seconds
         * and the read default of 15000 is fifteen.
         */
        const val DEFAULT_CONNECT_TIMEOUT = 6000

        const val DEFAULT_READ_TIMEOUT = 15000

        const val DEFAULT_WRITE_TIMEOUT = 5000
    }

    /**
     * Builds the request in a fixed order: the URL, two headers whose decoded names both get
     * contentType, the caller's headers, the method and body, then at most one authorization
     * header. A caller header sharing a name with the first two is therefore added after them.
     */
    private fun executeWithBody(httpMethod: HttpMethod, url: URL, contentType: String, content: String?, authorization: String?, headers: Map<String, String>): k_2 {
        val request = O_2()
        request.g(url)
        request.a(StringDecoder.decodeWithTwoKeys("",
                (FirstKeySeed.first() xor 0x75600).toChar(),
                (FourthKeySeed.fourth() xor 0xe746d248.toInt()).toChar()), contentType)
        request.a(StringDecoder.decodeWithThreeKeys("",
                (SecondKeySeed.second() xor 0x7f185ee9).toChar(),
                (FourthKeySeed.fourth() xor 0xe746d221.toInt()).toChar(),
                (ThirdKeySeed.third() xor 0x9c699730.toInt()).toChar()), contentType)

        if (headers.isNotEmpty()) {
            headers.forEach { (key, value) ->
                request.a(key, value)
            }
        }
        // GET or null content never gets a body. Non-empty content whose contentType equals the
        // decoded constant uses DEFAULT_MEDIA_TYPE. Everything else, including empty content with
        // that same type, uses G.b(contentType).
        val requestBody = if (httpMethod == HttpMethod.GET || content == null) {
            null
        } else if (content.isNotEmpty() && contentType == StringDecoder.decodeWithThreeKeys("",
                        (ThirdKeySeed.third() xor 0x9c699774.toInt()).toChar(),
                        (FourthKeySeed.fourth() xor 0xe746d248.toInt()).toChar(),
                        (FirstKeySeed.first() xor 0x7563c).toChar())) {
            T_2.b(content, DEFAULT_MEDIA_TYPE)
        } else {
            T_2.b(content, G.b(contentType))
        }
        request.d(httpMethod.name, requestBody)

        // An explicit authorization wins. The URL's user info is used only when authorization is
        // null and headers is empty. If neither case holds, no such header is added.
        when {
            authorization != null -> {
                request.a(StringDecoder.decodeWithTwoKeys("",
                        (SecondKeySeed.second() xor 0x7f185e38).toChar(),
                        (ThirdKeySeed.third() xor 0x9c699734.toInt()).toChar()), authorization)
            }
            //In case the target URL has user info, it will be used,
            //but only in case custom headers were not specified, otherwise the url user info will be ignored
            url.userInfo != null && headers.isEmpty() -> {
                val userInfo = url.userInfo
                // The user info bytes in CHARSET are passed with their length to q8.a_2.b. The
                // result is read back in CHARSET and appended to a decoded prefix.
                val bytes = userInfo.toByteArray(CHARSET)
                val encoded = q8.a_2.b(bytes.size, bytes)
                val encodedCredentials = StringDecoder.decodeWithThreeKeys("",
                        (ThirdKeySeed.third() xor 0x9c699783.toInt()).toChar(),
                        (FourthKeySeed.fourth() xor 0xe746d2d7.toInt()).toChar(),
                        (SecondKeySeed.second() xor 0x7f185ee3).toChar()) + String(encoded, CHARSET)
                request.a(StringDecoder.decodeWithTwoKeys("",
                        (SecondKeySeed.second() xor 0x7f185e05).toChar(),
                        (SecondKeySeed.second() xor 0x7f185ee3).toChar()), encodedCredentials)
            }
        }

        // The returned k_2 is cast by execute to U6.j_2, whose d() yields the response.
        return httpClient.b(request.b())
    }

    @Throws(IOException::class, ApiException::class)
    private fun parseResponse(response: W_2, url: URL): ApiResponse {
        val httpCode = response.A
        // The body is read into a string once, here. A null response.D gives a null body, which
        // logResponse then skips.
        val body = response.D?.string()

        logResponse(url, httpCode, body)

        // Only 503 becomes an exception. Every other code, other 4xx and 5xx included, is returned
        // in an ApiResponse for the caller to check.
        return when (httpCode) {
            503 ->
                throw ApiException(StringDecoder.decodeWithThreeKeys("",
                        (SecondKeySeed.second() xor 0x7f185eb3).toChar(),
                        (ThirdKeySeed.third() xor 0x9c69976a.toInt()).toChar(),
                        (FirstKeySeed.first() xor 0x7563f).toChar()))
            else -> ApiResponse(httpCode, body)
        }
    }

    private fun logResponse(url: URL, httpCode: Int, body: String?) {
        if (body != null) {
            N6.n_2.G(body, StringDecoder.decodeWithThreeKeys("",
                    (FourthKeySeed.fourth() xor 0xe746d244.toInt()).toChar(),
                    (FourthKeySeed.fourth() xor 0xe746d2c4.toInt()).toChar(),
                    (SecondKeySeed.second() xor 0x7f185ee5).toChar()), false)
        }
        ApiResponse.isSuccessCode(httpCode)
        url.toString()
    }

    // Removes the token fields from the nested object; returns null if the content cannot be parsed
    private fun redactSensitiveData(content: String?): String? {
        var redacted = content
        if (redacted != null) {
            // Parsing is tried only when the G check holds for either property name. Otherwise the
            // content comes back unchanged, and null content returns null.
            val isTokenContained = N6.n_2.G(redacted, EndpointApiProperty.ACCESS_TOKEN.toString(), true)
            if (N6.n_2.G(redacted, EndpointApiProperty.PUSH_ID.toString(), true) || isTokenContained) {
                try {
                    val root = (z3.k_2().c(z3.n_2::class.java, redacted) as z3.n_2).d()
                    val nested = root.i(StringDecoder.decodeWithTwoKeys("",
                            (FourthKeySeed.fourth() xor 0xe746d249.toInt()).toChar(),
                            (ThirdKeySeed.third() xor 0x9c699735.toInt()).toChar()))
                    // Only the member fetched by the decoded name is stripped. The two properties
                    // at root level or nested deeper stay, and a missing member leaves root as
                    // parsed.
                    stripSensitiveFields(nested?.d())
                    redacted = root.toString()
                } catch (e: Exception) {
                    redacted = null
                }
            }
        }
        return redacted
    }

    /**
     * A null argument is ignored. Otherwise both keys are removed from the object's members, and a
     * key that is absent causes no error.
     */
    private fun stripSensitiveFields(json: q_2?) {
        if (json != null) {
            val members = json.e
            members.remove(EndpointApiProperty.ACCESS_TOKEN.toString())
            members.remove(EndpointApiProperty.PUSH_ID.toString())
        }
    }

    @Throws(ApiException::class)
    override fun execute(requestUrl: String, contentType: String, content: String?, httpMethod: HttpMethod, authorization: String?, headers: Map<String, String>): ApiResponse {
        // Runs before the URL is parsed, so it happens even for a malformed URL.
        logRequest(requestUrl, content, httpMethod)
        try {
            val url = URL(requestUrl)
            return parseResponse((executeWithBody(httpMethod, url, contentType, content, authorization, headers) as U6.j_2).d(), url)
        } catch (e: Exception) {
            // Every failure here is rewrapped, including a malformed URL, a failed cast, an
            // IOException and the 503 ApiException from parseResponse. A 503 therefore reaches the
            // caller as an ApiException whose cause is another ApiException.
            throw ApiException(e.message, e)
        }
    }

    /**
     * Nothing is sent until the returned function is invoked. The request then runs on the
     * invoker's thread, and any ApiException is thrown at that point, not here.
     */
    @Throws(ApiException::class)
    override fun executeAsync(requestUrl: String, httpMethod: HttpMethod, authorization: String?): () -> ApiResponse =
            {
                executeWithAuthorization(requestUrl, httpMethod, authorization)
            }

    /**
     * The content type is fixed to a decoded value. Content, authorization and headers pass
     * through unchanged.
     */
    @Throws(ApiException::class)
    override fun executeWithHeaders(requestUrl: String, httpMethod: HttpMethod, content: String?, authorization: String?, headers: Map<String, String>): ApiResponse =
            execute(requestUrl, StringDecoder.decodeWithTwoKeys("",
                    (ThirdKeySeed.third() xor 0x9c699787.toInt()).toChar(),
                    (FourthKeySeed.fourth() xor 0xe746d24e.toInt()).toChar()), content,
                    httpMethod, authorization, headers)

    /**
     * Uses its own fixed decoded content type, and passes no headers argument.
     */
    @Throws(ApiException::class)
    override fun executeWithContent(requestUrl: String, content: String?, httpMethod: HttpMethod, authorization: String?): ApiResponse =
            execute(requestUrl, StringDecoder.decodeWithTwoKeys("",
                    (ThirdKeySeed.third() xor 0x9c6997d5.toInt()).toChar(),
                    (FourthKeySeed.fourth() xor 0xe746d24c.toInt()).toChar()), content,
                    httpMethod, authorization)

    /**
     * Passes null content, so no body is built whatever the method.
     */
    @Throws(ApiException::class)
    override fun executeWithAuthorization(requestUrl: String, httpMethod: HttpMethod, authorization: String?): ApiResponse =
            execute(requestUrl, StringDecoder.decodeWithThreeKeys("",
                    (SecondKeySeed.second() xor 0x7f185e09).toChar(),
                    (FirstKeySeed.first() xor 0x7565a).toChar(),
                    (FirstKeySeed.first() xor 0x75639).toChar()), null,
                    httpMethod, authorization)
}
