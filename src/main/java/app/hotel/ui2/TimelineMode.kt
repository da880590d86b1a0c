package app.hotel.ui2

/**
 * What a timeline item shows on its right side; TimelineItemView.setMode matches these by declaration order:
 * nothing, a done mark, an action button, a link icon, an arrow.
 */
enum class TimelineMode {
    DEFAULT,
    OK,
    BUTTON,
    LINK,
    ARROW
}
