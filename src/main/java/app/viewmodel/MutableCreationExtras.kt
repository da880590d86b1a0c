/*
 * Copies initialExtras.a into its own a at construction, then reads and writes entries by b_2 key,
 * with an unchecked cast on read.
 */
package app.viewmodel

import app.viewmodel.a_2
import app.viewmodel.b_2
import app.viewmodel.c_2

public class MutableCreationExtras(
    initialExtras: c_2 = a_2.b
) : c_2() {

    init {
        a.putAll(initialExtras.a)
    }

    override fun <T : Any> a(key: b_2<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return a[key] as T?
    }

    public operator fun <T : Any> set(key: b_2<T>, t: T?) {
        a[key] = t
    }
}
