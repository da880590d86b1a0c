/*
 * Supplies a fixed BLE reader and protocol configuration in which only the service codes come from
 * the constructor. createDefaultSession copies the RSSI cutoff, the maximum, session and minimum
 * RSSI, and the opening types into a new SessionSettings, then wraps it in a BleSession with a
 * random UUID.
 */
package app.content

import com.assaabloy.mobilekeys.api.ble.OpeningType

import java.util.UUID

class BleReaderConfig(private val serviceCodes: List<Int>) : ReaderConfig, ProtocolConfig {
    override fun maxAttempts(): Int = 2
    override fun reconnectEnabled(): Boolean = false
    override fun deviceFilter(): String? = null
    override fun scanEnabled(): Boolean = false
    override fun serviceCodeList(): List<Int> = serviceCodes
    /**
     * With minRssi at -75 and maxRssi at -65, the range is 10 dB wide, and sessionRssi matches
     * maxRssi.
     */
    override fun minRssi(): Int = -75
    override fun maxRssi(): Int = -65
    override fun backgroundScan(): Boolean = false
    override fun openingTypes(): Set<OpeningType> = setOf(OpeningType.PROXIMITY)
    override fun scanIntervalMs(): Long = 1000L
    /**
     * Rebuilt on every call from two characters derived by XOR with key parts, with no caching.
     */
    override fun localName(): String = Strings.decode1("", (KeyProviderC.keyPart3() xor 0x756b0).toChar(), (KeyProvider.keyPart2() xor 0xe746d24c.toInt()).toChar())
    override fun manufacturerName(): String = Strings.decode1("", (KeyProviderD.keyPart1() xor 0x7f185e52).toChar(), (KeyProvider.keyPart2() xor 0xe746d24c.toInt()).toChar())
    override fun scanMode(): Int = 0
    override fun rssiCutoff(): Int = -39
    override fun serialFilter(): String? = null
    override fun txPower(): Int = 0
    override fun sessionRssi(): Int = -65
    override fun secureChannel(): Boolean = true
    override fun protocolVersion(): Int = 302
    override val connectionPriority: Int get() = 0
    override val connectionTimeout: Int get() = 2000
    override val disconnectionTimeout: Int get() = 5000
    override val apduTimeout: Int get() = 500
    override val apduFragmentTimeout: Int get() = 100
    override fun pairingRequired(): Boolean = true
    override fun shouldNegotiateMtu(): Boolean = true
    override fun deviceAddress(): String? = null
    override fun deviceName(): String = Strings.decode2("", (KeyProvider.keyPart2() xor 0xe746d228.toInt()).toChar(), (KeyProviderD.keyPart1() xor 0x7f185e45).toChar(), (KeyProviderB.keyPart4() xor 0x9c699732.toInt()).toChar())
    override fun transportFlags(): Int = 0
    override fun physicalFlags(): Int = 0
    override fun retryCount(): Int = 2
    override fun autoConnect(): Boolean = false
    /**
     * A new empty array is returned on each read.
     */
    override val eotPayload: ByteArray get() = ByteArray(0)

    fun createDefaultSession(): BleSession {
        // Positional order sets the values -39, -65, -65 and -75, then three false flags, two
        // nulls and the proximity set.
        val sessionSettings = SessionSettings((1).toByte(), this.rssiCutoff(), this.maxRssi(), this.sessionRssi(), this.minRssi(), false, false, false, null, null, this.openingTypes())
        // Every call yields a distinct session ID.
        return BleSession(UUID.randomUUID(), sessionSettings, "", 0)
    }
}
