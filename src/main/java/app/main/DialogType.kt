/*
 * Supplies the shared alert overlay's content as resource ids, one enum constant per alert. Each
 * constant passes an image, a title, a text and a primary button label in that order. A fifth
 * positional argument adds the second button, which four of the fifteen constants have. The
 * defaults (no second label, linkable false) give every other constant a one-button alert with
 * plain text.
 */
package app.main

import fi.zalberen.sokoshotelsmobile.R

/**
 * Alerts shown by MainActivity.showAlert / showAlertWithCallback. Types with a secondary button
 * are the confirmations whose first callback runs on the primary button.
 */
enum class DialogType(
    override val imageRes: Int,
    override val titleRes: Int,
    override val textRes: Int,
    override val buttonTextRes: Int,
    override val secondaryButtonTextRes: Int? = null,
    override val linkable: Boolean = false,
) : AlertContent {
    /**
     * GENERAL_ERROR and NETWORK_ERROR differ only in their title and text. Both use the error
     * image, an OK button and no second button.
     */
    GENERAL_ERROR(R.drawable.alert_image_error, R.string.alert_general_error_title, R.string.alert_general_error_text, R.string.alert_button_ok),
    NETWORK_ERROR(R.drawable.alert_image_error, R.string.alert_network_error_title, R.string.alert_network_error_text, R.string.alert_button_ok),
    /**
     * Has one button, so the only way out of this alert is its own update label.
     */
    UPDATE_REQUIRED(R.drawable.alert_image_info, R.string.alert_update_required_title, R.string.alert_update_required_text, R.string.alert_update_required_button),
    /**
     * The cancel label is the positional fifth argument, secondaryButtonTextRes, and it turns this
     * alert into a two-button confirmation.
     */
    GENERAL_CONFIRM(R.drawable.alert_image_info, R.string.alert_general_confirm_title, R.string.alert_general_confirm_text, R.string.alert_button_yes, R.string.alert_button_cancel),
    LOGOUT_CONFIRM(R.drawable.alert_image_info, R.string.alert_logout_confirm_title, R.string.alert_logout_confirm_text, R.string.alert_logout_confirm_button, R.string.alert_button_cancel),
    /**
     * An error alert that still has two buttons, try again and cancel. The choice therefore
     * matters to the callback, unlike the OK-only errors.
     */
    ADDING_CREDIT_CARD_FAILED(R.drawable.alert_image_error, R.string.alert_adding_card_failed_title, R.string.alert_adding_card_failed_text, R.string.alert_button_try_again, R.string.alert_button_cancel),
    /**
     * The named linkable argument skips secondaryButtonTextRes, which stays null, so the alert
     * keeps one button. This is the only constant with linkable set to true.
     */
    BLACKLISTED_RESERVATION_CODE_ERROR(R.drawable.alert_image_error, R.string.alert_blacklisted_code_title, R.string.alert_blacklisted_code_text, R.string.alert_button_ok, linkable = true),
    CHECK_IN_FAILED(R.drawable.alert_image_error, R.string.alert_check_in_failed_title, R.string.alert_check_in_failed_text, R.string.alert_button_ok),
    CREATE_RESERVATION_FAILED(R.drawable.alert_image_error, R.string.alert_create_reservation_failed_title, R.string.alert_create_reservation_failed_text, R.string.alert_button_ok),
    /**
     * Uses the info image although it is a failure, and offers a second button next to its own
     * label.
     */
    MOBILEKEY_ACTIVATION_FAILED_ANOTHER_DEVICE_IN_USE(R.drawable.alert_image_info, R.string.alert_mobilekey_other_device_title, R.string.alert_mobilekey_other_device_text, R.string.alert_mobilekey_other_device_button, R.string.alert_button_cancel),
    MOBILEKEY_ACTIVATION_FAILED_NO_DEVICE(R.drawable.alert_image_error, R.string.alert_mobilekey_no_device_title, R.string.alert_mobilekey_no_device_text, R.string.alert_button_ok),
    NOT_ENOUGH_SPOINTS(R.drawable.alert_image_error, R.string.alert_not_enough_spoints_title, R.string.alert_not_enough_spoints_text, R.string.alert_button_ok),
    PRICE_CHANGED_ERROR(R.drawable.alert_image_error, R.string.alert_price_changed_title, R.string.alert_price_changed_text, R.string.alert_button_ok),
    RESERVATION_CODE_ERROR(R.drawable.alert_image_error, R.string.alert_reservation_code_title, R.string.alert_reservation_code_text, R.string.alert_button_ok),
    ROOM_NOT_AVAILABLE_ERROR(R.drawable.alert_image_error, R.string.alert_room_not_available_title, R.string.alert_room_not_available_text, R.string.alert_button_ok),
}
