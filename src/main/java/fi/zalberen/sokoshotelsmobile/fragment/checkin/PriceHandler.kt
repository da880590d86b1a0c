/*
 * Shows the price amount with its currency in the price view; a null pair is skipped, so the
 * previously shown price remains.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import fi.zalberen.sokoshotels.interaction.model.V1Currency
import kotlin.jvm.internal.Lambda

internal class PriceHandler(
    @JvmField val fragment: CheckInOptionsFragment
) : Lambda<Unit>(1), (Pair<Long, V1Currency>?) -> Unit {

    override fun invoke(price: Pair<Long, V1Currency>?) {
        if (price != null) {
            fragment.binding.priceView.displayPrice(price.first, price.second)
        }
    }
}
