/*
 * Adapts the TLS platform layer to Android. At construction it builds an ordered list of socket
 * adapters and keeps only those that report support. It then routes TLS extension setup and
 * selected-protocol lookup for each SSLSocket to the first adapter that matches that socket.
 * Certificate chain cleaning uses Android's X509TrustManagerExtensions when the trust manager
 * accepts them, and cleartext checks defer to the system network security policy.
 */
package app.tls

import cleaner.CertificateChainCleaner
import runtime.ConstantCarrier
import socket.ConscryptProvider
import socket.DefaultProvider
import socket.ExtensionsChainCleaner
import socket.OpenSslProvider
import socket.PlatformSocketAdapter
import socket.Sdk29SocketAdapter
import socket.SocketAdapter
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform : Platform(0) {
    val socketAdapters: List<SocketAdapter>

    init {
        // Order sets precedence, since both lookups take the first match: the SDK 29 adapter, when
        // allowed, comes before the Conscrypt, OpenSSL and default providers.
        val socketAdapters = listOfNotNull<SocketAdapter>(
            if (isSupportedSdk) Sdk29SocketAdapter() else null,
            PlatformSocketAdapter(ConscryptProvider.factory),
            PlatformSocketAdapter(OpenSslProvider.factory),
            PlatformSocketAdapter(DefaultProvider.factory)
        )
        // Keeps only the adapters usable at runtime
        this.socketAdapters = socketAdapters.filter { it.isSupported() }
    }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }
        val chainCleaner = if (extensions != null) ExtensionsChainCleaner(trustManager, extensions) else null
        return chainCleaner ?: super.buildCertificateChainCleaner(trustManager)
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<*>) {
        // With no matching adapter, nothing is configured and no error is raised; selectProtocol
        // likewise returns null.
        val socketAdapter = this.socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }
        socketAdapter?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? {
        val socketAdapter = this.socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }
        return socketAdapter?.getSelectedProtocol(sslSocket)
    }

    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        @JvmField
        val isSupportedSdk: Boolean = ConstantCarrier.isAndroid() && Build.VERSION.SDK_INT >= 29
    }
}
