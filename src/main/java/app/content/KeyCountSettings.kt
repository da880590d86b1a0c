/*
 * Key-count event whose value map holds the given count under KEY_COUNT_KEY.
 */
package app.content

class KeyCountSettings(keyCount: Int) : ApiErrorBase(PollEvent.Companion.KEY_COUNT_TYPE, KEY_COUNT_KEY to keyCount) {
    companion object {
        /**
         * Decoded once, when the companion is initialized.
         */
        val KEY_COUNT_KEY: String = Strings.decode2("", (KeyProvider.keyPart2() xor 0xe746d2aa.toInt()).toChar(), (KeyProviderD.keyPart1() xor 0x7f185ef4).toChar(), (KeyProviderC.keyPart3() xor 0x7563f).toChar())
    }
}
