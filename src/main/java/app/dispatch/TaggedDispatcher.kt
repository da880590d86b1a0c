/*
 * Turns one input into one output, picking the transformation by kind code, so a single Function
 * instance can serve as any of several data transformers over repository wrappers, maps and pairs.
 * Codes 20 to 26 each cast the input to the shape they expect and reshape it, mostly into a
 * DataWrapper holding a (total, currency) pair, a count, one hotel or a family name. Any other
 * code reads a pair as a flag and text. A wrong input type for the chosen code throws
 * ClassCastException, and no state is kept beyond kind.
 */
package app.dispatch

import androidx.arch.core.util.Function
import app.repository.DataWrapper
import app.repository.SelectedPackage
import app.repository.SelectedRoom
import fi.zalberen.sokoshotels.interaction.model.V1AvailableHotel
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1Invoice
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import kotlin.Pair as ValuePair

/**
 * One class standing in for many small callbacks; [kind] selects which one.
 */
class TaggedDispatcher(@JvmField val kind: Int) : Function<Any?, Any?> {

    override fun apply(o1: Any?): Any? {
        // Each branch's value is the result; branches 25 and 26 also return early from apply.
        return when (kind) {
            20 -> {
                val wrapper = o1 as DataWrapper<*>?
                var result: DataWrapper<*>? = null
                // A null wrapper or null data gives a plain null rather than a wrapper, and the
                // wrapper's error is never carried over.
                if (wrapper != null) {
                    val reservation = wrapper.data as V1Reservation?
                    if (reservation != null) {
                        // A missing total becomes 0 and a missing currency EUR, so a present
                        // reservation always yields a full pair.
                        val totalPrice: Long = reservation.totalPrice ?: 0L
                        val currency: V1Currency = reservation.currency ?: V1Currency.EUR
                        result = DataWrapper(ValuePair(totalPrice, currency), null)
                    }
                }
                result
            }
            21 -> {
                val map = o1 as Map<*, *>?
                var total = 0L
                var currency: V1Currency? = null
                val values = map?.values
                if (values != null) {
                    // The input is a map of maps whose inner values are invoices; both levels of
                    // keys are ignored.
                    for (invoices in values) {
                        for (invoice in (invoices as Map<*, *>).values) {
                            invoice as V1Invoice
                            val totalBalance: String = invoice.totalBalance ?: "0"
                            // A missing balance counts as zero; a non-numeric one makes parseLong
                            // throw NumberFormatException.
                            total += java.lang.Long.parseLong(totalBalance)
                            val invoiceCurrency: V1Currency = invoice.currency ?: V1Currency.EUR
                            // The first invoice fixes the currency and every later one must match
                            // it. For example, balances "100" EUR and "250" EUR give (350, EUR),
                            // while an empty or null map yields (0, null).
                            if (currency == null) {
                                currency = invoiceCurrency
                                continue
                            }
                            if (currency != invoiceCurrency) {
                                throw RuntimeException("Mismatching invoice currencies")
                            }
                        }
                    }
                }
                DataWrapper(ValuePair(total, currency), null)
            }
            22 -> DataWrapper(o1 as ValuePair<*, *>, null)
            // A null list counts as zero.
            23 -> (o1 as List<*>?)?.size ?: 0
            24 -> {
                val map = o1 as Map<*, *>?
                var currency: V1Currency? = V1Currency.EUR
                var total = 0L
                if (map != null) {
                    total = 0L
                    for (entry in map.entries) {
                        val room = entry.value as SelectedRoom
                        val price: Number = room.rate.price ?: 0L
                        // For example, one room with rate 100 and one package of quantity 2 at 15
                        // totals 130.
                        total = price.toLong() + total
                        // The currency is overwritten for each room, so the last room iterated
                        // decides it; a null map leaves (0, EUR).
                        currency = room.rate.currency
                        if (currency == null) {
                            currency = V1Currency.EUR
                        }
                        // add each selected package's quantity times price
                        for (packageEntry in room.packages.entries) {
                            val selected = packageEntry.value
                            total += selected.quantity * selected.price
                        }
                    }
                }
                ValuePair(total, currency)
            }
            25 -> {
                val wrapper = o1 as DataWrapper<*>?
                if (wrapper != null) {
                    val hotels = wrapper.data as List<*>?
                    if (hotels != null && hotels.size == 1) {
                        val hotel = hotels.first() as V1AvailableHotel
                        return DataWrapper(hotel, null)
                    }
                }
                val error: Throwable? = wrapper?.error
                DataWrapper(null, error)
            }
            26 -> {
                val wrapper = o1 as DataWrapper<*>?
                if (wrapper != null) {
                    val customerInfo = wrapper.data as V1CustomerInfoResp?
                    if (customerInfo != null) {
                        // Found data wins; otherwise the wrapper's error is passed on with null
                        // data.
                        val familyName = customerInfo.familyName
                        return DataWrapper(familyName, null)
                    }
                }
                val error: Throwable? = wrapper?.error
                DataWrapper(null, error)
            }
            else -> {
                val pair = o1 as ValuePair<*, *>?
                val areEqual = if (pair != null) pair.first == true else false
                var s = ""
                if (areEqual) {
                    val second = pair!!.second as String?
                    if (second != null) {
                        s = second
                    }
                }
                s
            }
        }
    }
}
