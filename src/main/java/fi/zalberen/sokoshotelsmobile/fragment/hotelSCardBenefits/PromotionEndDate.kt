/*
 * Maps a promotion to the end date string of its date range, or null when it has no date range.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelSCardBenefits

import fi.zalberen.sokoshotels.information.model.V1Promotion
import java.util.Date

internal object PromotionEndDate : Function1<V1Promotion, String?> {
    override fun invoke(promotion: V1Promotion) = promotion.dateRange?.endDate
}
