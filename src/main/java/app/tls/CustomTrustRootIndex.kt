/*
 * Finds the trusted certificate that issued a given certificate by invoking a lookup Method
 * reflectively on an X509TrustManager and unwrapping the returned TrustAnchor. Equality and
 * hashing cover both the trust manager and the method.
 */
package app.tls

import okhttp3.internal.tls.TrustRootIndex as TrustedCertificateIndex
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class CustomTrustRootIndex(val trustManager: X509TrustManager, val findByIssuerAndSignatureMethod: Method) : TrustedCertificateIndex {
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        return try {
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor
            trustAnchor.trustedCert
        } catch (error: IllegalAccessException) {
            throw AssertionError("unable to get issues and signature", error)
        } catch (error: InvocationTargetException) {
            // An exception thrown inside the invoked lookup is treated as "no issuer found", so
            // callers get null.
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CustomTrustRootIndex && (trustManager == other.trustManager) && (findByIssuerAndSignatureMethod == other.findByIssuerAndSignatureMethod)
    }

    override fun hashCode(): Int {
        var result = trustManager.hashCode()
        // Combines both fields with the usual multiplier of 31, matching the fields compared in
        // equals.
        result = 31 * result + findByIssuerAndSignatureMethod.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomTrustRootIndex(trustManager=$trustManager, findByIssuerAndSignatureMethod=$findByIssuerAndSignatureMethod)"
    }
}
