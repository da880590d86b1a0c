package app.hotel.ui2

/** The two logo drawables of a card type in PaymentCardView: shown when the tile is checked and when it is not. */
data class CardIcons(val checkedIcon: Int, val uncheckedIcon: Int)
