/*
 * Builds an ApiErrorBase under the HTTP_STATUS entry that carries two attributes: the numeric
 * status under one key and a status name under another. Both constructors use the same companion
 * keys and differ only in where the name text comes from.
 */
package app.content

import attributes.Attribute
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

class HttpStatusError : ApiErrorBase {
    /**
     * With no InternalErrorCode, the name attribute is text decoded during construction from three
     * key-derived characters rather than from an enum name.
     */
    constructor(httpStatus: Int) : super(ErrorCodes.Entry.HTTP_STATUS,
            Attribute(statusCodeKey, httpStatus),
            Attribute(statusNameKey, StringDecoder.decodeWithThreeKeys("", KeyProviderA.keyPart().xor(0x7560e).toChar(), KeyProviderA.keyPart().xor(0x756ad).toChar(), KeyProviderB.keyPart().xor(0x9c699731.toInt()).toChar()))
    )
    /**
     * Here the name is the enum constant's name, so errors with equal httpStatus can still differ
     * by status.
     */
    constructor(httpStatus: Int, status: InternalErrorCode) : super(ErrorCodes.Entry.HTTP_STATUS,
        Attribute(statusCodeKey, httpStatus),
        Attribute(statusNameKey, status.name)
    )
    /**
     * The keys are computed once, when the companion is first used, and every instance shares
     * them.
     */
    companion object {
        // Attribute keys are decoded at runtime
        private val statusCodeKey = StringDecoder.decodeWithThreeKeys("", KeyProvider.keyPart().xor(0xe746d20f.toInt()).toChar(), KeyProviderB.keyPart().xor(0x9c69979b.toInt()).toChar(), KeyProvider.keyPart().xor(0xe746d24b.toInt()).toChar())
        private val statusNameKey = StringDecoder.decodeWithThreeKeys("", KeyProviderD.keyPart().xor(0x7f185e4c).toChar(), KeyProviderA.keyPart().xor(0x7563d).toChar(), KeyProvider.keyPart().xor(0xe746d248.toInt()).toChar())
    }
}
