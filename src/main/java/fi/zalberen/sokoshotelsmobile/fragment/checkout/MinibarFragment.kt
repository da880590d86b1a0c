package fi.zalberen.sokoshotelsmobile.fragment.checkout

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.hotel.ui2.StepperItemView
import app.observers.ClickHandler
import app.observers.ResultObserver
import app.repository.DataMappers
import app.repository.MinibarItem
import fi.zalberen.sokoshotels.information.model.V1MinibarItem
import fi.zalberen.sokoshotels.interaction.model.V1AddMinibarInvoicesReq
import fi.zalberen.sokoshotels.interaction.model.V1MinibarInvoice
import fi.zalberen.sokoshotels.interaction.model.V1RoomInvoices
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.databinding.FragmentMinibarBinding
import navigation.NavigationHelper
import network.toCompletionLiveData
import fi.zalberen.sokoshotels.interaction.model.V1MinibarItem as V1MinibarInvoiceItem

/**
 * The minibar at check-out (written from its callers: CheckOutFragment's OK, MinibarViewModel,
 * MinibarFragmentDirections, ClickHandler kind 0 and ResultObserver kind 0). It lists the hotel's minibar items,
 * each with a stepper; the amounts are kept in the check-out's configuration (minibarItemsToInvoice). OK with items
 * adds them to the room's invoice at the server and then goes on to the invoices to pay (ResultObserver kind 0);
 * without items it goes on to make the check-out.
 */
class MinibarFragment : BaseAnimationFragment() {
    val logTag = "MinibarFragment"
    override val viewName: String = "Minibar"
    lateinit var binding: FragmentMinibarBinding
    private var hotelId: String by getSavableDelegateWithDefault()
    private var reservationId: String by getSavableDelegateWithDefault()
    /** The stay's first room, whose invoice gets the minibar items. */
    private var roomNumber: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMinibarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = ViewModelProvider(requireActivity()).get(MinibarViewModel::class.java)
        hotelId = model.hotelId
        reservationId = model.reservationId

        binding.noticeClose.setOnClickListener(ClickHandler(ClickHandler.minibarFragmentButtonClose, this))
        binding.navigationBar.onCancelClicked = { NavigationHelper.findNavController(this).navigateUp() }
        @Suppress("UNCHECKED_CAST")
        val chosen = stateController.stateManager.configurationHolder.minibarItemsToInvoice as MutableMap<String, MinibarItem>
        loadData<List<V1MinibarItem>>({ forced -> stateController.locationRepository.minibar(hotelId, forced) as LiveData<*> }) { list ->
            binding.itemsContainer.removeAllViews()
            @Suppress("UNCHECKED_CAST")
            for (item in DataMappers.minibarItems(list, hotelId) as List<MinibarItem>) {
                binding.itemsContainer.addView(StepperItemView(requireContext()).apply {
                    title = item.title
                    HotelUtils.setPriceText(item.price / 100.0, priceView, item.currency)
                    itemId = item.itemType
                    amount = chosen[item.itemType] ?: item
                    itemStepper._max_value = item.maxAmount
                    itemStepper.stepperValue = amount?.amount ?: 0
                    onAmountChanged = { id, changed -> if (id != null && changed != null) chosen[id] = changed }
                })
            }
        }
        loadData<Map<String, V1RoomInvoices>>({ forced -> stateController.reservationRepository.invoices(reservationId, forced) as LiveData<*> }) {
            roomNumber = it?.keys?.firstOrNull()
            // OK waits for the invoices, which name the room the minibar goes on.
            binding.okButton.active = true
        }
        binding.okButton.onButtonClicked = {
            val items = chosen.values.filter { it.amount > 0 }
            if (items.isEmpty()) {
                Log.i(logTag, "Nothing from the minibar - proceed to check-out")
                HotelUtils.navigateWithDirections(NavigationHelper.findNavController(this),
                    MinibarFragmentDirections.actionMinibarFragmentToMakeCheckoutFragment())
            } else {
                // The invoices screen reads the ids from its model.
                ViewModelProvider(requireActivity()).get(CheckoutInvoicesViewModel::class.java).also {
                    it.hotelId = hotelId
                    it.reservationId = reservationId
                }
                (activity as? MainActivity)?.setBackDisabled(true)
                val request = V1AddMinibarInvoicesReq().reservationId(reservationId).minibarInvoices(mapOf((roomNumber ?: "") to
                    V1MinibarInvoice().minibarItems(items.map { V1MinibarInvoiceItem().articleCode(it.itemType).quantity(it.amount.toLong()) })))
                stateController.reservationRepository.receiptAddressRepository.interactionApi!!.addMinibarInvoices(request)
                    .toCompletionLiveData("minibar invoices")
                    .observe(viewLifecycleOwner, ResultObserver(this, 0))
            }
        }
    }
}
