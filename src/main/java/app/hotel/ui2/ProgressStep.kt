package app.hotel.ui2

/**
 * Steps of the booking flow as PriceView's progress bar shows them: the share of the flow done at each step
 * (PriceView.setProgress places its guideline at that fraction of its width).
 */
enum class ProgressStep(val displayedProgress: Double) {
    PACKAGES(0.4),
    PACKAGES_SELECTED(0.5),
    SUMMARY(0.6),
    NATIONALITY(0.7),
    PAYMENT(0.8),
    CARD_SELECTED(0.9)
}
