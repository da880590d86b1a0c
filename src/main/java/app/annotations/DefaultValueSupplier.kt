package app.annotations

import app.collections.EmptyLists
import app.functions.NoArgCallback

/**
 * Every call returns the same EmptyLists object.
 */
object DefaultValueSupplier : NoArgCallback {
    override fun invoke(): Any? {
        return EmptyLists
    }
}
