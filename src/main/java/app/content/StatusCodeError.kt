/*
 * Builds an ApiErrorBase under the STATUS_CODE entry, with the same shape as the HTTP status
 * error: a numeric code attribute plus a name attribute. Its keys sit in its own companion and are
 * decoded from their own constants.
 */
package app.content

import attributes.Attribute
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

class StatusCodeError : ApiErrorBase {
    /**
     * Without an InternalErrorCode, the name is text decoded from two key-derived characters
     * instead of an enum name.
     */
    constructor(httpStatus: Int) : super(ErrorCodes.Entry.STATUS_CODE,
            Attribute(statusCodeKey, httpStatus),
            Attribute(statusNameKey, StringDecoder.decodeWithTwoKeys("", KeyProviderA.keyPart().xor(0x756a9).toChar(), KeyProviderB.keyPart().xor(0x9c699738.toInt()).toChar()))
    )
    /**
     * Passing status stores its enum name, which records the internal error code alongside
     * httpStatus.
     */
    constructor(httpStatus: Int, status: InternalErrorCode) : super(ErrorCodes.Entry.STATUS_CODE,
        Attribute(statusCodeKey, httpStatus),
        Attribute(statusNameKey, status.name)
    )
    companion object {
        // Attribute keys are decoded at runtime
        private val statusCodeKey = StringDecoder.decodeWithThreeKeys("", KeyProviderA.keyPart().xor(0x756ba).toChar(), KeyProvider.keyPart().xor(0xe746d288.toInt()).toChar(), KeyProviderB.keyPart().xor(0x9c699733.toInt()).toChar())
        // Both constructors reuse these keys, which are resolved once when the companion
        // initializes.
        private val statusNameKey = StringDecoder.decodeWithThreeKeys("", KeyProviderB.keyPart().xor(0x9c69970e.toInt()).toChar(), KeyProviderB.keyPart().xor(0x9c699706.toInt()).toChar(), KeyProviderA.keyPart().xor(0x7563f).toChar())
    }
}
