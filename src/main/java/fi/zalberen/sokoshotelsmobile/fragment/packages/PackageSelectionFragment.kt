/*
 * Shows the package step of the hotel reservation flow. It lists the hotel's packages split into
 * already-selected and still-available rows, each with prices. onViewCreated wires navigation,
 * flags award-night rates and observes the selected rooms, summing package quantities per type
 * into the view model. defineData, run from onResume, loads the package list, hotel details and
 * total price. The package load, the room observer and the first hotel-details observer all call
 * updateView, which rebuilds the lists from viewModel.items, viewModel.selections, hasSpecialRate
 * and isRussianAddress as they stand at that moment.
 */
package fi.zalberen.sokoshotelsmobile.fragment.packages

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import navigation.NavigationHelper
import util.CountryCodes
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import databinding.ReservationSummaryBinding
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1Package
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import app.main.DialogType
import app.repository.DataWrapper
import app.repository.PackageData
import app.repository.SelectedPackage
import app.repository.SelectedRoom
import app.hotel.ui2.PriceType
import app.hotel.ui2.ProgressStep
import app.hotel.ui2.RoomListItemView

class PackageSelectionFragment : BaseAnimationFragment() {
    private lateinit var viewModel: PackageSelectionViewModel
    private lateinit var binding: ReservationSummaryBinding
    /**
     * Becomes true when any selected room's rate category passes HotelUtils.isAwardNightRate;
     * together with isRussianAddress it replaces the package list with the bottom bar.
     */
    private var hasSpecialRate = false
    /**
     * Stays false until the hotel details arrive, so the package list can render before the
     * country is known.
     */
    private var isRussianAddress = false // If hotel is in Russia
    private val logTag = "PackageSelection"
    /**
     * Empty until onViewCreated fills it; defineData skips the package fetch while it is empty,
     * and onResume runs after onViewCreated in the fragment lifecycle.
     */
    var hotelId = ""
    override val viewName: String = "PackageSelection"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflated without attaching to the container because the fragment framework attaches the
        // returned root itself.
        binding = ReservationSummaryBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity).supportActionBar?.hide()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the package description screen loads the
        // package list again.
        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so items and selections belong to this screen rather than the
        // activity.
        viewModel = ViewModelProvider(this).get(PackageSelectionViewModel::class.java)

        // The room selection value is used as the hotel id; a null value becomes empty and
        // disables package loading.
        hotelId = stateController.reservationManager.roomSelection.value ?: ""
        val brand = CountryCodes.lookup(hotelId).brandInfo

        binding.navigationBar.setBackgroundColor(HotelUtils.getTierColor(brand))
        binding.navigationBar.onCancelClicked = {
            NavigationHelper.findNavController(this@PackageSelectionFragment).navigateUp()
        }
        binding.navigationBar.abortButton.visibility = View.VISIBLE
        // Abort asks for confirmation first; only the confirm action resets the reservation and
        // jumps back to hotel selection.
        binding.navigationBar.onAbortClicked = {
            val mainActivity = activity as? MainActivity
            mainActivity?.showAlert(
                DialogType.GENERAL_CONFIRM,
                listOf {
                    stateController.reservationManager.run {
                        reset(false)
                        HotelUtils.navigateWithDirections(
                            NavigationHelper.findNavController(this@PackageSelectionFragment),
                            PackageSelectionFragmentDirections.packagesToHotelSelection(),
                        )
                    }
                }
            )
        }

        hasSpecialRate = false
        // ORs across all selected rooms, and a room with no rate category counts as false; with
        // three rooms where one has an award-night rate the flag ends up true.
        stateController.reservationManager.roomConfigurationsSource.value?.forEach { (_, item) ->
            hasSpecialRate = hasSpecialRate || item.ratePlan.rateCategory?.let { rateCategory ->
                HotelUtils.isAwardNightRate(rateCategory)
            } ?: false
        }

        // Hide at creation time. Check when data availability is known.
        binding.roomSeparator.visibility = View.GONE
        // Both stay hidden until updateView knows whether the special-rate case applies.
        binding.bottomBar.visibility = View.GONE

        // Iterate selected rooms and their packages and collect selected packages, so
        // that multiple selected same packages from different rooms are summed properly.
        stateController.reservationManager.roomConfigurationsSource.observe(viewLifecycleOwner) { selectedRooms ->
            viewModel.selections.clear()
            selectedRooms.values.forEach { room ->
                room.packages.forEach { choice ->
                    val pkg = choice.value
                    val type = pkg.packageType
                    // Room 1 with breakfast quantity 2 and room 2 with breakfast quantity 1 give
                    // one breakfast entry of quantity 3; price and estimate come from the first
                    // room seen, later rooms only add quantity.
                    if (viewModel.selections.containsKey(type)) {
                        val selections = viewModel.selections[type]!!
                        selections.quantity += pkg.quantity
                        viewModel.selections[type] = selections
                    } else {
                        viewModel.selections[type] =
                            SelectedPackage(
                                pkg.packageType,
                                pkg.quantity,
                                pkg.price,
                                pkg.priceCurrencyEstimate,
                            )
                    }
                }
            }

            updateView()
        }
        // Starts at PACKAGES; defineData switches to PACKAGES_SELECTED whenever the loaded list is
        // non-empty, whether or not anything is selected.
        binding.priceView.setProgress(ProgressStep.PACKAGES)
        binding.priceView.onButtonClicked = {
            HotelUtils.navigateWithDirections(
                NavigationHelper.findNavController(this@PackageSelectionFragment),
                PackageSelectionFragmentDirections.packageSelectionToContactInfo(),
            )
        }
    }

    private fun defineData() {
        // Fetch package data

        if (hotelId.isNotEmpty()) {
            // Each result replaces viewModel.items completely; a null list leaves it empty.
            loadData({ b: Boolean -> stateController.reservationManager.getPackages(hotelId, b) }) { packages: List<V1Package>? ->
                viewModel.items.clear()

                packages?.let { packagesList ->

                    packagesList.forEach { item ->

                        if (item.price != null) {
                            val pkg =
                                PackageData(
                                    hotelId,
                                    item.type ?: "",
                                    item.maxQuantity?.toLong() ?: 0,
                                    item.price?.toLong() ?: 0,
                                    item.currency ?: V1Currency.EUR,
                                    item.priceCurrencyEstimate,
                                    item.description?.title ?: "",
                                    item.description?.text ?: "",
                                    item.imageUrl,
                                )
                            viewModel.items.add(pkg)
                        }
                    }
                }

                binding.priceView.setProgress(if (viewModel.items.isEmpty()) ProgressStep.PACKAGES else ProgressStep.PACKAGES_SELECTED)

                updateView()
            }
        }

        // A missing address or country gives false, so the special-rate branch in updateView is
        // not taken.
        observeWithSource(stateController.reservationManager.hotelDetailsSource as Function2<String, Boolean, LiveData<DataWrapper<V1HotelDetails>>>, hotelId) { details ->
            isRussianAddress = "RU" == details.data?.hotel?.address?.country
            updateView()
        }

        // Only sets the title, with an empty string when the hotel name is missing; it does not
        // redraw the lists.
        observeWithSource(stateController.reservationManager.hotelDetailsSource as Function2<String, Boolean, LiveData<DataWrapper<V1HotelDetails>>>, hotelId) { details ->
            binding.navigationBar.titleString = details.data?.hotel?.name ?: ""
        }

        // A null price leaves the last displayed price in place.
        observeData(stateController.reservationManager.totalPrice) { priceInfo: Pair<Long, V1Currency>? ->
            priceInfo?.let {
                binding.priceView.displayPrice(it.first.toLong(), it.second)
            }
        }
    }

    /**
     * Clears both containers before adding rows, so repeated calls from the several observers do
     * not duplicate rows.
     */
    private fun updateView() {
        binding.run {
            regularPackagesContainer.removeAllViews()
            selectedPackagesContainer.removeAllViews()
            priceView.active = true

            // Returns before building any rows, and the selected-section separators below keep
            // whatever visibility they had from an earlier call.
            if (hasSpecialRate && isRussianAddress) {
                roomSeparator.visibility = View.GONE
                bottomBar.visibility = View.VISIBLE
                return
            }

            roomSeparator.visibility = View.VISIBLE
            bottomBar.visibility = View.GONE

            for (pkg in viewModel.items) {
                val view = RoomListItemView(requireContext())
                view.titleString = pkg.title
                view.setRoomImage(pkg.imageUrl)
                view.setType(pkg.packageType)
                // Removes the type from every room's package map and assigns a fresh map to the
                // source; that assignment fires the observer in onViewCreated, which recounts
                // selections and redraws.
                view.onRemoved = { _, type ->
                    Log.i(logTag, "Package removed: type: $type")

                    stateController.reservationManager.run {
                        emptyMap<Int, SelectedRoom>().toMutableMap().let { builder ->
                            roomConfigurationsSource.value?.forEach { (key, item) ->
                                item.packages.remove(type)
                                builder[key] = item
                            }

                            roomConfigurationsSource.value = builder
                        }
                    }
                }
                // The description screen reads the package from an activity-scoped view model, so
                // it is stored there before navigating; getPackage(...).data may be null.
                view.onSelected = { _, type, _ ->
                    Log.i(logTag, "Package item selected: type: $type")

                    ViewModelProvider(requireActivity()).get(PackageDescriptionViewModel::class.java)
                        .apply {
                            selectedPackage = stateController.reservationManager.getPackage(hotelId, type).data

                            HotelUtils.navigateWithDirections(
                                NavigationHelper.findNavController(this@PackageSelectionFragment),
                                PackageSelectionFragmentDirections.packageSelectionToPackageDescription(),
                            )
                        }
                }

                // Every row has a fixed height of 110 dp, converted to pixels.
                view.layoutParams = ConstraintLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    HotelUtils.dpToPx(110),
                )

                val currency = pkg.currency ?: V1Currency.EUR

                // Selected rows show the summed total: quantity 3 at price 1500 shows 4500 in the
                // currency taken from the package list, not from the selection.
                if (viewModel.selections.containsKey(pkg.packageType)) {
                    // Add to selected
                    viewModel.selections[pkg.packageType]?.let {
                        view.applyPriceType(
                            PriceType.SELECTED,
                            it.quantity * it.price,
                            currency,
                        )
                        // The estimate label stays hidden unless the selection carries an
                        // estimate; selected rows pass their summed quantity.
                        it.priceCurrencyEstimate?.let { v ->
                            HotelUtils.showCurrencyEstimate(v, view.aboutPriceLabelView, it.quantity, 12)
                            view.aboutPriceLabelView.visibility = View.VISIBLE
                        }
                    }

                    selectedPackagesContainer.addView(view)
                } else {
                    view.applyPriceType(PriceType.REGULAR, pkg.price, currency)
                    // Regular rows pass a quantity of 0 to the estimate helper.
                    pkg.priceCurrencyEstimate?.let { v ->
                        HotelUtils.showCurrencyEstimate(v, view.aboutPriceLabelView, 0, 14)
                        view.aboutPriceLabelView.visibility = View.VISIBLE
                    }
                    regularPackagesContainer.addView(view)
                }
            }

            // Shown whenever any selection exists, even if none of the selected types appear in
            // the loaded package list.
            if (viewModel.selections.isNotEmpty()) {
                selectedSeparator.visibility = View.VISIBLE
                selectedDividerTop.visibility = View.VISIBLE
                selectedDividerBottom.visibility = View.VISIBLE
            } else {
                selectedSeparator.visibility = View.GONE
                selectedDividerTop.visibility = View.GONE
                selectedDividerBottom.visibility = View.GONE
            }
        }
    }
}
