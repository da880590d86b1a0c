package app.connectivity

import android.os.Bundle
import kotlin.reflect.KProperty

open class SavedStateNullable(protected val savable: Bundle) {

    /**
     * The first non-null value is cached and returned for every later property.
     */
    open fun getValue(property: KProperty<*>): Any? {
        val key: String = property.name
        if (cachedValue == null) { cachedValue = savable.get(key) }

        return cachedValue
    }

    protected var cachedValue: Any? = null

    /** As a property delegate (`var id: String by getSavableDelegateWithDefault()`): reads the saved value. */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = getValue(property) as T

    /** Saves the value under the property's name, so it survives the fragment's recreation. */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        cachedValue = value
        savable.putSerializable(property.name, value as java.io.Serializable?)
    }
}
