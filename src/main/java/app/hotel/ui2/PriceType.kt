package app.hotel.ui2

/**
 * How RoomListItemView.applyPriceType styles a price; it branches by ordinal: 0 price with a prefix, 1 regular
 * (clickable background), 2 selected (tag style with the remove button).
 */
enum class PriceType { PREFIXED, REGULAR, SELECTED }
