/*
 * Saved-state delegate that returns an empty string instead of null when the bundle holds no value
 * for the property.
 */
package app.connectivity

import android.os.Bundle
import kotlin.reflect.KProperty

class SavedStateWithDefault(savable: Bundle): SavedStateNullable(savable) {

    private val defaultValue: Any = ""

    override fun getValue(property: KProperty<*>): Any {
        val key: String = property.name
        if (cachedValue == null) { cachedValue = savable.get(key) }

        return cachedValue ?: defaultValue
    }
}
