package shared.common.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.connectivity.HotelUtils
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory

/**
 * A lazily built LiveData: the first call builds it and later calls return the same instance; the
 * Boolean asks the underlying sources to load again.
 */
typealias LiveSource<T> = (Boolean) -> LiveData<T>

/** Builds the LiveData on the first call; every call hands the flag on to [reload]. */
private fun <T> memo(reload: (Boolean) -> Unit, build: (Boolean) -> LiveData<T>): LiveSource<T> {
    var built: LiveData<T>? = null
    return { force ->
        val current = built
        if (current == null) {
            build(force).also { built = it }
        } else {
            reload(force)
            current
        }
    }
}

/**
 * Combinators of LiveData sources used by the payment flow (PaymentManager).
 */
object Extensions {

    /** Latest value of [first] paired with the latest result of [second]. */
    fun <A, B> combinePair(
        first: LiveData<A>,
        second: (Boolean) -> LiveData<DataWrapper<B>>
    ): LiveSource<Pair<A?, DataWrapper<B>?>> =
        memo({ second(it) }) { force ->
            val b = second(force)
            MediatorLiveData<Pair<A?, DataWrapper<B>?>>().apply {
                addSource(first) { value = Pair(it, b.value) }
                addSource(b) { value = Pair(first.value, it) }
            }
        }

    /** Latest values of [first] and [second] and the latest result of [third] as a Triple. */
    fun <A, B, C> combineTriple(
        first: LiveData<A>,
        second: LiveData<B>,
        third: (Boolean) -> LiveData<DataWrapper<C>>
    ): LiveSource<Triple<A?, B?, DataWrapper<C>?>> =
        memo({ third(it) }) { force ->
            val c = third(force)
            MediatorLiveData<Triple<A?, B?, DataWrapper<C>?>>().apply {
                addSource(first) { value = Triple(it, second.value, c.value) }
                addSource(second) { value = Triple(first.value, it, c.value) }
                addSource(c) { value = Triple(first.value, second.value, it) }
            }
        }

    /**
     * Maps each pair with [mapper] over the value and the result's data; an error of the result is
     * passed on instead.
     */
        fun <A, B, R> mapPair(source: LiveSource<Pair<A?, DataWrapper<B>?>>, mapper: (A?, B?) -> R?): LiveSource<DataWrapper<R>> =
        memo({ source(it) }) { force ->
            Transformations.map(source(force)) { pair ->
                val error = pair.second?.error
                if (error != null) DataWrapper<R>(null, error)
                else DataWrapper(mapper(pair.first, pair.second?.data), null)
            }
        }

    /**
     * Maps each triple with [mapper] over the values and the result's data; an error of the result
     * is passed on instead.
     */
        fun <A, B, C, R> mapTriple(
        source: LiveSource<Triple<A?, B?, DataWrapper<C>?>>,
        mapper: (A?, B?, C?) -> R?
    ): LiveSource<DataWrapper<R>> =
        memo({ source(it) }) { force ->
            Transformations.map(source(force)) { triple ->
                val error = triple.third?.error
                if (error != null) DataWrapper<R>(null, error)
                else DataWrapper(mapper(triple.first, triple.second, triple.third?.data), null)
            }
        }

    /** True for the S-Card award night rate categories. */
    fun isSpecialRate(rateCategory: V1RateCategory): Boolean = HotelUtils.isAwardNightRate(rateCategory)
}

/**
 * Switches to the LiveData [mapper] returns for the value, the result's data and the flag of the
 * call; an error of the result is passed on, and a null LiveData gives an empty result.
 */
fun <A, B, R> LiveSource<Pair<A?, DataWrapper<B>?>>.switchMapPair(
    mapper: (A?, B?, Boolean) -> LiveData<DataWrapper<R>>?
): LiveSource<DataWrapper<R>> {
    val source = this
    var force = false
    return memo({ force = it; source(it) }) { first ->
        force = first
        Transformations.switchMap(source(first)) { pair ->
            val error = pair.second?.error
            if (error != null) MutableLiveData(DataWrapper<R>(null, error))
            else mapper(pair.first, pair.second?.data, force)
                ?: MutableLiveData(DataWrapper<R>(null, null))
        }
    }
}

/**
 * Switches to the LiveData [mapper] returns for the unwrapped value; an error is passed on, and a
 * null LiveData gives an empty result.
 */
fun <T, R> LiveSource<DataWrapper<T>>.switchMapValue(
    mapper: (T?) -> LiveData<DataWrapper<R>>?
): LiveSource<DataWrapper<R>> {
    val source = this
    return memo({ source(it) }) { force ->
        Transformations.switchMap(source(force)) { wrapper ->
            if (wrapper.error != null) MutableLiveData(DataWrapper<R>(null, wrapper.error))
            else mapper(wrapper.data) ?: MutableLiveData(DataWrapper<R>(null, null))
        }
    }
}
