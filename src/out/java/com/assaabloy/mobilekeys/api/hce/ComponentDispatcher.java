// Not compiled: the library parts of com/assaabloy/mobilekeys/api/hce/ComponentDispatcher.java (tink key managers,
// firebase component registrars, NFC, frame listener, protobuf serialising apply default), moved here unchanged with
// the imports and class header; they name classes the build does not have.
package com.assaabloy.mobilekeys.api.hce;

import F0.KeyBuilder;

import F2.ArgumentStorage;

import Z6.DeviceRegisterResponse;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.datastore.preferences.protobuf.Z_2;

import app.repository.DataWrapper;

import com.assaabloy.mobilekeys.api.network.NetworkConnectionCallback;
import com.assaabloy.mobilekeys.api.network.NetworkConnectionListener;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import content.FrameListener;
import content.FrameWriter;
import content.ResultMapping;

import d2.Key;

import app.connectivity.Quadruple;

import e2.AesEaxParameters;
import e2.AesGcmParameters;
import e2.ChaCha20Poly1305Factory;
import e2.ImageParameters;
import e2.Variant;
import e2.XChaCha20Poly1305Factory;

import f5.DownloadableImageViewBinding;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Set;

import k2.ProtoKeySerialization;
import k2.Serialization;

import k5.AvailabilityBundle;
import k5.ValuePair;

import l2.CmacKey;
import l2.CmacParameters;
import l2.HashConverter;
import l2.HmacKeyParameters;
import l2.HmacParameters;
import l2.KeyVariant;
import l2.PrefixConverter;

import m2.MacPrimitive;

import p2.AesCmacKeyProto;
import p2.AesEaxKeyProto;
import p2.AesGcmKeyProto;
import p2.AesGcmSivKeyProto;
import p2.ChaCha20Poly1305KeyProto;
import p2.HmacKeyProto;
import p2.OutputPrefixType;
import p2.XChaCha20Poly1305KeyProto;

import q3.ProtoMessage;

import r2.KeyBytes;

import r3.ConfigCache;
import r3.ConfigHolder;
import r3.ConfigRegistrar;

import t3.Request;

import v1.CallReference;
import v1.TaskHandle;

import z2.ComponentFactory;
import z2.Dependency;

// class header:
// public final class ComponentDispatcher implements AttemptNfcPredicate, ResultMapping.Mapper, n.Provider, ComponentFactory, Q0.Transformer, FrameListener, CallReference
// {

    @Override
    public TaskHandle toNullFuture(final Object o) {
        // The cast makes a non-Request argument fail with ClassCastException. Otherwise the result
        // is always a future completed with null.
        final Request request = (Request)o;
        return DeviceRegisterResponse.forResult(null);
    }

    @Override
    public Object createComponents(final ArgumentStorage argumentStorage) {
        // Variants 12, 26 and 28 are named; every other variant, 20 excepted, uses the default.
        switch (this.variant) {
            case 12: {
                return FirebasePerfRegistrar.a(argumentStorage);
            }
            case 20: {
                final Set registrars = argumentStorage.setOf(Dependency.of(ConfigRegistrar.class));
                // lazily creates the shared holder
                ConfigHolder holder = ConfigHolder.instance;
                if (holder == null) {
                    synchronized (ConfigHolder.class) {
                        // The instance is read again under the lock, because another thread may
                        // have set it after the first check. Without this, two holders could be
                        // created and one of them lost.
                        holder = ConfigHolder.instance;
                        if (holder == null) {
                            holder = new ConfigHolder(0);
                            ConfigHolder.instance = holder;
                        }
                    }
                }
                // Each call returns a new ConfigCache, but all of them share the single holder.
                return new ConfigCache(registrars, holder);
            }
            case 26: {
                return AbtRegistrar.a(argumentStorage);
            }
            case 28: {
                return FirebaseSessionsRegistrar.f(argumentStorage);
            }
            default: {
                return FirebaseSessionsRegistrar.e(argumentStorage);
            }
        }
    }

    // default branch of apply(o):
            default: {
                final com.google.protobuf.p_2 message = (ProtoMessage)o;
                try {
                    final int size = message.i(null);
                    // The buffer is sized from the value returned before writing. The check below
                    // throws when the bytes written disagree with that size, so a partly filled
                    // array is never returned.
                    final byte[] bytes = new byte[size];
                    final com.google.protobuf.f_2 output = new com.google.protobuf.f_2(size, bytes);
                    message.j(output);
                    if (size - output.f != 0) {
                        throw new IllegalStateException("Did not write as much data as expected.");
                    }
                    return bytes;
                }
                catch (final IOException ex) {
                    // IOException is wrapped in an unchecked exception, so apply needs no throws
                    // clause.
                    final String s = "Serializing " + ProtoMessage.class.getName() + " to a byte array threw an IOException (should never happen).";
                    throw new RuntimeException(s, ex);
                }
            }
    @Override
    public boolean attemptNfc() {
        // Every variant gives the same answer here.
        return NfcConfiguration.Builder.defaultAttemptNfc();
    }

    public Object createMacPrimitive(final Key key) throws GeneralSecurityException {
        switch (this.variant) {
            default: {
                // The cast throws ClassCastException if the key is not HmacParameters. The
                // primitive is created before the check and is dropped when the check fails.
                final HmacParameters call = (HmacParameters)key;
                final MacPrimitive macPrimitive = new MacPrimitive();
                if (!Z_2.e(2)) {
                    throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                }
                return macPrimitive;
            }
            case 13: {
                final CmacParameters cmacParameters = (CmacParameters)key;
                final MacPrimitive macPrimitive2 = new MacPrimitive();
                // When the Z_2.d(1) check fails, this variant throws instead of returning the
                // primitive.
                if (!Z_2.d(1)) {
                    throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
                }
                return macPrimitive2;
            }
        }
    }

    public String getAppInfoValue(final Context context) {
        final int variant = this.variant;
        final String s = "";
        switch (variant) {
            default: {
                // A null installer name, which the platform returns when no installer is recorded,
                // gives an empty string.
                final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                String result = s;
                if (installerPackageName != null) {
                    result = FirebaseCommonRegistrar.a(installerPackageName);
                }
                return result;
            }
            case 21: {
                final ApplicationInfo applicationInfo = context.getApplicationInfo();
                // A null ApplicationInfo gives an empty string, not an exception.
                if (applicationInfo != null) {
                    return String.valueOf(applicationInfo.targetSdkVersion);
                }
                return "";
            }
            case 22: {
                final ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                if (applicationInfo2 != null) {
                    return String.valueOf(applicationInfo2.minSdkVersion);
                }
                return "";
            }
            case 23: {
                // The order decides the result when several features are reported: tv, then watch,
                // then auto, then embedded. A device with none of them gives an empty string.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    return "tv";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    return "watch";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    return "embedded";
                }
                return "";
            }
        }
    }

    public Key parseKeySerialization(final Serialization key) throws GeneralSecurityException {
        final int variant = this.variant;
        switch (variant) {
            case 7: {
                final ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization)key;
                // The type URL is checked outside the try, so a mismatch reaches the caller as
                // IllegalArgumentException, not GeneralSecurityException.
                if (!protoKeySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    final AesEaxKeyProto from = AesEaxKeyProto.parseFrom(protoKeySerialization.value, ExtensionRegistryLite.getEmptyRegistry());
                    // Any version other than 0 is rejected before the key size or prefix is looked
                    // at.
                    if (from.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    Variant variant2 = Variant.AES_EAX_NO_PREFIX;
                    final int size = from.getKeyValue().size();
                    // AES-EAX accepts key lengths of 16, 24 or 32 bytes only. Any other length
                    // throws before the IV size is checked.
                    if (size != 16 && size != 24 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                    }
                    final int ivSize = from.getParams().getIvSize();
                    // The IV must be 12 or 16 bytes. The tag size passed below is always 16.
                    if (ivSize != 12 && ivSize != 16) {
                        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
                    }
                    // maps the proto output prefix type to the key variant
                    final OutputPrefixType outputPrefixType = protoKeySerialization.outputPrefixType;
                    final int ordinal = outputPrefixType.ordinal();
                    // Ordinal 1 selects the TINK variant, ordinals 2 and 4 both select CRUNCHY,
                    // and ordinal 3 keeps the NO_PREFIX value set above. Any other ordinal, 0
                    // included, throws. The message reports getNumber(), the proto enum number,
                    // not the ordinal tested here. For example, a 32-byte key with IV size 16 and
                    // ordinal 1 gives AesEaxParameters(32, 16, 16, AES_EAX_TINK).
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                                }
                                variant2 = Variant.AES_EAX_CRUNCHY;
                            }
                        }
                        else {
                            variant2 = Variant.AES_EAX_CRUNCHY;
                        }
                    }
                    else {
                        variant2 = Variant.AES_EAX_TINK;
                    }
                    // The key size and IV size come from the parsed proto. Only the tag size of 16
                    // is fixed.
                    final AesEaxParameters parameters = new AesEaxParameters(size, ivSize, 16, variant2);
                    final KeyBuilder builder = new KeyBuilder(19);
                    // Both fields are cleared first so that no value left on the builder reaches
                    // the built key if a later step is removed.
                    builder.keyMaterial = null;
                    builder.keyId = null;
                    builder.parameters = parameters;
                    final byte[] keyBytes = from.getKeyValue().l();
                    builder.keyMaterial = new androidx.lifecycle.E_2(KeyBytes.copyOf(keyBytes));
                    // The ID requirement is taken from the serialization wrapper, not from the
                    // proto message.
                    builder.keyId = protoKeySerialization.idRequirement;
                    return builder.buildAesEaxKey();
                }
                catch (final InvalidProtocolBufferException ex) {
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            }
            default: {
                final ProtoKeySerialization protoKeySerialization2 = (ProtoKeySerialization)key;
                // This check sits before the try. The catch below turns only an
                // IllegalArgumentException from parsing or building into GeneralSecurityException,
                // not this one.
                if (!protoKeySerialization2.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    final HmacKeyProto from2 = HmacKeyProto.parseFrom(protoKeySerialization2.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (from2.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    final DownloadableImageViewBinding downloadableImageViewBinding = new DownloadableImageViewBinding();
                    downloadableImageViewBinding.keySize = null;
                    downloadableImageViewBinding.tagSize = null;
                    downloadableImageViewBinding.hashType = null;
                    // The default key variant is overwritten further down by the value derived
                    // from the output prefix type. It matters only if that step is skipped.
                    downloadableImageViewBinding.keyVariant = KeyVariant.HMAC_DEFAULT;
                    downloadableImageViewBinding.keySize = from2.getKeyValue().size();
                    downloadableImageViewBinding.tagSize = from2.getParams().getTagSize();
                    downloadableImageViewBinding.hashType = HashConverter.toHashType(from2.getParams().getHashType());
                    downloadableImageViewBinding.keyVariant = HashConverter.toVariant(protoKeySerialization2.outputPrefixType);
                    final HmacKeyParameters hmacParameters = downloadableImageViewBinding.build();
                    final KeyBuilder builder2 = new KeyBuilder(27);
                    builder2.keyMaterial = null;
                    builder2.keyId = null;
                    builder2.parameters = hmacParameters;
                    final byte[] keyBytes2 = from2.getKeyValue().l();
                    builder2.keyMaterial = new androidx.lifecycle.E_2(KeyBytes.copyOf(keyBytes2));
                    builder2.keyId = protoKeySerialization2.idRequirement;
                    return builder2.buildHmacKey();
                }
                catch (final InvalidProtocolBufferException | IllegalArgumentException ex2) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
            }
            case 8: {
                final ProtoKeySerialization protoKeySerialization3 = (ProtoKeySerialization)key;
                if (!protoKeySerialization3.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    final AesGcmKeyProto from3 = AesGcmKeyProto.parseFrom(protoKeySerialization3.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (from3.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    Variant variant3 = Variant.AES_GCM_NO_PREFIX;
                    final int size2 = from3.getKeyValue().size();
                    // AES-GCM accepts 16, 24 or 32 bytes.
                    if (size2 != 16 && size2 != 24 && size2 != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size2)));
                    }
                    final OutputPrefixType outputPrefixType2 = protoKeySerialization3.outputPrefixType;
                    final int ordinal2 = outputPrefixType2.ordinal();
                    // Same prefix mapping as the EAX branch: ordinal 1 gives TINK, 2 and 4 give
                    // CRUNCHY, 3 keeps NO_PREFIX, and anything else throws.
                    if (ordinal2 != 1) {
                        if (ordinal2 != 2) {
                            if (ordinal2 != 3) {
                                if (ordinal2 != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType2.getNumber());
                                }
                                variant3 = Variant.AES_GCM_CRUNCHY;
                            }
                        }
                        else {
                            variant3 = Variant.AES_GCM_CRUNCHY;
                        }
                    }
                    else {
                        variant3 = Variant.AES_GCM_TINK;
                    }
                    // GCM fixes the IV at 12 bytes and the tag at 16 here, whatever the proto
                    // holds; only the key size is taken from it.
                    final AesGcmParameters parameters2 = new AesGcmParameters(size2, 12, 16, variant3);
                    final KeyBuilder builder3 = new KeyBuilder(20);
                    builder3.keyMaterial = null;
                    builder3.keyId = null;
                    builder3.parameters = parameters2;
                    final byte[] keyBytes3 = from3.getKeyValue().l();
                    builder3.keyMaterial = new androidx.lifecycle.E_2(KeyBytes.copyOf(keyBytes3));
                    builder3.keyId = protoKeySerialization3.idRequirement;
                    return builder3.buildAesGcmKey();
                }
                catch (final InvalidProtocolBufferException ex3) {
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            }
            case 9: {
                final ProtoKeySerialization protoKeySerialization4 = (ProtoKeySerialization)key;
                if (!protoKeySerialization4.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                try {
                    final AesGcmSivKeyProto from4 = AesGcmSivKeyProto.parseFrom(protoKeySerialization4.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (from4.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    Variant variant4 = Variant.AES_GCM_SIV_NO_PREFIX;
                    final int size3 = from4.getKeyValue().size();
                    // GCM-SIV accepts only 16 or 32 bytes, unlike EAX and GCM, which also accept
                    // 24.
                    if (size3 != 16 && size3 != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(size3)));
                    }
                    final OutputPrefixType outputPrefixType3 = protoKeySerialization4.outputPrefixType;
                    final int ordinal3 = outputPrefixType3.ordinal();
                    // Same prefix mapping as the EAX branch: ordinal 1 gives TINK, 2 and 4 give
                    // CRUNCHY, 3 keeps NO_PREFIX, and anything else throws.
                    if (ordinal3 != 1) {
                        if (ordinal3 != 2) {
                            if (ordinal3 != 3) {
                                if (ordinal3 != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType3.getNumber());
                                }
                                variant4 = Variant.AES_GCM_SIV_CRUNCHY;
                            }
                        }
                        else {
                            variant4 = Variant.AES_GCM_SIV_CRUNCHY;
                        }
                    }
                    else {
                        variant4 = Variant.AES_GCM_SIV_TINK;
                    }
                    final ImageParameters parameters3 = new ImageParameters(size3, variant4);
                    final KeyBuilder builder4 = new KeyBuilder(21);
                    builder4.keyMaterial = null;
                    builder4.keyId = null;
                    builder4.parameters = parameters3;
                    final byte[] keyBytes4 = from4.getKeyValue().l();
                    builder4.keyMaterial = new androidx.lifecycle.E_2(KeyBytes.copyOf(keyBytes4));
                    builder4.keyId = protoKeySerialization4.idRequirement;
                    return builder4.buildAesGcmSivKey();
                }
                catch (final InvalidProtocolBufferException ex4) {
                    throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                }
            }
            case 10: {
                final ProtoKeySerialization protoKeySerialization5 = (ProtoKeySerialization)key;
                if (!protoKeySerialization5.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    final ChaCha20Poly1305KeyProto from5 = ChaCha20Poly1305KeyProto.parseFrom(protoKeySerialization5.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (from5.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    final OutputPrefixType outputPrefixType4 = protoKeySerialization5.outputPrefixType;
                    final int ordinal4 = outputPrefixType4.ordinal();
                    Variant variant5;
                    // This branch starts with no default variant, so ordinal 3 has to choose
                    // NO_PREFIX itself. Ordinals 2 and 4 give CRUNCHY, 1 gives TINK, and anything
                    // else throws.
                    if (ordinal4 != 1) {
                        if (ordinal4 != 2) {
                            if (ordinal4 == 3) {
                                variant5 = Variant.CHACHA20_POLY1305_NO_PREFIX;
                            }
                            else {
                                if (ordinal4 != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType4.getNumber());
                                }
                                variant5 = Variant.CHACHA20_POLY1305_CRUNCHY;
                            }
                        }
                        else {
                            variant5 = Variant.CHACHA20_POLY1305_CRUNCHY;
                        }
                    }
                    else {
                        variant5 = Variant.CHACHA20_POLY1305_TINK;
                    }
                    // No key-length check happens in this method. Everything except the type URL,
                    // version and prefix is passed to the factory unchecked.
                    final byte[] keyBytes5 = from5.getKeyValue().l();
                    return ChaCha20Poly1305Factory.create(variant5, new androidx.lifecycle.E_2(KeyBytes.copyOf(keyBytes5)), protoKeySerialization5.idRequirement);
                }
                catch (final InvalidProtocolBufferException ex5) {
                    throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                }
            }
            case 11: {
                final ProtoKeySerialization protoKeySerialization6 = (ProtoKeySerialization)key;
                if (!protoKeySerialization6.typeUrl.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    final XChaCha20Poly1305KeyProto from6 = XChaCha20Poly1305KeyProto.parseFrom(protoKeySerialization6.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (from6.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    final OutputPrefixType outputPrefixType5 = protoKeySerialization6.outputPrefixType;
                    final int ordinal5 = outputPrefixType5.ordinal();
                    Variant variant6;
                    // This branch starts with no default variant, so ordinal 3 has to choose
                    // NO_PREFIX itself. Ordinals 2 and 4 give CRUNCHY, 1 gives TINK, and anything
                    // else throws.
                    if (ordinal5 != 1) {
                        if (ordinal5 != 2) {
                            if (ordinal5 == 3) {
                                variant6 = Variant.XCHACHA20_POLY1305_NO_PREFIX;
                            }
                            else {
                                if (ordinal5 != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType5.getNumber());
                                }
                                variant6 = Variant.XCHACHA20_POLY1305_CRUNCHY;
                            }
                        }
                        else {
                            variant6 = Variant.XCHACHA20_POLY1305_CRUNCHY;
                        }
                    }
                    else {
                        variant6 = Variant.XCHACHA20_POLY1305_TINK;
                    }
                    final byte[] keyBytes6 = from6.getKeyValue().l();
                    return XChaCha20Poly1305Factory.create(variant6, new androidx.lifecycle.E_2(KeyBytes.copyOf(keyBytes6)), protoKeySerialization6.idRequirement);
                }
                catch (final InvalidProtocolBufferException ex6) {
                    throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                }
            }
            case 14: {
                final ProtoKeySerialization protoKeySerialization7 = (ProtoKeySerialization)key;
                if (!protoKeySerialization7.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                try {
                    final AesCmacKeyProto from7 = AesCmacKeyProto.parseFrom(protoKeySerialization7.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (from7.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    final KeyBuilder parametersBuilder = new KeyBuilder(26);
                    parametersBuilder.parameters = null;
                    parametersBuilder.keyMaterial = null;
                    // keyId temporarily holds the default variant on this parameters builder. It
                    // is replaced two lines below by the variant derived from the prefix type.
                    parametersBuilder.keyId = KeyVariant.CMAC_DEFAULT;
                    // The key size is set before the tag size, and both are set before the variant
                    // is replaced and the parameters are built.
                    parametersBuilder.setKeySize(from7.getKeyValue().size());
                    parametersBuilder.setTagSize(from7.getParams().getTagSize());
                    parametersBuilder.keyId = PrefixConverter.toVariant(protoKeySerialization7.outputPrefixType);
                    final CmacKey cmacKey = parametersBuilder.buildAesCmacParameters();
                    // Two builders are used: one for the parameters and a separate one that
                    // combines them with the key bytes and the ID requirement.
                    final KeyBuilder builder7 = new KeyBuilder(25);
                    builder7.keyMaterial = null;
                    builder7.keyId = null;
                    builder7.parameters = cmacKey;
                    final byte[] keyBytes7 = from7.getKeyValue().l();
                    builder7.keyMaterial = new androidx.lifecycle.E_2(KeyBytes.copyOf(keyBytes7));
                    builder7.keyId = protoKeySerialization7.idRequirement;
                    return builder7.buildAesCmacKey();
                }
                catch (final InvalidProtocolBufferException | IllegalArgumentException ex) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
            }
        }
    }

    @Override
    public void storeFrame(final byte[] array, final Short n, final Byte b) {
        switch (this.variant) {
            default: {
                // Every variant except 18 writes through writeSecondary.
                FrameWriter.writeSecondary(array, n, b);
                return;
            }
            case 18: {
                FrameWriter.writePrimary(array, n, b);
                return;
            }
        }
    }

    @Override
    public void dispatchConnectionCallback(final Object o, final Object o2) {
        switch (this.variant) {
            default: {
                // Every variant takes the same path. The listener cast throws ClassCastException
                // for any other type.
                NetworkConnectionCallback.notifyListener((NetworkConnectionListener)o, o2);
            }
        }
    }
}
