/*
 * Supplies a promotion's end date as the first sort key; a missing date range gives null.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import fi.zalberen.sokoshotels.information.model.V1Promotion

/**
 * Promotion end date selector for sorting.
 */
internal object PromotionEndDateSelector : (V1Promotion) -> String? {
    override fun invoke(promo: V1Promotion): String? {
        return promo.dateRange?.endDate
    }
}
