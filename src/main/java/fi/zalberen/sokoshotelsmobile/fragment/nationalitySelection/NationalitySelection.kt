/*
 * Collects one nationality answer per room in the reservation and enables the price button once
 * every room has one. onCreateView binds the views by hand and onViewCreated wires the navigation
 * bar, the abort dialog and a handler that scrolls to the first unanswered room. Each onResume
 * runs defineData, which observes the reservation manager: total price updates the price view,
 * guest counts rebuild a separator and two option views per room, and room configurations choose
 * the booking-details destination. nationalityOptions and guestMap are indexed by room and kept in
 * step by setNationalityOption, and the order of "guestSeparator" views matches those indices.
 */
package fi.zalberen.sokoshotelsmobile.fragment.nationalitySelection

import databinding.FragmentNationalitySelectionBinding
import navigation.NavigationHelper
import androidx.core.content.res.ResourcesCompat as DrawableLoader
import androidx.viewbinding.ViewBindings as ViewFinder
import app.hotel.listeners.SelectionClickListener
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.hotel.ui2.ProgressStep
import app.main.DialogType
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.model.PaymentManager
import androidx.navigation.ActionOnlyNavDirections as NavAction
import util.CountryCodes

class NationalitySelection : BaseAnimationFragment() {
	companion object {
		const val INITIAL_INDEX = 0
	}

	private val logTag = "NationalitySelection"

	override val viewName: String = "NationalitySelection"

	/**
	 * Starts empty (size INITIAL_INDEX = 0) and is resized to one entry per room when
	 * roomGuestCounts emits, so setNationalityOption must not run before that.
	 */
	private var nationalityOptions =
		Array(INITIAL_INDEX) { NationalitySelectionOptionView.NationalityOption.UNKNOWN }

	private lateinit var binding: FragmentNationalitySelectionBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// attachToRoot is false because the fragment returns this view itself as its root.
		val view = inflater.inflate(R.layout.fragment_nationality_selection, container, false)
		// Bind each required child view; the first one missing is reported by its ID
		var missingId = R.id.nationalityQuestionnaireContainer
		val nationalityQuestionnaireContainer =
			ViewFinder.findChildViewById<View>(view, missingId) as LinearLayout?
		if (nationalityQuestionnaireContainer != null) {
			missingId = R.id.questionText
			val questionText = ViewFinder.findChildViewById<View>(view, missingId) as TextView?
			if (questionText != null) {
				missingId = R.id.scrollView
				val scrollView = ViewFinder.findChildViewById<View>(view, missingId) as ScrollView?
				if (scrollView != null) {
					missingId = R.id.navigationBar
					val navigationBar =
						ViewFinder.findChildViewById<View>(view, missingId) as NavigationBarView?
					if (navigationBar != null) {
						missingId = R.id.priceView
						val priceView = ViewFinder.findChildViewById<View>(view, missingId) as PriceView?
						if (priceView != null) {
							binding = FragmentNationalitySelectionBinding(
								view as ConstraintLayout,
								nationalityQuestionnaireContainer,
								questionText,
								scrollView,
								navigationBar,
								priceView
							)

							(activity as AppCompatActivity).supportActionBar?.hide()

							return binding.root
						}
					}
				}
			}
		}
		// Each lookup runs only after the previous one succeeded, so missingId names the first
		// view that was not found.
		throw NullPointerException(
			"Missing required view with ID: " + view.resources.getResourceName(missingId)
		)
	}

	override fun onResume() {
		super.onResume()
		defineData()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val viewModel = ViewModelProvider(this)[NationalitySelectionViewModel::class.java]

		// The navigation bar colour comes from the tier of the brand found for the current room
		// selection.
		val brandInfo = CountryCodes.lookup(
			stateController.reservationManager.roomSelection.value
		).brandInfo
		binding.navigationBar.setBackgroundColor(HotelUtils.getTierColor(brandInfo))

		binding.priceView.setProgress(ProgressStep.NATIONALITY)
		binding.navigationBar.titleString = getString(R.string.info_title)
		binding.navigationBar.onCancelClicked = {
			NavigationHelper.findNavController(this).navigateUp()
		}
		// Passes the dialog a single action that resets the reservation manager with false and
		// jumps back to rooms and packages.
		binding.navigationBar.onAbortClicked = {
			(activity as? MainActivity)?.showAlert(
				DialogType.GENERAL_CONFIRM,
				listOf {
					stateController.reservationManager.reset(false)
					HotelUtils.navigateWithDirections(NavigationHelper.findNavController(this),
						NavAction(R.id.action_nationalitySelection_to_roomsAndPackages)
					)
				}
			)
		}
		binding.questionText.text = getString(R.string.question_text)

		// Separator i stands for room i, so the first UNKNOWN entry picks the separator to scroll
		// to. Example: [OTHER, UNKNOWN, UNKNOWN] gives index 1.
		binding.priceView.onButtonClickedWhileDisabled = {
			val guestSeparators =
				HotelUtils.findViewsByTag(binding.nationalityQuestionnaireContainer, "guestSeparator")
			val firstNationalityUnknown =
				guestSeparators.indices.indexOfFirst { nationalityOptions[it] == NationalitySelectionOptionView.NationalityOption.UNKNOWN }
			if (firstNationalityUnknown != -1) {
				// The separator's top is measured inside the container, so the container's own top
				// is added to get the scroll offset.
				val selectorPosition = guestSeparators[firstNationalityUnknown].top
				binding.scrollView.scrollTo(
					0,
					binding.nationalityQuestionnaireContainer.top + selectorPosition
				)
			}

		}

	}

	override fun showError(t: Throwable) {
		Log.i(logTag, "error in NationalitySelection: $t")
		super.showError(t)
	}

	private fun defineData() {
		// A null total is ignored. Otherwise the pair's first and second values go to
		// displayPrice.
		observeData(stateController.reservationManager.totalPrice) {
			if (it == null) return@observeData
			binding.priceView.displayPrice(it.first, it.second)
		}
		observeData(stateController.reservationManager.roomGuestCounts) { roomGuestCounts ->
			val roomTypeCount = roomGuestCounts?.size
			// Old rows and answers are dropped before the rebuild. A null guest-count map gives
			// zero rooms and leaves the container empty.
			binding.nationalityQuestionnaireContainer.removeAllViews()
			nationalityOptions = Array(roomTypeCount ?: 0) {
				NationalitySelectionOptionView.NationalityOption.UNKNOWN
			}
			repeat(roomTypeCount ?: 0) { roomIndex ->
				val separator = ListSeparatorView(requireContext()).apply {
					tag = "guestSeparator"
					iconImage.setImageDrawable(
						DrawableLoader.getDrawable(this@NationalitySelection.resources, R.drawable.people, null)
					)
					background = DrawableLoader.getDrawable(
						this@NationalitySelection.resources,
						R.drawable.options_list_item,
						null
					)
				}
				// If roomMap has no entry for this index, both parts of the template print as
				// "null".
				val roomNames = stateController.reservationManager.roomMap[roomIndex]
				val guestSeparatorString = "${roomNames?.first} ${roomNames?.second}"
				separator.titleString = guestSeparatorString
				binding.nationalityQuestionnaireContainer.addView(separator)

				val finnishOption = NationalitySelectionOptionView(requireContext()).apply {
					getNationalitySelectionOptionTitle()?.text =
						getString(R.string.finnish_option_label)
					getNationalitySelectionOptionText()?.text =
						getString(R.string.finnish_option_text)
					getNationalitySelectionOptionOuterWrapper()?.updatePadding(bottom = HotelUtils.dpToPx(0))
				}
				binding.nationalityQuestionnaireContainer.addView(finnishOption)
				val otherNationalityOption =
					NationalitySelectionOptionView(requireContext()).apply {
						getNationalitySelectionOptionTitle()?.text =
							getString(R.string.other_nationality_option_label)
						getNationalitySelectionOptionText()?.text =
							getString(R.string.other_nationality_option_text)
						// Only the second option of each pair gets 32dp of bottom padding, which
						// spaces one room's group from the next.
						getNationalitySelectionOptionOuterWrapper()?.updatePadding(bottom = HotelUtils.dpToPx(32))
					}
				binding.nationalityQuestionnaireContainer.addView(otherNationalityOption)


				// Each listener gets the opposite option first, then its own view, the fragment,
				// the room index and the option's position in the pair: 0 or 1.
				finnishOption.getNationalitySelectionOptionWrapper()?.setOnClickListener(
					SelectionClickListener(
						otherNationalityOption,
						finnishOption,
						this@NationalitySelection,
						roomIndex, 0
					)
				)
				otherNationalityOption.getNationalitySelectionOptionWrapper()?.setOnClickListener(
					SelectionClickListener(
						finnishOption,
						otherNationalityOption,
						this@NationalitySelection,
						roomIndex, 1
					)
				)

				// Restores an earlier answer for this room from guestMap and falls back to
				// UNKNOWN.
				val selection =
					stateController.reservationManager.guestMap[roomIndex]
						?: NationalitySelectionOptionView.NationalityOption.UNKNOWN
				when (selection) {
					NationalitySelectionOptionView.NationalityOption.RUSSIAN -> {
						finnishOption.setSelection(true)
						otherNationalityOption.setSelection(false)
					}

					NationalitySelectionOptionView.NationalityOption.OTHER -> {
						otherNationalityOption.setSelection(true)
						finnishOption.setSelection(false)
					}

					else -> {
						// Every value not matched above, UNKNOWN included, leaves both options
						// unselected.
						otherNationalityOption.setSelection(false)
						finnishOption.setSelection(false)
					}
				}
				// Writes the restored value back into both stores and may activate the button if
				// all rooms already have answers.
				setNationalityOption(roomIndex, selection)
			}
		}
		// The !! throws if the configuration map is null. Example: Cancellable and Corporate rooms
		// fold to true, and any other category in the mix makes the result false.
		observeData(stateController.reservationManager.roomConfigurationsSource) { configurationMap ->
			// True only when every room's rate category is one of the listed ones
			val nonApiRates = configurationMap!!.values.fold(initial = true) { allMatch, configuration ->
				val rateCategory =
					configuration.ratePlan.rateCategory
				stateController.stateManager.run {
					when (rateCategory) {
						V1RateCategory.Cancellable, V1RateCategory.NonCancellable, V1RateCategory.OtaInfoOnly, V1RateCategory.Corporate -> true
						else -> false
					}
				} && allMatch

			}
			// The two branches differ only in their destination. Both first reset the state
			// manager and set MakeReservation.
			if (nonApiRates) {
				binding.priceView.onButtonClicked = {
					stateController.stateManager.reset()
					stateController.stateManager.state.value = PaymentManager.State.MakeReservation
					HotelUtils.navigateWithDirections(NavigationHelper.findNavController(this),
						NavAction(R.id.action_nationalitySelection_to_bookingDetailsOta)
					)
				}
			} else {
				binding.priceView.onButtonClicked = {
					stateController.stateManager.reset()
					stateController.stateManager.state.value = PaymentManager.State.MakeReservation
					HotelUtils.navigateWithDirections(NavigationHelper.findNavController(this),
						NavAction(R.id.action_nationalitySelection_to_bookingDetails)
					)
				}
			}
		}
	}


	/**
	 * index must lie within the current room count, or the array write throws
	 * ArrayIndexOutOfBoundsException.
	 */
	fun setNationalityOption(
		index: Int,
		selection: NationalitySelectionOptionView.NationalityOption
	) {
		nationalityOptions[index] = selection
		stateController.reservationManager.guestMap[index] = selection
		// The button is only switched on here, never off. Example: with two rooms, [OTHER,
		// UNKNOWN] leaves it as it is, and answering room 1 turns it on.
		if (nationalityOptions.all { it != NationalitySelectionOptionView.NationalityOption.UNKNOWN }) {
			binding.priceView.active = true
		}
	}
}
