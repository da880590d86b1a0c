package app.ui2

/**
 * View binding named by SCardBenefitItem for its scard_benefit_item_view layout. The item only
 * creates it and reads its views by id itself, so it holds no fields.
 */
class ScardBenefitItemViewBinding
