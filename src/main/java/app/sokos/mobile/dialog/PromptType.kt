package app.sokos.mobile.dialog

import app.main.AlertContent
import fi.zalberen.sokoshotelsmobile.R

/**
 * Permission prompts shown by MainActivity.showPrompt before the system asks; the action given
 * with the prompt runs on "Allow".
 */
enum class PromptType(
    override val imageRes: Int,
    override val titleRes: Int,
    override val textRes: Int,
) : AlertContent {
    REQUEST_LOCATION_PERMISSION(R.drawable.alert_image_info, R.string.prompt_location_permission_title, R.string.prompt_location_permission_text),
    REQUEST_BLUETOOTH_PERMISSION(R.drawable.alert_image_info, R.string.prompt_bluetooth_permission_title, R.string.prompt_bluetooth_permission_text);

    override val buttonTextRes: Int get() = R.string.prompt_allow
    override val secondaryButtonTextRes: Int? get() = null
    override val linkable: Boolean get() = false
}
