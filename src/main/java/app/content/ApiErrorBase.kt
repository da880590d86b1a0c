/*
 * Implements PollEvent with a fixed descriptor, values taken from the constructor pairs, and no
 * numeric values.
 */
package app.content

open class ApiErrorBase(private val descriptor: PollEvent.Companion, vararg pairs: Pair<String, Any>) : PollEvent {
    /**
     * With duplicate keys, toMap keeps the later pair.
     */
    private val values: Map<String, Any> = pairs.toMap()

    override fun descriptorType(): PollEvent.Companion = descriptor

    override fun numericValues(): Map<String, Number> = emptyMap()

    override fun valueMap(): Map<String, Any> = values
}
