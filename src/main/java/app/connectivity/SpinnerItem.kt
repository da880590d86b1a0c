/*
 * Spinner entry whose display string is its text; equality and hash cover both the text and the
 * disabled flag.
 */
package app.connectivity

class SpinnerItem(val text: String, val disabled: Boolean) {
    override fun toString(): String {
        return text
    }

    override fun equals(other: Any?): Boolean {
        return other is SpinnerItem && other.disabled == disabled && other.text == text
    }

    override fun hashCode(): Int {
        return (text.hashCode()*31) + disabled.hashCode()
    }
}
