/*
 * Collects record input in a one-block buffer, and on decryptRecord runs the cipher engine over
 * that block and copies the output out. setupCipher must run first: it checks that the state is a
 * valid KeyShare, keys the engine from it, sizes the buffer and sets initialized. writeRecord
 * always fails with code 1.
 */
package app.content;

import crypto.EngineException;

public class RecordCipher extends RecordProtocol {

    public crypto.CipherEngine cipher;
    public padding.BlockPadding mac;
    public byte[] nonce;
    public short position;
    public boolean initialized;
    public byte recordType;

    public RecordCipher(byte recordType) {
        this.recordType = recordType;

        // Only record type 12 is accepted, with no padding set; any other type fails with code 3.
        switch (recordType) {
            case 12:
                this.cipher = new ciphers.BasicCipherEngine(1);
                this.mac = null;
                break;

            default:
                CipherException.fail((short) 3);
        }
    }

    @Override
    public void writeRecord(CipherParams state, byte recordType, byte[] plaintext, short offset, short length) throws CipherException {
        CipherException.fail((short) 1);
    }

    @Override
    public byte getRecordType() {
        return this.recordType;
    }

    @Override
    public void setupCipher(CipherParams state, byte side) throws CipherException {
        if (state == null)
            CipherException.fail((short) 2);

        if (!state.isValid())
            CipherException.fail((short) 2);

        if (!(state instanceof KeyShare))
            CipherException.fail((short) 1);

        KeyShare keyShare = (KeyShare) state;

        // Indicate if encryption or decryption
        this.cipher.init(side == 2, keyShare.getKeyBytes());

        // The buffer holds exactly one cipher block, and position counts its filled bytes;
        // resetting it lets a re-keyed cipher start empty.
        this.nonce = BufferUtil.allocate((short) this.cipher.getBlockSize(), (byte) 2);

        this.position = 0;

        this.initialized = true;
    }

    @Override
    public short encryptRecord(byte[] plaintext, short offset, short length, byte[] cipherText, short cipherPos) throws CipherException {
        if (!this.initialized)
            CipherException.fail((short) 4);

        // Rejects input that would overflow the buffer. For example, with block size 16, position
        // 10 and length 8, the check is 8 > 6, so it fails with code 5.
        if (length > this.nonce.length - this.position)
            CipherException.fail((short) 5);

        // Appends the input and returns the new fill count; no cipher operation happens here.
        this.position += MacUtil.copy(plaintext, offset, this.nonce, this.position, length);
        return this.position;
    }

    @Override
    public short decryptRecord(byte[] plaintext, short offset, short length, byte[]
            cipherText, short cipherPos) throws CipherException {
        if (!this.initialized)
            CipherException.fail((short) 4);
        // Validate the length of the ciphertext buffer prior to decryption
        if ((cipherText.length - cipherPos) < this.cipher.getOutputSize())
            CipherException.fail((short) 5);

        // Input joins any bytes already buffered by earlier encryptRecord calls.
        this.encryptRecord(plaintext, offset, length, cipherText, cipherPos);

        // A partly filled block fails with code 5 when no padding is set; otherwise padding fills
        // it before processing.
        if (this.position < this.cipher.getBlockSize() && this.mac == null)
            CipherException.fail((short) 5);

        else if (this.position < this.cipher.getBlockSize())
            this.mac.pad(this.position, this.nonce);

        // Perform the cipher operation
        try {
            // The whole buffer is processed, and its output goes to cipherText at cipherPos; the
            // copy count is returned.
            byte[] tempPlain = this.cipher.process((short) this.nonce.length, this.nonce);

            return MacUtil.copy(tempPlain, (short) 0, cipherText, cipherPos, (short) tempPlain.length);
        } catch (EngineException e) {
            CipherException.fail((short) 5);
        }

        // Reached only if CipherException.fail returns without throwing.
        return -1;
    }
}
