package app.main

/**
 * What the shared alert overlay shows: image (drawable, or Lottie raw id), title, text and button
 * labels. DialogType, InfoOverlayType and PromptType provide it; AlertShower fills the overlay.
 */
interface AlertContent {
    val imageRes: Int
    val titleRes: Int
    val textRes: Int
    val buttonTextRes: Int

    /** Label of the second button; null shows the alert with one button. */
    val secondaryButtonTextRes: Int?

    /** Web addresses in the text become links. */
    val linkable: Boolean
}
