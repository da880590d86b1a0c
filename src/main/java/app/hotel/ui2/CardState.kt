package app.hotel.ui2

/**
 * Look of a saved card in CreditCardView, matched there by declaration order: 0 plain, 1 selected, 2 disabled
 * (expired); UNKNOWN is the state before a card is set.
 */
enum class CardState {
    UNSELECTED,
    SELECTED,
    DISABLED,
    UNKNOWN
}
