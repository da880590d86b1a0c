/*
 * Supplies a promotion's title as the second sort key, used when end dates are equal.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import fi.zalberen.sokoshotels.information.model.V1Promotion

/**
 * Promotion title selector for sorting.
 */
internal object PromotionTitleSelector : (V1Promotion) -> String? {
    override fun invoke(promo: V1Promotion): String? {
        return promo.title
    }
}
