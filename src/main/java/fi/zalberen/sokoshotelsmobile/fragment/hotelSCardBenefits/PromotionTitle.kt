/*
 * Maps a promotion to its title as a reusable function object; the result may be null.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelSCardBenefits

import fi.zalberen.sokoshotels.information.model.V1Promotion

internal object PromotionTitle : Function1<V1Promotion, String?> {
    override fun invoke(promotion: V1Promotion) = promotion.title
}
