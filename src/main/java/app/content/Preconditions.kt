/*
 * Guard and small utility extensions: most guards run the caller's failure callback and then throw
 * when a value is null, fails its predicate or is false, and otherwise return the value or a pair
 * of both values. Other helpers hash a sequence into a string, run a block against a
 * ResourceHandle that is closed afterwards, and compare or test values. The failure callback
 * always runs before the throw, so it can record details or throw its own error first.
 */
package app.content

import M6.n_2
import v5.a_2
import v5.l_2

/**
 * Each element is mapped by the callback to bytes and fed, in iteration order, into one digest; 32
 * bytes are then read out and converted twice into the returned string. An empty iterable still
 * yields a string.
 */
fun <T> Iterable<T>.digestAll(callback: l_2): String {
    val digest = z7.h_2()
    for (o in this) {
        // A callback returning anything other than a ByteArray fails here with ClassCastException.
        val bs = callback.invoke(o) as ByteArray
        digest.c(bs, 0, bs.size)
    }
    val lastHash = ByteArray(32)
    digest.b(0, lastHash)
    return p8.g.a(q8.a_2.b(32, lastHash))
}

fun Any?.requireMatchOrThrow(predicate: l_2 = { true }, orThrow: a_2): Any? {
    // A null receiver fails without calling the predicate. A predicate result that is not a
    // Boolean throws ClassCastException instead of reaching the callback.
    if (this == null || !(predicate.invoke(this) as Boolean)) {
        orThrow.invoke()
        throw N0.a_2(0)
    }
    return this
}

fun a_2.requireTrueOrThrow(orThrow: a_2): Boolean {
    val result = invoke() as Boolean
    if (result) {
        return result
    }
    orThrow.invoke()
    throw N0.a_2(0)
}

fun Any?.pairWithPredicate(other: Any?, predicate: Function2<Any?, Any?, Any?> = { _, _ -> true }, orThrow: a_2): k5.f_2<Any?, Any?> {
    // Both values must be non-null before the predicate sees them.
    if (this == null || other == null || !(predicate.invoke(this, other) as Boolean)) {
        orThrow.invoke()
        throw N0.a_2(0)
    }
    return k5.f_2(this, other)
}

fun Any?.isNotNull(): Boolean {
    return this != null
}

fun <T, U> T.pairOrThrow(other: U, predicate: (T, U) -> Boolean, orThrow: a_2): k5.f_2<T, U> {
    if (this == null || other == null || !predicate.invoke(this, other)) {
        orThrow.invoke()
        throw N0.a_2(0)
    }
    return k5.f_2(this, other)
}

fun CharSequence?.isNullOrEmpty(): Boolean {
    return this == null || this.length == 0
}

fun <T> T.containsElement(vararg elements: T): Boolean {
    return l5.l_2.e0(this, elements)
}

fun <T> l_2.useResource(): T {
    val handle = ResourceHandle()
    // The handle is closed with the failure when the block throws, otherwise with null.
    val result = try {
        invoke(handle)
    } catch (e: Throwable) {
        h0.a_2.k(handle, e)
        throw e
    }
    h0.a_2.k(handle, null)
    // Unchecked cast: a wrong T surfaces only where the caller uses the result.
    return result as T
}

fun <T> a_2.forEachElement(action: l_2) {
    for (element in n_2.V0 { invoke() }) {
        action.invoke(element)
    }
}

fun <T : Any?, U : T> T.ifEqual(other: U, action: l_2) {
    if (this == other) {
        action.invoke(this)
    }
}

fun <T> T.requireNonNullMatch(predicate: l_2, orThrow: a_2): T {
    if (this == null || !(predicate.invoke(this) as Boolean)) {
        orThrow.invoke()
        throw N0.a_2(0)
    }
    return this
}

inline fun <reified T> objectTypeName(): String {
    return T::class.java.simpleName
}

// A Boolean must be true; any other value must be an instance of T.
inline fun <reified T> T.requireTruthy(orThrow: a_2): T {
    // The Boolean check comes first, so false fails whatever T is. For example, true returns
    // itself, false fails, and "x" with T = Int fails the instance check.
    if (this is Boolean) {
        if (!this) {
            orThrow.invoke()
            throw N0.a_2(0)
        }
        return this as T
    } else if (this !is T) {
        orThrow.invoke()
        throw N0.a_2(0)
    }
    return this
}

fun <T> T.toIterable(): Iterable<T> {
    return m1.a_2.n0(this)
}

fun <T : Any?, U : T> T.ifNotEqual(other: U, action: l_2) {
    if (this != other) {
        action.invoke(this)
    }
}

fun Any?.requireAcceptedOrThrow(predicate: l_2 = { true }, orThrow: a_2): Any? {
    if (this == null || !(predicate.invoke(this) as Boolean)) {
        orThrow.invoke()
        throw N0.a_2(0)
    }
    return this
}

fun Any?.isNull(): Boolean {
    return this == null
}

fun <T> T.requireMatchingElse(predicate: l_2, orThrow: a_2): T {
    if (this == null || !(predicate.invoke(this) as Boolean)) {
        orThrow.invoke()
        throw N0.a_2(0)
    }
    return this
}

fun Boolean.requireTrue(orThrow: a_2): Boolean {
    if (!this) {
        orThrow.invoke()
        throw N0.a_2(0)
    }
    return this
}

fun Any.simpleClassName(): String {
    return this.javaClass.simpleName
}
