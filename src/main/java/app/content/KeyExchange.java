package app.content;

import agreement.DefaultKeyTransform;
import agreement.SizedKeyTransform;

import com.google.android.gms.internal.measurement.T1_2;

import crypto.CallHelper;
import crypto.DerivedKeys;
import crypto.KeyTransform;

import java.security.SecureRandom;

/**
 * This class transforms public keys based on the supplied protocol version.
 */
public final class KeyExchange {

    // protocol version (1 to 5)
    public byte protocolVersion;
    // key size in bits
    public short primeBits;
    
    public SecureRandom random = new SecureRandom();
    public SendState sendState;
    public ReceiveState receiveState;

    public KeyTransform transform;
    public CallHelper publicKey;

    // Initialized key exchange objects
    public KeyExchange(byte protocolVersion, short primeBits) throws CipherException {
        this.protocolVersion = protocolVersion;
        this.primeBits = primeBits;
        this.initStates();
    }

    // Builds the exchange from existing states; the protocol version is taken from their type
    public KeyExchange(SendState sendState, ReceiveState receiveState) throws CipherException {

        if (sendState == null && receiveState == null)
            CipherException.fail((short) 1);

        // A send state that is not a KeyShare is rejected with code 1, as is a missing pair at 42,
        // before anything is stored.
        if (sendState != null && !(sendState instanceof KeyShare))
            CipherException.fail((short) 1);
        this.sendState = sendState;
        if (sendState != null)
            setProtocolVersion(sendState.getVersion());

        if (receiveState != null && !(receiveState instanceof KeyShare))
            CipherException.fail((short) 1);
        this.receiveState = receiveState;
        // When both states are given, the receive state's type is applied last, so its version
        // wins.
        if (receiveState != null)
            setProtocolVersion(receiveState.getVersion());

    }

    // Maps a state type to its protocol version; unknown types leave the version unchanged
    private void setProtocolVersion(byte cipherSuite) {
        // State types map in pairs to versions. For example, 9 and 10 both give version 4, and 11
        // and 12 give version 5.
        switch (cipherSuite) {
            case 4:
            case 5:
                this.protocolVersion = 1;
                break;

            case 6:
                this.protocolVersion = 2;
                break;

            case 7:
            case 8:
                this.protocolVersion = 3;
                break;

            case 9:
            case 10:
                this.protocolVersion = 4;
                break;

            case 11:
            case 12:
                this.protocolVersion = 5;
                break;

            default:
                return;
        }
    }

    private void initStates() {

        byte sendMajor;
        byte recvMajor;
        // Each version fixes the state types to build. For example, version 3 builds send type 7
        // and receive type 8.
        switch (protocolVersion) {
            case 1:
                sendMajor = 4;
                recvMajor = 5;
                break;

            case 2:
                sendMajor = 4;
                recvMajor = 6;
                break;

            case 3:
                sendMajor = 7;
                recvMajor = 8;
                break;

            case 4:
                sendMajor = 9;
                recvMajor = 10;
                break;

            case 5:
                sendMajor = 11;
                recvMajor = 12;
                break;

            default:
                CipherException.fail((short) 3);
                // These values exist only to satisfy Java's definite-assignment rule after the
                // fail call.
                sendMajor = 0;
                recvMajor = 0;
        }

        // A size of zero means "take it from the supplied send state". A nonzero size is never
        // overwritten.
        if (this.sendState != null && this.primeBits == 0)
            this.primeBits = this.sendState.getPrimeBits();

        // Only missing states are created, so states handed to the constructor are kept as they
        // are.
        if (this.sendState == null)
            this.sendState = (SendState) StateFactory.create(sendMajor, this.primeBits, false);
        if (this.receiveState == null)
            this.receiveState = (ReceiveState) StateFactory.create(recvMajor, this.primeBits, false);
    }

    private void initTransform() {
        // Generate the key pair from the existing send state
        if (this.sendState != null) {
            // When a send state exists, it must be an EcdhAgreement or this cast throws
            // ClassCastException. Its key pair takes precedence over the factories below.
            this.publicKey = ((EcdhAgreement) this.sendState).generateKeyPair(this.random);
        }
        switch (this.protocolVersion) {

            case 4:
            case 5:
                if (this.publicKey == null) {
                    this.publicKey = EcdhKeyFactory.create(this.protocolVersion, this.primeBits, this.random);
                }

                transform = new T1_2(3, false);

                break;

            case 1:
            case 2:
                if (this.publicKey == null) {
                    this.publicKey = KeyFactory.create(this.primeBits, this.random);
                }

                transform = new DefaultKeyTransform();
                break;

            case 3:
                // key size must be 512 to 1024 bits in steps of 64
                short primeBits = this.primeBits;
                // For example, 576 passes, while 600 (not a multiple of 64) and 1088 (too large)
                // fail with code 1.
                if (primeBits < 512 || primeBits > 1024 || primeBits % 64 != 0) {
                    CipherException.fail((short) 1);
                }

                if (this.publicKey == null) {
                    this.publicKey = CallHelperFactory.create(this.primeBits, this.random);
                }

                transform = new SizedKeyTransform();
                break;

            default:
                CipherException.fail((short) 3);
        }

        // The transform always starts from whichever public key was chosen above.
        transform.init(this.publicKey);
    }

    // Transform the keys
    public final void deriveKeys() throws CipherException {

        // The transform runs before initStates. A send state is therefore used for the key pair
        // only if the constructor supplied one; otherwise the factory path is taken. A size of
        // zero is taken from the supplied send state before the transform is built.
        if (this.sendState != null && this.primeBits == 0)
            this.primeBits = this.sendState.getPrimeBits();
        this.initTransform();
        this.initStates();

        // Perform Exchange
        DerivedKeys keys = this.transform.exchange();

        ((KeyShare)this.sendState).setPeerKey(keys.sendKey);
        ((KeyShare)this.receiveState).setPeerKey(keys.receiveKey);
    }

    // Return derived send keys
    public SendState getSendState() {

        return this.sendState;
    }

    // Return derived Receive keys
    public ReceiveState getReceiveState() {

        return this.receiveState;
    }


}
