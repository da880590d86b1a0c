/*
 * Routes clicks from many screens, list adapters and custom views through one
 * View.OnClickListener. Each instance stores an integer kind and a target object. onClick switches
 * on the kind, casts the target to the type that branch expects, and acts on it: it hides notices,
 * passes a clicked view's tag to a callback, updates the shared reservation search state, loads a
 * web page, opens a door or navigates back. Nothing is kept between clicks except the two
 * constructor values. The caller must pair each kind with a target of the matching type, or the
 * cast throws ClassCastException when the click happens.
 */
package app.observers

import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.EditText
import androidx.lifecycle.E_2
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardSummaryFragment
import fi.zalberen.sokoshotelsmobile.component.CheckableItemView
import fi.zalberen.sokoshotelsmobile.component.CheckInTimeOptionView
import fi.zalberen.sokoshotelsmobile.fragment.hotelSearch.HotelSearchFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelSearch.HotelSearchListAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelSearch.HotelSearchListData
import fi.zalberen.sokoshotelsmobile.fragment.scardAwardSelection.ScardAwardSelectionFragment
import app.repository.CustomerServiceMessageType
import navigation.NavigationHelper
import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentFragment
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyDoorOpeningFragment
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoFragment
import app.hotel.ui2.HotelParkingItemView
import fi.zalberen.sokoshotelsmobile.fragment.summary.ReservationSummaryFragment
import app.repository.AvailabilityData
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelImageItemAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelListAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelRoomAdapter
import app.repository.HotelAvailabilityData
import fi.zalberen.sokoshotelsmobile.fragment.checkout.MinibarFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.SpecialNoteFragment
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.login.Login

// Shared click listener; [kind] selects which screen or view [target] is and what the click does.
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

  /**
   * Kind codes run from 0 to 28 with no duplicates. Only some of them have their own branch in
   * onClick; any other code falls through to the else branch.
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
   * Branches that read the view's tag or trigger haptics assert that view is non-null with !!. A
   * null view therefore throws NullPointerException there, while hotelListAdapterItem returns
   * early instead.
   */
  override fun onClick(view: View?) {
    when (kind) {
      // This branch ignores the view argument. passengerCardSummaryFragmentButtonClose does the
      // same hiding for its own fragment.
      minibarFragmentButtonClose -> {
        val t = target as MinibarFragment
        t.binding.noticeLayout.visibility = View.GONE
      }
      hotelImageItemAdapterImage -> {
        val t = target as HotelImageItemAdapter
        // The tag must be a String, and it is only logged. The listener receives the adapter's
        // currentKey, not the image.
        val image = view!!.tag as String

        val message = "Hotel Image clicked ${t.currentKey} image: $image"
        Log.i(t.logTag, message)

        val listener = t.listener
        if (listener != null) {
          // A null currentKey throws only when a listener is set. With no listener, the click is
          // just logged.
          listener(t.currentKey ?: throw Exception("Hotel Id not set"))
        }
      }
      hotelListAdapterItem -> {
        val t = target as HotelListAdapter
        // Unlike the other adapter branches, a missing view or tag ends the click silently instead
        // of throwing.
        if (view == null || view.tag == null) {
          return
        }
        val image = view.tag as AvailabilityData

        val message = "Hotel clicked ${image.hotelDetails.name}"
        Log.i(t.logTag, message)

        // The click listener is given the item's hotel id.
        t.imageClickListener?.invoke(image.hotelId)
      }
      hotelRoomAdapterItem -> {
        val t = target as HotelRoomAdapter
        // The callback receives the whole HotelAvailabilityData taken from the tag, not just the
        // room label and hotel id that are logged.
        val data = view!!.tag as HotelAvailabilityData

        val message = "Hotel room clicked ${data.roomLabel} / ${data.hotelId}"
        Log.i(t.logTag, message)

        t.callback?.invoke(data)
      }
      hotelSearchListAdapterItem -> {
        val t = target as HotelSearchListAdapter
        val image = view!!.tag as HotelSearchListData
        val hotel = image.hotel

        val message = "Search item clicked: category ${image.category}, hotel: $hotel"
        Log.i(t.tag, message)

        val listener = t.listener
        if (listener != null) {
          // The listener is expected to be the HotelSearchFragment itself, and any other listener
          // type fails this cast. When listener is null, the click is only logged.
          val fragment = listener as HotelSearchFragment

          Log.i(fragment.logTag, "Item selected $image")

          if (hotel != null) {
            val name = hotel.name
            val id = hotel.id
            if (name != null && id != null) {
              val searchState = fragment.stateController.reservationManager
              searchState.searchLabel = name
              searchState.selectedHotelIds.setValue(listOf(id))
            }
          }
          val category = image.category
          // The category is applied after the hotel, so an item carrying both ends with the
          // category's label and id list.
          if (category != null) {
            val name = category.name
            val hotelIds = category.hotelIds
            if (name != null && hotelIds != null) {
              val searchState = fragment.stateController.reservationManager
              searchState.searchLabel = name
              searchState.selectedHotelIds.setValue(hotelIds)
            }
          }

          // The keyboard and focus are cleared before popping the back stack. The screen returns
          // to the previous one even when neither hotel nor category updated the search state.
          fragment.hideKeyboard()

          fragment.binding.searchEditText.clearFocus()

          NavigationHelper.findNavController(fragment).popBackStack()
        }
      }
      loginJoinSCardButton -> {
        val t = target as Login
        // The prompt is hidden, the next steps shown and the operation set to REGISTER before the
        // URL lookup. These changes hold even if no URL comes back.
        t.binding.promptLayout.visibility = View.GONE
        t.showNextSteps()
        t.currentOperation = Login.Operation.REGISTER

        val url = t.stateController.messageManager.q(CustomerServiceMessageType.JoinSCardLoggedInSohvi, null)
        // The page load and the show transaction with the slide-up animation run only when a URL
        // is available.
        if (url != null) {
          Log.i(t.logTag, "Loading join s-card url $url")
          t.webView?.loadUrl(url)

          t.requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.anim_slide_from_bottom, R.anim.anim_keep, 0, 0)
            .show(t)
            .commit()
        }
      }
      mobileKeyDoorOpeningFragmentOpenButton -> {
        val t = target as MobileKeyDoorOpeningFragment
        // FLAG_IGNORE_GLOBAL_SETTING plays the feedback even when haptics are turned off in the
        // system settings. The feedback comes before openDoor is called.
        view!!.performHapticFeedback(
          HapticFeedbackConstants.VIRTUAL_KEY,
          HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
        t.openDoor()
      }
      mobileKeyInfoFragmentLinkButton -> {
        val t = target as MobileKeyInfoFragment
        E_2.x(t.stateController.messageManager, t.requireContext(), CustomerServiceMessageType.MobileKeyInformation)
      }
      passengerCardSummaryFragmentButtonClose -> {
        val t = target as PassengerCardSummaryFragment
        t.binding.noticeLayout.visibility = View.GONE
      }
      scardAwardSelectionFragmentAnotherLink -> {
        val t = target as ScardAwardSelectionFragment
        Log.i(t.logTag, "Reward night for another link pressed")
        E_2.x(t.stateController.messageManager, t.requireContext(), CustomerServiceMessageType.NewReservation)
      }
      reservationSummaryFragmentTerms -> {
        val t = target as ReservationSummaryFragment
        E_2.x(t.stateController.messageManager, t.requireContext(), CustomerServiceMessageType.ReservationTermsSohvi)
      }
      checkInTimeOptionViewRadioButton -> {
        val t = target as CheckInTimeOptionView
        // A disabled option ignores taps. Otherwise its timeValue is passed to onTimeSelected.
        if (t.disabled.not()) {
          t.onTimeSelected?.invoke(t.timeValue)
        }
      }
      checkableItemViewCheckBox -> {
        val t = target as CheckableItemView
        // The state is flipped first and the new value is reported. A tap on a checked box
        // therefore calls onChecked with false.
        t.checkBox.state = !t.checkBox.state
        t.onChecked?.invoke(t.checkBox.state)
      }

      specialNoteFragmentBackButton -> {
        val t = target as SpecialNoteFragment
        // This goes back through the activity's back handling, whereas
        // hotelContentFragmentBackToListButton pops the navigation back stack directly.
        t.requireActivity().onBackPressed()
      }
      hotelContentFragmentBackToListButton -> {
        val t = target as HotelContentFragment
        NavigationHelper.findNavController(t).popBackStack()
      }
      else -> {
        // Any kind without its own branch reaches this point, so its target must be a
        // HotelParkingItemView. That view's onClick callback runs only if it is set.
        val t = target as HotelParkingItemView
        t.onClick?.invoke()
      }
    }
  }
}
