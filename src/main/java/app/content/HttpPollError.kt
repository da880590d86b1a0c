/*
 * Describes an HTTP poll failure as an ApiErrorBase of type HTTP_POLL_ERROR with three key/value
 * parameters: HTTP status, a status text and the poll count. Both constructors reuse the same
 * three keys, built once in the companion object, and pass them in the same order, so readers of
 * the error see one layout whichever constructor built it.
 */
package app.content

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import tuple.ValuePair

internal class HttpPollError: ApiErrorBase {

    companion object {
        private val httpStatusKey = u3acu3c3u3acu3c3u3c3u3acu3ac.И0418И0418ИИ0418(
            "",
            (u3aeu3b4u3b4u3aeu3aeu3aeu3ae.Э042DЭ042D042DЭ042D() xor 0xe746d25b.toInt()).toChar(),
            (u3aeu3aeu3b4u3aeu3aeu3aeu3ae.ЭЭ042D042DЭЭ042D() xor 0x7f185ee5).toChar()
        )
        private val statusKey = u3acu3c3u3acu3c3u3c3u3acu3ac.И041804180418ИИ0418(
            "",
            (u3aeu3aeu3aeu3b4u3aeu3aeu3ae.ЭЭ042DЭ042DЭ042D() xor 0x9c699700.toInt()).toChar(),
            (u3aeu3b4u3b4u3aeu3aeu3aeu3ae.Э042DЭ042D042DЭ042D() xor 0xe746d298.toInt()).toChar(),
            (u3aeu3b4u3aeu3aeu3aeu3aeu3ae.ЭЭЭ042DЭЭ042D() xor 0x7563b).toChar()
        )
        private val pollCountKey = u3acu3c3u3acu3c3u3c3u3acu3ac.И0418И0418ИИ0418(
            "",
            (u3aeu3b4u3aeu3aeu3aeu3aeu3ae.ЭЭЭ042DЭЭ042D() xor 0x75628).toChar(),
            (u3aeu3aeu3aeu3b4u3aeu3aeu3ae.ЭЭ042DЭ042DЭ042D() xor 0x9c699739.toInt()).toChar()
        )
    }

    /**
     * The status text is the enum constant's name, so renaming an InternalErrorCode constant
     * changes what this error carries.
     */
    constructor(httpStatus: Int, status: InternalErrorCode, pollCount: Int) : super(
        PollEvent.ErrorType.HTTP_POLL_ERROR,
        arrayOf(
            ValuePair(httpStatusKey, httpStatus),
            ValuePair(statusKey, status.name),
            ValuePair(pollCountKey, pollCount)
        )
    )

    /**
     * With no error code, the status slot holds a fixed string decoded here in place of an enum
     * name, so there are still three parameters.
     */
    constructor(httpStatus: Int, pollCount: Int) : super(
        PollEvent.ErrorType.HTTP_POLL_ERROR,
        arrayOf(
            ValuePair(httpStatusKey, httpStatus),
            ValuePair(statusKey, u3acu3c3u3acu3c3u3c3u3acu3ac.И0418И0418ИИ0418(
                "",
                (u3aeu3aeu3aeu3b4u3aeu3aeu3ae.ЭЭ042DЭ042DЭ042D() xor 0x9c699783.toInt()).toChar(),
                (u3aeu3aeu3aeu3b4u3aeu3aeu3ae.ЭЭ042DЭ042DЭ042D() xor 0x9c699736.toInt()).toChar()
            )),
            ValuePair(pollCountKey, pollCount)
        )
    )
}
