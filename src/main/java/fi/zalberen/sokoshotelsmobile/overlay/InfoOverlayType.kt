/*
 * Turns each constant into alert overlay content by fixing the image, title, text and button
 * string resources that AlertContent asks for.
 */
package fi.zalberen.sokoshotelsmobile.overlay

import app.main.AlertContent
import fi.zalberen.sokoshotelsmobile.R

/** Notices shown once by MainActivity.showInfoOverlay in the shared alert overlay. */
enum class InfoOverlayType(
    override val imageRes: Int,
    override val titleRes: Int,
    override val textRes: Int,
    override val buttonTextRes: Int,
) : AlertContent {
    ROOM_UPGRADE_RECEIVED(R.drawable.alert_image_info, R.string.info_room_upgrade_title, R.string.info_room_upgrade_text, R.string.alert_button_ok);

    /**
     * Shared by all constants: no secondary button text, and linkable is false.
     */
    override val secondaryButtonTextRes: Int? get() = null
    override val linkable: Boolean get() = false
}
