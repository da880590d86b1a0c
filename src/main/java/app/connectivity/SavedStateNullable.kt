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
}
