/*
 * Indexes CA certificates by subject so that a certificate's issuer can be found:
 * findByIssuerAndSignature looks up the candidates filed under the certificate's issuer name and
 * returns the first one whose public key verifies its signature, or null.
 */
package certificates

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex as TrustedCertificateIndex

class CaCertificateIndex(vararg caCerts: X509Certificate) : TrustedCertificateIndex {
    private val certificatesByIssuer: LinkedHashMap<X500Principal, MutableSet<X509Certificate>> = LinkedHashMap()

    init {
        for (cert in caCerts) {
            val subjectX500Principal = cert.subjectX500Principal
            val knownCerts = certificatesByIssuer[subjectX500Principal]
            if (knownCerts == null) {
                val newCerts = LinkedHashSet<X509Certificate>()
                certificatesByIssuer[subjectX500Principal] = newCerts
            }
            // Certificates sharing a subject land in one insertion-ordered set, and an identical
            // certificate passed twice is kept once.
            certificatesByIssuer[subjectX500Principal]!!.add(cert)
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuerX500Principal = cert.issuerX500Principal
        val issuers = certificatesByIssuer[issuerX500Principal] ?: return null

        for (issuer in issuers) {
            try {
                // verify throws when the key does not match, so a failed candidate is skipped and
                // the next one is tried.
                cert.verify(issuer.publicKey)
                return issuer
            } catch (ignored: Exception) {
            }
        }

        return null
    }

    override fun equals(other: Any?) =
        other === this ||
                other is CaCertificateIndex && other.certificatesByIssuer == certificatesByIssuer

    override fun hashCode() = certificatesByIssuer.hashCode()
}
