/*
 * Shows one package's title, description and image, and lets the user set how many of it each room
 * should get. The package comes from a view model shared across the activity. onViewCreated fills
 * its selections map from the reservation's current room prices. onResume then observes the room
 * guest counts and builds one stepper row per room from those selections, and each stepper change
 * writes a new SelectedPackage into selections by room index. The OK button copies selections into
 * the reservation's room configurations and navigates back, while the back icon navigates back
 * without saving.
 */
package fi.zalberen.sokoshotelsmobile.fragment.packages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import navigation.NavigationHelper
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.databinding.FragmentPackageDescriptionBinding
import app.repository.SelectedPackage
import app.hotel.ui2.PackageSelectionItem

class PackageDescriptionFragment : BaseAnimationFragment() {
    companion object {
    }

    private lateinit var binding: FragmentPackageDescriptionBinding
    private lateinit var viewModel: PackageDescriptionViewModel

    private val screenTag = "PackageDescription"
    override val viewName: String
        get() = screenTag

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPackageDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this instance and its selectedPackage are shared with other
        // fragments of the same activity.
        viewModel = ViewModelProvider(requireActivity())[PackageDescriptionViewModel::class.java]

        binding.topBar.leftIconImage.setOnClickListener { NavigationHelper.findNavController(this@PackageDescriptionFragment).navigateUp() }

        binding.okButton.onButtonClicked = {
            // Write the chosen package amounts back into the selected rooms
            for (i in viewModel.selections) {
                val reservationManager = stateController.reservationManager
                val (configIndex, packageData) = i
                val selectedRooms = reservationManager.roomConfigurationsSource
                // The map is copied so that a new value can be assigned below; this throws when no
                // room configurations exist, and the next line throws when the index has no room.
                val rooms = selectedRooms.value?.toMutableMap()
                    ?: throw Exception("Selected rooms missing")
                val room = rooms[configIndex]
                    ?: throw Exception("Selected room data for this configuration missing")
                val roomPackages = room.packages
                // A quantity of zero removes the package from the room instead of storing an empty
                // entry.
                if (packageData.quantity == 0) {
                    roomPackages.remove(packageData.packageType)
                } else {
                    roomPackages[packageData.packageType] = SelectedPackage(
                        packageData.packageType,
                        packageData.quantity,
                        packageData.price,
                        packageData.priceCurrencyEstimate
                    )
                }
                rooms[configIndex] = room
                // The value is reassigned once per selection, so observers get one update for each
                // room.
                selectedRooms.value = rooms
            }
            NavigationHelper.findNavController(this@PackageDescriptionFragment).navigateUp()
        }
        binding.okButton.active = true

        val selectedPackage = viewModel.selectedPackage
        if (selectedPackage != null) {
            binding.titleView.text = selectedPackage.title
            binding.descriptionView.text = selectedPackage.description

            binding.imageView.placeHolderBackground = ResourcesCompat.getDrawable(resources, R.drawable.sync, null)
            binding.imageView.imageUrl = selectedPackage.imageUrl
        }

        // Cleared and rebuilt on each view creation, so amounts left from an earlier package are
        // dropped; this runs before onResume, so the rows built there start from these amounts.
        viewModel.selections.clear()

        val current = stateController.reservationManager.roomPriceMap()
        // Throws when no package is selected.
        val packageType = viewModel.selectedPackage?.packageType ?: throw Exception("Package type missing")
        for (i in current.keys) {
            val currentConfig = current[i] ?: continue
            // Rooms with no entry for this package type get no selection, so their stepper later
            // starts at 0.
            if (!currentConfig.containsKey(packageType)) continue
            viewModel.selections[i] = currentConfig[packageType] ?: continue
        }
    }

    private fun defineData() {
        observeData(stateController.reservationManager.roomGuestCounts) { rooms ->
            buildPackageSelectionItems(rooms?.size)
        }
    }

    private fun buildPackageSelectionItems(
        addablePackages: Int?,
    ) {
        // Clears earlier rows so that each emission of the observed data replaces the list instead
        // of adding to it.
        binding.packageContainer.removeAllViews()
        for (i in 0 until (addablePackages ?: 0)) {
            val item = PackageSelectionItem(requireContext())
            // With exactly one room the row has no title; with three rooms the titles are the
            // accommodation string followed by 1, 2 and 3.
            if (addablePackages == null || addablePackages != 1) {
                item.title = getString(R.string.accommodation) + " ${i + 1}"
            } else {
                item.title = ""
            }
            val packageData = viewModel.selectedPackage
            if (packageData != null) {
                // The index passed in by the row, not the loop variable, decides which room's
                // selection is replaced.
                item.onAmountChanged = { index, type, newAmount ->
                    viewModel.selections[index] =
                        SelectedPackage(
                            type,
                            newAmount,
                            packageData.price,
                            packageData.priceCurrencyEstimate
                        )

                    item.updatePrice(
                        packageData.price,
                        newAmount,
                        packageData.currency,
                        packageData.priceCurrencyEstimate
                    )
                }

                // Rooms missing from selections start at 0.
                val amount = viewModel.selections[i]?.quantity ?: 0
                item.index = i
                item.packageTitle = packageData.packageType
                item.packageStepper.stepperValue = amount

                // Prices are stored in cents
                val price = packageData.price / 100.0
                // For example, a price of 12500 cents is shown as 125.0.
                val priceView = item.binding.packagePrice
                val priceLabel = item.resources.getString(R.string.package_price_label)
                HotelUtils.setPriceTextWithDefaults(price, priceView, packageData.currency, null, priceLabel, 20)

                val packageStepper = item.packageStepper
                packageStepper._min_value = 0
                packageStepper._max_value = packageData.maxAmount.toInt()
                // Set again after the limits are applied, so the current value goes through the
                // stepper with the new bounds.
                packageStepper.stepperValue = packageStepper.stepperValue

                item.updatePrice(
                    packageData.price,
                    amount,
                    packageData.currency,
                    packageData.priceCurrencyEstimate
                )

                // The approximate price is shown only when an estimate exists.
                packageData.priceCurrencyEstimate?.let { item.setAboutPrice(it) }
            }

            binding.packageContainer.addView(item)
        }
    }

}
