/*
 * Registers a JCA provider named "AndroidKeyStore" that offers a KeyStore and an RSA
 * KeyPairGenerator, both backed by the one shared map of key pairs. install() must run before
 * KeyStore.getInstance or KeyPairGenerator.getInstance asks for that provider. The generator
 * learns an alias from a KeyGenParameterSpec, makes an RSA pair with the JDK and stores it under
 * that alias. The store then serves the stored pairs as keys, entries and one-certificate chains.
 */
package fi.zalberen.sokoshotelsmobile

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

/**
 * Stand-in for the device's "AndroidKeyStore" provider, which the JVM under Robolectric lacks: an
 * in-memory key store whose RSA key pairs are made by the JDK under the alias the app's
 * KeyGenParameterSpec names.
 */
object DeviceKeyStore {
    /**
     * Synchronized because the generator and the store both read and write it; the linked map
     * keeps aliases in insertion order.
     */
    private val pairs = Collections.synchronizedMap(LinkedHashMap<String, KeyPair>())

    fun install() {
        // Cleared on every call so keys from an earlier test never carry over, while the provider
        // itself is added only once per JVM.
        pairs.clear()
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "device key store stand-in") {
                init {
                    // The JCA loads these classes by name through reflection, so each needs a
                    // public no-argument constructor.
                    put("KeyStore.AndroidKeyStore", Store::class.java.name)
                    put("KeyPairGenerator.RSA", Generator::class.java.name)
                }
            })
        }
    }

    /**
     * Wraps only a public key; getEncoded returns the key's own encoding and both verify methods
     * do nothing.
     */
    class PublicKeyHolder(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString() = "certificate of $key"
        override fun getPublicKey(): PublicKey = key
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = pairs[alias]?.private
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            pairs[alias]?.let { arrayOf<Certificate>(PublicKeyHolder(it.public)) }
        override fun engineGetCertificate(alias: String): Certificate? = engineGetCertificateChain(alias)?.get(0)
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            pairs[alias]?.let { KeyStore.PrivateKeyEntry(it.private, engineGetCertificateChain(alias)) }
        /**
         * The date is taken at the time of the call, not when the pair was made.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (pairs.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Needs a non-null chain with at least one certificate, whose public key is paired
            // with the given private key.
            pairs[alias] = KeyPair(chain!![0].publicKey, key as PrivateKey)
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            pairs.remove(alias)
        }
        /**
         * Enumerates a copy of the aliases, so later changes to the map do not show in it.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(pairs.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = pairs.containsKey(alias)
        override fun engineSize(): Int = pairs.size
        override fun engineIsKeyEntry(alias: String): Boolean = pairs.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? =
            pairs.entries.firstOrNull { it.value.public == cert.publicKey }?.key
        /**
         * Nothing is persisted, and load accepts a null stream, so KeyStore.load(null) succeeds.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias: String? = null
        /**
         * Used when neither initialize call gives a size.
         */
        private var bits = 2048

        override fun initialize(keysize: Int, random: SecureRandom?) {
            bits = keysize
        }

        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any other spec type fails here with a ClassCastException.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) bits = spec.keySize
        }

        override fun generateKeyPair(): KeyPair {
            // Naming SunRsaSign keeps the lookup from resolving to this provider's own RSA
            // generator.
            val jdk = KeyPairGenerator.getInstance("RSA", "SunRsaSign")
            jdk.initialize(bits)
            // A pair made without an alias is returned but never stored; a repeated alias replaces
            // the earlier pair.
            return jdk.generateKeyPair().also { pair -> alias?.let { pairs[it] = pair } }
        }
    }
}
