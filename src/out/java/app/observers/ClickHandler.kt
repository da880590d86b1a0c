// Branches of app/observers/ClickHandler.kt kept out of the build (which has kinds 2/3/4 availability image, hotel and room, 10 hotel search result, 11 Login's join S-Card button,
// 0 minibar notice close, 16 passenger-card summary notice close, 22 award-night link, 26 summary terms, 27 check-in time, 28 checkable item, 12 door opening's open button, 13 mobile-key info link, 5 hotel content's back button, 9 special notes' back button and the else kind, the parking item's button):
// the other screens' and library branches (corporate code, hotel availability adapters, alert, note, reservation list, package description, passenger card, payment cards, questionnaire, benefit code's unused kind 19, room
// configuration's unused kind 20 (the screen's add button has its own listener), S-Card details, text-field library
// internals). They come back in place with their screens. Not compiled.
package app.observers

import activitynav.ActivityNavigationHelper
import android.text.method.PasswordTransformationMethod
import android.view.HapticFeedbackConstants
import android.view.animation.Animation
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration
import fi.zalberen.sokoshotelsmobile.component.CheckInTimeOptionView
import fi.zalberen.sokoshotelsmobile.component.ExpandableCheckBoxItemView
import fi.zalberen.sokoshotelsmobile.fragment.checkout.MinibarFragment
import fi.zalberen.sokoshotelsmobile.fragment.corporateSetting.CorporateSetting
import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.NoteFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListData
import fi.zalberen.sokoshotelsmobile.fragment.login.Login
import fi.zalberen.sokoshotelsmobile.fragment.packages.PackageDescriptionFragment
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardAdditionalPassengerFragment
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsSetting
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.QuestionnaireFragment
import fi.zalberen.sokoshotelsmobile.fragment.reservationCode.ReservationCodeFragment
import fi.zalberen.sokoshotelsmobile.fragment.roomConfiguration.RoomConfigurationFragment
import fi.zalberen.sokoshotelsmobile.fragment.scard.ExpandExpiringPointsAnimation
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardDetails
import fi.zalberen.sokoshotelsmobile.fragment.scard.SuppressExpiringPointsAnimation
import mapping.ConfigurationMapper
import model.HotelAvailabilityData
import app.repository.RoomConfiguration
import textfield.ClearableTextInput
import textfield.PasswordToggle
import textfield.TapDetector
import app.hotel.ui2.HotelParkingItemView

    /**
     * Each branch casts target to its own screen or widget; view is the clicked view, and the
     * branches that use it with !! need it to be non-null.
     */
    when (kind) {
      corporateSettingClearCompanyName -> {
        // Clears the company name by setting empty text on the binding's input.
        val t = target as CorporateSetting
        (t.binding.companyNameInput as EditText).setText("")
      }
      alertFragmentPositiveButton -> {
        val t = target as AlertFragment
        // commit() only schedules the removal, so the positive callback runs while the fragment is
        // still attached.
        t.requireActivity().supportFragmentManager.beginTransaction().remove(t).commit()
        t.positiveButtonClick?.invoke()
      }
      noteFragmentPositiveButton -> {
        val t = target as NoteFragment
        // Same as the alert branch, with a close transition on the removal.
        t.requireActivity().supportFragmentManager.beginTransaction()
          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
          .remove(t)
          .commit()
        t.positiveButtonClick?.invoke()
      }
      reservationListAdapterReservationItem -> {
        val t = target as ReservationListAdapter
        // The clicked item's data comes from the view's tag, so the adapter must set it to a
        // ReservationListData; without reservationInfo both ids passed to the listener are empty
        // strings and the log shows null.
        val image = view!!.tag as ReservationListData

        val message = "Reservation clicked ${image.reservationInfo?.id}, ${image.title}"
        Log.i(t.logTag, message)

        val listener = t.onItemClickListener
        if (listener != null) {
          listener(image.reservationInfo?.hotelId ?: "", image.reservationInfo?.id ?: "")
        }
      }
      packageDescriptionBackButton -> {
        val t = target as PackageDescriptionFragment
        val activity = t.activity
        if (activity != null) {
          // Pops one navigation entry; if the fragment is detached (activity null) the click does
          // nothing.
          ActivityNavigationHelper.findNavController(activity).popBackStack()
        }
      }
      passengerCardAdditionalPassengerNoFinnishPersonIdCheckBox -> {
        val t = target as PassengerCardAdditionalPassengerFragment
        // The state is flipped first so that updateBirthdayVisibility and isFormValid see the new
        // value; the price view is then active only when the form is valid.
        t.noFinnishPersonIdCheckbox.state = !t.noFinnishPersonIdCheckbox.state
        t.updateBirthdayVisibility()
        t.priceView.setActive(t.isFormValid())
      }
      paymentCardsSettingShowNameSwitch -> {
        val t = target as PaymentCardsSetting
        (t.binding.showNameSwitch as SwitchCompat).toggle()
      }
      questionnaireFragmentMaybeLater -> {
        val t = target as QuestionnaireFragment
        // FLAG_IGNORE_GLOBAL_SETTING asks for the feedback even when haptics are turned off in the
        // global settings.
        view!!.performHapticFeedback(
          HapticFeedbackConstants.VIRTUAL_KEY,
          HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
        t.closeQuestionnaire()
      }
      reservationCodeFragmentReservationIdItem -> {
        val t = target as ReservationCodeFragment
        t.hideKeyboard()
        (t.binding.reservationIdItem as ExpandableCheckBoxItemView).textInput.clearFocus()
        (t.binding.privacyItem as ExpandableCheckBoxItemView).textInput.clearFocus()
      }
      roomConfigurationFragmentCreateConfiguration -> {
        val t = target as RoomConfigurationFragment
        // Don't allow more than 5
        if (t.viewModel.configurations.size < 5) {
          val newItem = V1RoomConfiguration()
          newItem.adults(1)
          // The item is added before updateAddButtonState, so that call sees the new count, and
          // its row goes to the last index: with two items already there the new one gets index 2.
          // The new configuration starts with 1 adult.
          t.viewModel.configurations.add(newItem)
          t.updateAddButtonState()
          t.addConfigurationItem(t.viewModel.configurations.size - 1, RoomConfiguration(1, 0, 0, 0))
        }
      }
      SCardDetailsShowMoreOnClick -> {
        var t = target as SCardDetails
        // hasPendingUpdate picks the direction: true runs SuppressExpiringPointsAnimation and
        // shows the summary, false runs ExpandExpiringPointsAnimation and makes it invisible; the
        // flag is flipped at the end, so taps alternate.
        if (t.hasPendingUpdate) {
          val contentView = t.binding.expiringPointsLayout.parent as View
          // Measured at the parent's exact width with unspecified height, the layout reports the
          // full height its content needs, and that height is passed to the animation.
          t.binding.expiringPointsLayout.measure(
            View.MeasureSpec.makeMeasureSpec(contentView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
          )

          val expAc: Animation = SuppressExpiringPointsAnimation(t, t.binding.expiringPointsLayout.measuredHeight)
          // The duration is in milliseconds, the same 300 in both directions.
          expAc.duration = 300  // Set the duration of the animation
          t.binding.expiringPointsLayout.startAnimation(expAc)

          // Swap the arrow icon
          t.binding.expandArrow.setImageResource(2131231087)
          t.binding.expiringPointsSummary.visibility = View.VISIBLE

          // set expiring title style
          t.binding.expiringPointsTitle.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
          // In this state the title is left-aligned in mixed case; the other state centres it in
          // capitals with a second text appearance.
          t.binding.expiringPointsTitle.setTextAppearance(2132082972)
          t.binding.expiringPointsTitle.setAllCaps(false)
        } else {
          val contentView = t.binding.expiringPointsLayout.parent as View
          t.binding.expiringPointsLayout.measure(
            View.MeasureSpec.makeMeasureSpec(contentView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
          )

          val expAc: Animation = ExpandExpiringPointsAnimation(t, t.binding.expiringPointsLayout.measuredHeight)
          expAc.duration = 300  // Set the duration of the animation
          t.binding.expiringPointsLayout.startAnimation(expAc)


          // Swap the arrow icon
          t.binding.expandArrow.setImageResource(2131231183)
          // INVISIBLE keeps the summary's space in the layout, unlike GONE.
          t.binding.expiringPointsSummary.visibility = View.INVISIBLE

          // set expiring title style
          t.binding.expiringPointsTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
          t.binding.expiringPointsTitle.setTextAppearance(2132082997)
          t.binding.expiringPointsTitle.setAllCaps(true)
        }
        t.hasPendingUpdate = t.hasPendingUpdate.not()

      }
      clearableTextInputClear -> {
        // A null input makes the click do nothing; otherwise the text is cleared in place and
        // updateState runs.
        val t = target as ClearableTextInput
        val input = t.input
        if (input != null) {
          input.text?.clear()
          t.updateState()
        }
      }
      tapDetectorOnTap -> {
        val t = target as TapDetector
        t.onTap()
      }
      passwordToggle -> {
        val t = target as PasswordToggle
        // Changing transformationMethod can move the cursor, so selectionEnd is saved before and
        // set again after; it is -1 when the field has no selection, and then nothing is restored.
        val input = t.input
        if (input != null) {
          // Store the current cursor position
          val selection = input.selectionEnd

          // Toggle the transformation method
          if (input.transformationMethod is PasswordTransformationMethod) {
            // null shows the text in plain form, the shared PasswordTransformationMethod instance
            // masks it again, and refresh() runs after either.
            input.transformationMethod = null
          } else {
            input.transformationMethod = PasswordTransformationMethod.getInstance()
          }

          // Restore the cursor position
          if (selection >= 0) {
            input.setSelection(selection)
          }

          // Update the toggle's state
          t.refresh()
        }
      }
    }
