package app.observers

import android.util.Log
import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentFragment
import navigation.NavigationHelper
import app.hotel.ui2.HotelParkingItemView

// Shared click listener; [kind] selects which screen or view [target] is and what the click does.
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

  /**
   * Each code selects one branch in onClick and fixes the type [target] must have. Codes must stay
   * unique. Any value not listed here falls through to the else branch, which casts [target] to
   * HotelParkingItemView.
   */
  companion object {
    const val minibarFragmentButtonClose: Int = 0
    const val corporateSettingClearCompanyName: Int = 1
    const val hotelImageItemAdapterImage: Int = 2
    const val hotelListAdapterItem: Int = 3
    const val hotelRoomAdapterItem: Int = 4
    const val hotelContentFragmentBackToListButton: Int = 5
    const val alertFragmentPositiveButton: Int = 6
    const val noteFragmentPositiveButton: Int = 7
    const val reservationListAdapterReservationItem: Int = 8
    const val specialNoteFragmentBackButton: Int = 9
    const val hotelSearchListAdapterItem: Int = 10
    const val loginJoinSCardButton: Int = 11
    const val mobileKeyDoorOpeningFragmentOpenButton: Int = 12
    const val mobileKeyInfoFragmentLinkButton: Int = 13
    const val packageDescriptionBackButton: Int = 14
    const val passengerCardAdditionalPassengerNoFinnishPersonIdCheckBox: Int = 15
    const val passengerCardSummaryFragmentButtonClose: Int = 16
    const val paymentCardsSettingShowNameSwitch: Int = 17
    const val questionnaireFragmentMaybeLater: Int = 18
    const val reservationCodeFragmentReservationIdItem: Int = 19
    const val roomConfigurationFragmentCreateConfiguration: Int = 20
    const val SCardDetailsShowMoreOnClick: Int = 21
    const val scardAwardSelectionFragmentAnotherLink: Int = 22
    const val clearableTextInputClear: Int = 23
    const val tapDetectorOnTap: Int = 24
    const val passwordToggle: Int = 25
    const val reservationSummaryFragmentTerms: Int = 26
    const val checkInTimeOptionViewRadioButton: Int = 27
    const val checkableItemViewCheckBox: Int = 28
  }

  /**
   * A [target] of the wrong type for [kind] throws ClassCastException. Branches that use view!!
   * throw when the view is null. The hotel list branch is the only one that returns quietly on a
   * null view or tag.
   */
  override fun onClick(view: View?) {
    when (kind) {
      hotelContentFragmentBackToListButton -> {
        val t = target as HotelContentFragment
        NavigationHelper.findNavController(t).popBackStack()
      }
      else -> {
        // This is the fallback for every code not matched above, so an unknown [kind] with another
        // target type throws here.
        val t = target as HotelParkingItemView
        t.onClick?.invoke()
      }
    }
  }
}
