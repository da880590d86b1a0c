/*
 * Nine constants with no fields; code that matches on their names or ordinals depends on this
 * order.
 */
package app.hotel.ui2

/** The row styles of SummaryListItemView.setMode. */
enum class DetailRowMode {
    REGULAR_TEXT,
    REGULAR_PRICE,
    REGULAR_TEXT_SMALL_TITLE,
    REGULAR_PRICE_SMALL_TITLE,
    BOLD_TEXT,
    BOLD_PRICE,
    WEAK_PRICE,
    WEAK_LINK,
    SMALL_TITLE_WITH_SMALL_DETAIL,
}
