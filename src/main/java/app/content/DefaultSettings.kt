/*
 * Default-type event with an empty value map and one numeric entry, DEFAULT_KEY mapped to -1.
 */
package app.content

class DefaultSettings : ApiErrorBase(PollEvent.Companion.DEFAULT_TYPE) {
    companion object {
        val DEFAULT_KEY: String = Strings.decode2("", (KeyProviderD.keyPart1() xor 0x7f185e3d).toChar(), (KeyProviderB.keyPart4() xor 0x9c699755.toInt()).toChar(), (KeyProviderD.keyPart1() xor 0x7f185ee3).toChar())
    }

    /**
     * Replaces the base class's empty numeric map.
     */
    override fun numericValues(): Map<String, Number> = mapOf(DEFAULT_KEY to -1)
}
