/*
 * Elliptic-curve key that stores a curve's values in five byte fields plus three short curve
 * values, and rebuilds them into a j_2 domain-parameter object. A key comes either from a size id,
 * which loadDomainParameters turns into a named "secp…r1" or "sect…r1" curve, or from an l_2 key.
 * Both constructors end in initFromParams filling the fields. getDomainParameters reverses that
 * once isReady holds, and generateKeyPair uses it or else reloads the named curve. setKeyId must
 * run before getKeyId or getDomainParameters succeed, and resetState undoes it.
 */
package app.content;

import I7.j_2;
import I7.k_2;
import I7.l_2;
import R7.d;
import R7.e_2;
import w7.b_2;

import java.math.BigInteger;
import java.security.SecureRandom;

import x7.o_2;

/**
 * Elliptic-curve key that keeps its curve domain parameters in byte fields.
 */
public abstract class EcdhAgreement extends BaseKey implements CurveKey {
    public ByteField xField = new ByteField();
    public ByteField yField = new ByteField();
    public ByteField aField = new ByteField();
    public ByteField bField = new ByteField();
    public ByteField scalarField = new ByteField();

    public short keyId;
    public short curveA;
    public short curveB;
    public short curveH;
    public boolean initialized;

    public EcdhAgreement(byte curveType, short aid) {
        this.curveId = aid;
        this.curveType = curveType;
        initFromParams(loadDomainParameters(curveType, aid));
    }

    public EcdhAgreement(l_2 key) {
        boolean isPrivate = key.e;
        j_2 params = key.y;

        // Derive the key type from the key's visibility and the kind of curve.
        R7.f_2 curve = params.e;

        // When key.e is true, a d curve gets type 10 and any other curve 12; when it is false,
        // they get 9 or 11. A d curve thus gets a type that loadDomainParameters accepts for sizes
        // 113 to 193, and any other curve one it accepts for 112 to 256.
        if (isPrivate) {
            if (curve instanceof d) {
                curveType = (byte) 10;
            } else {
                curveType = (byte) 12;
            }
        } else {
            if (curve instanceof d) {
                curveType = (byte) 9;
            } else {
                curveType = (byte) 11;
            }
        }
        curveId = (short) curve.j();

        initFromParams(params);
    }

    /**
     * Raises code 1 unless curveType fits the size group of aid, then builds the name: aid 160
     * with type 12 gives "secp160r1", aid 163 with type 9 gives "sect163r1", and any other aid
     * raises code 1.
     */
    public static j_2 loadDomainParameters(byte curveType, short aid) {
        String curveName = "";
        switch (aid) {
            // Prime-field curves
            case 112:
            case 128:
            case 160:
            case 192:
            case 256: {
                if (((curveType != 12) & (curveType != 11))) {
                    CryptoError.raise((short) 1);
                }

                curveName = "secp" + aid + "r1";
                break;
            }

            // Binary-field curves
            case 113:
            case 131:
            case 163:
            case 193: {
                if (((curveType != 10) & (curveType != 9))) {
                    CryptoError.raise((short) 1);
                }

                curveName = "sect" + aid + "r1";
                break;
            }
            default: {
                CryptoError.raise((short) 1);
                break;
            }
        }

        // Load domain params based on curve name.
        b_2 fp = t7.c_2.e(curveName);
        R7.f_2 curve = fp.y;
        R7.l_2 genPoint = fp.z.d();
        byte[] seed = h0.a_2.i(fp.C);
        BigInteger n = fp.A;
        BigInteger h = fp.B;

        return new j_2(curve, genPoint, n, h, seed);
    }

    /**
     * Type 5 maps to 11, which is accepted only for sizes 112 to 256; anything else maps to 9,
     * accepted only for 113 to 193. So type 5 with aid 256 loads "secp256r1", while type 3 with
     * aid 256 raises code 1.
     */
    public static o_2 createKeyPairGenerator(byte curveType, short aid, SecureRandom rng) {
        final int ecType = (curveType == 5) ? 11 : 9;
        j_2 domainParams = loadDomainParameters((byte) ecType, aid);

        return new k_2(domainParams, rng);
    }

    @Override
    public short readX(byte[] outBuffer, short offset) throws CryptoError {
        // Accessor names do not follow field names: readX reads scalarField, readScalar reads
        // yField, updateY writes scalarField, updateW writes yField, readW reads aField and
        // readAux reads xField.
        return scalarField.read(outBuffer, offset);
    }

    @Override
    public void setCurveId(short aid)
            throws CryptoError {
        setCurveParams(aid, (short) 0, (short) 0);
    }

    @Override
    public short readScalar(byte[] outBuffer, short offset) throws CryptoError {
        return yField.read(outBuffer, offset);
    }

    @Override
    public void setKeyId(short id) {
        keyId = id;
        initialized = true;
    }

    public boolean isReady() {
        // Needs x, y, a and b set, setKeyId called, and either a scalar or a non-zero keyId. A
        // d-curve key whose id truncated to 0 has no scalar unless updateY writes one, so it is
        // not ready.
        return xField.isSet() && yField.isSet() && aField.isSet() && bField.isSet() && initialized && (scalarField.isSet() || keyId != 0);
    }

    @Override
    public o_2 generateKeyPair(SecureRandom rng) {
        j_2 domainParams;
        // Otherwise the named curve is reloaded from curveType and curveId, which raises code 1
        // for a pair that loadDomainParameters rejects.
        if (isReady()) {
            domainParams = getDomainParameters();
        } else {
            domainParams = loadDomainParameters(curveType, curveId);
        }

        return new k_2(domainParams, rng);
    }

    @Override
    public void updateX(byte[] inBuffer, short offset, short length)
            throws CryptoError {
        xField.write(inBuffer, offset, length);
    }

    @Override
    public void updateY(byte[] inBuffer, short offset, short length)
            throws CryptoError {
        scalarField.write(inBuffer, offset, length);
    }

    @Override
    public short getKeyId() throws CryptoError {
        if (!initialized) {
            CryptoError.raise((short) 2);
        }

        return keyId;
    }

    public j_2 getDomainParameters() {
        if (!isReady()) {
            CryptoError.raise((short) 2);
        }

        R7.f_2 curve;
        // A set scalar selects an e_2 curve built from scalar, x and y; otherwise a d curve is
        // built from curveId, the three short curve values, x, y, b and keyId.
        if (scalarField.isSet()) {
            curve = new e_2(scalarField.toBigInteger(), xField.toBigInteger(), yField.toBigInteger(), null, null);
        } else {
            curve = new d(curveId, curveA, curveB, curveH, xField.toBigInteger(), yField.toBigInteger(), bField.toBigInteger(), BigInteger.valueOf(keyId));
        }

        R7.l_2 genPoint = curve.f(aField.copyBytes((byte) 1));

        // No seed is passed, so a seed loaded by loadDomainParameters is lost in a round trip
        // through the fields.
        return new j_2(curve, genPoint, bField.toBigInteger(), BigInteger.valueOf(keyId), null);
    }

    public final void initFromParams(j_2 params) {
        xField.assign(params.e.b.F());
        yField.assign(params.e.c.F());
        aField.assignBytes(params.y.e());
        bField.assign(params.z);
        // Only the low 16 bits of params.A are kept, and this call also sets initialized.
        setKeyId(params.A.shortValue());

        // An e_2 curve fills scalarField; any other curve is cast to d, which throws
        // ClassCastException for a third class, and its k, l and m are truncated to short.
        if (params.e instanceof e_2) {
            e_2 curve = (e_2) params.e;
            scalarField.assign(curve.i);
        } else {
            d curve = (d) params.e;
            setCurveParams((short) curve.k, (short) curve.l, (short) curve.m);
        }
    }

    @Override
    public short readAux(byte[] outBuffer, short offset) throws CryptoError {
        return xField.read(outBuffer, offset);
    }

    @Override
    public void updateAux(byte[] inBuffer, short offset, short length) throws CryptoError {
        aField.write(inBuffer, offset, length);
    }

    @Override
    public void resetState() {
        xField.clear();
        yField.clear();
        aField.clear();
        bField.clear();
        scalarField.clear();

        keyId = 0;
        curveA = 0;
        curveB = 0;
        curveH = 0;
        initialized = false;
    }

    @Override
    public short readZ(byte[] outBuffer, short offset) throws CryptoError {
        return bField.read(outBuffer, offset);
    }

    @Override
    public void updateZ(byte[] inBuffer, short offset, short length) throws CryptoError {
        bField.write(inBuffer, offset, length);
    }

    @Override
    public void updateW(byte[] inBuffer, short offset, short length)
            throws CryptoError {
        yField.write(inBuffer, offset, length);
    }

    @Override
    public void setCurveParams(short a, short b, short h)
            throws CryptoError {
        curveA = a;
        curveB = b;
        curveH = h;
    }

    @Override
    public short readW(byte[] outBuffer, short offset) throws CryptoError {
        return aField.read(outBuffer, offset);
    }
}
