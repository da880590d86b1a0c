/*
 * Duration-type event that holds the encrypt and persist durations in milliseconds, each stored in
 * the base value map under its own key, decoded when constructed.
 */
package app.content

class DurationSettings(val encryptDurationMs: Int, val persistDurationMs: Int) : ApiErrorBase(PollEvent.Companion.DURATION_TYPE,
    Pair(Strings.decode1("", (KeyProviderB.keyPart4() xor 0x9c699753.toInt()).toChar(), (KeyProvider.keyPart2() xor 0xe746d24c.toInt()).toChar()), encryptDurationMs),
    Pair(Strings.decode2("", (KeyProvider.keyPart2() xor 0xe746d291.toInt()).toChar(), (KeyProviderC.keyPart3() xor 0x75648).toChar(), (KeyProviderD.keyPart1() xor 0x7f185ee6).toChar()), persistDurationMs))
