/*
 * Builds an ApiErrorBase under the SEQUENCED entry from an optional ApiException and an optional
 * sequence number. The message attribute joins a sequence prefix with the exception's
 * ExceptionText description. A second attribute holds the exception's error code name. Each part
 * falls back to an empty string when its source is null. getCounts reports one count of one under
 * its own key.
 */
package app.content

import attributes.Attribute
import com.assaabloy.mobilekeys.api.internal.util.ApiException

import java.util.Collections

class SequencedApiError : ApiErrorBase {
    @JvmOverloads constructor(exception: ApiException?, sequence: Int? = null) : super(ErrorCodes.Entry.SEQUENCED,
        Attribute(messageKey, StringBuilder()
            // The sequence number, when given, is wrapped in decoded text before the exception description
            .append(sequence?.let { StringBuilder(StringDecoder.decodeWithTwoKeys("", KeyProvider.keyPart().xor(0xe746d2c5.toInt()).toChar(), KeyProviderA.keyPart().xor(0x75636).toChar())).append(it).append(StringDecoder.decodeWithThreeKeys("", KeyProviderA.keyPart().xor(0x75637).toChar(), KeyProviderB.keyPart().xor(0x9c6997d3.toInt()).toChar(), KeyProviderB.keyPart().xor(0x9c699730.toInt()).toChar())).toString() }.orEmpty())
            .append(exception?.let(ExceptionText::describe).orEmpty())
            .toString()),
        Attribute(errorCodeKey, exception?.errorCode?.name.orEmpty())
    )
    /**
     * Each instance counts as exactly one under countKey. Collections.singletonMap returns an
     * immutable map, so callers cannot add entries to it.
     */
    override fun getCounts(): Map<String, Number> = Collections.singletonMap(countKey, 1)

    companion object {
        // Attribute keys are decoded at runtime
        private val errorCodeKey = StringDecoder.decodeWithTwoKeys("", KeyProviderA.keyPart().xor(0x7565b).toChar(), KeyProviderA.keyPart().xor(0x7563c).toChar())
        private val messageKey = StringDecoder.decodeWithThreeKeys("", KeyProvider.keyPart().xor(0xe746d258.toInt()).toChar(), KeyProvider.keyPart().xor(0xe746d2c0.toInt()).toChar(), KeyProvider.keyPart().xor(0xe746d24d.toInt()).toChar())
        // Like the other two keys, this is decoded once when the companion initializes.
        private val countKey = StringDecoder.decodeWithThreeKeys("", KeyProviderA.keyPart().xor(0x756cd).toChar(), KeyProviderA.keyPart().xor(0x756dd).toChar(), KeyProviderA.keyPart().xor(0x7563f).toChar())
    }
}
