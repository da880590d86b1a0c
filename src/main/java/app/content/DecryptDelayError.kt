/*
 * Builds a DECRYPT_DELAY_ERROR poll error whose only key/value parameter is the given decrypt
 * duration in milliseconds, under a key decoded here.
 */
package app.content

import tuple.ValuePair

internal class DecryptDelayError(
    decryptDurationMs: Int
) : ApiErrorBase(
    errorType = PollEvent.ErrorType.DECRYPT_DELAY_ERROR,
    params = arrayOf(
        ValuePair(
            u3acu3c3u3acu3c3u3c3u3acu3ac.И0418И0418ИИ0418(
                "",
                (u3aeu3aeu3aeu3b4u3aeu3aeu3ae.ЭЭ042DЭ042DЭ042D() xor 0x9c699781.toInt()).toChar(),
                (u3aeu3aeu3b4u3aeu3aeu3aeu3ae.ЭЭ042D042DЭЭ042D() xor 0x7f185eed).toChar()
            ),
            decryptDurationMs
        )
    )
)
