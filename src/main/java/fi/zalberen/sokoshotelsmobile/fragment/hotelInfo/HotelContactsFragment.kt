/*
 * Shows one hotel's contact details (name, address, email, phone and phone rate) and makes each
 * contact row clickable. onCreate reads the hotel id from the activity-scoped HotelInfoViewModel.
 * onCreateView builds the binding, and onResume calls defineData with that id. defineData hands a
 * loader to observeWithSource, and its callback fills the binding, so the binding must exist
 * before that callback runs. onViewCreated shows the bottom navigation, wires the cancel button
 * and logs a screen view.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelInfo

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.BaseAnimationFragment
import app.repository.DataWrapper
import databinding.FragmentHotelContactsBinding as ItemDetailBinding
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import app.hotel.listeners.HotelContactClickListener as HotelContactsClickListener

class HotelContactsFragment : BaseAnimationFragment() {

    private lateinit var binding: ItemDetailBinding
    val logTag = "HotelContactsFragment"
    var hotelId: String = ""
    override lateinit var viewName :String

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The provider is scoped to the activity, so this reads the same HotelInfoViewModel
        // instance that other fragments of that activity get.
        val viewModel = ViewModelProvider(requireActivity()).get(HotelInfoViewModel::class.java)
        // A null id becomes "", which defineData treats as nothing to load.
        hotelId = viewModel.hotelId ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ) : View {
        val view = inflater.inflate(fi.zalberen.sokoshotelsmobile.R.layout.item_detail, container,
            false)
        this.binding = ItemDetailBinding.bind(view)
        val actionBar = (activity as AppCompatActivity).supportActionBar
        // Hides the support action bar when the view is built, and nothing in this class shows it
        // again.
        actionBar?.hide()
        return binding.root
    }

    override fun onResume() {
        // viewName is lateinit, so it is set here before super.onResume() runs; reading it before
        // the first assignment would throw.
        viewName = "HotelContactsView - $hotelId"
        super.onResume()
        defineData()
    }

    fun defineData() {
        // An empty id means there is nothing to load.
        if(hotelId.isEmpty()){
            return
        }
        // The loader receives the id and a forced flag and casts the repository's result to
        // LiveData of wrapped V1HotelDetails.
        observeWithSource({ id: String, forced: Boolean ->
            stateController.locationRepository.details(id, forced) as LiveData<DataWrapper<V1HotelDetails>>
        }, hotelId) {
            // When the wrapper holds no data, nothing is updated and the views keep their earlier
            // text.
            it.data?.let { hotelDetails ->
                binding.labelView.text = hotelDetails.hotel?.name
                hotelDetails.hotel?.address?.let { address ->
                    // Street on its own line, then post code and city
                    val addressParts = mutableListOf<String>()
                    // Example: street "Main 1", post code "00100", city "Helsinki" give "Main
                    // 1\n00100 Helsinki". With only a city the text is " Helsinki", leading space
                    // included.
                    val street = address.street
                    if (!street.isNullOrEmpty()) {
                        addressParts.add(street + "\n")
                    }
                    val postCode = address.postCode
                    if (!postCode.isNullOrEmpty()) {
                        addressParts.add(postCode)
                    }
                    val city = address.city
                    if (!city.isNullOrEmpty()) {
                        addressParts.add(" " + city)
                    }
                    // When the hotel or its address is null this block is skipped, so the address
                    // text is left as it was.
                    binding.hotelContactsHotelAddressValue.text =
                        if (addressParts.isNotEmpty()) addressParts.joinToString("") else ""
                }

                // Listener kind: 0 = address, 1 = email, 2 = phone
                val addressHeaderViews = listOf(binding.hotelContactsHotelAddressButton, binding.hotelContactsHotelAddressTitle, binding.hotelContactsHotelAddressValue, binding.hotelContactsHotelAddressLinkImage)
                for (addressHeaderView in addressHeaderViews) {
                    // Every view in the row gets its own listener with the same details and kind,
                    // so tapping any part of the row acts the same.
                    addressHeaderView.setOnClickListener(HotelContactsClickListener(hotelDetails, this, 0))
                }

                binding.hotelContactsHotelEmailValue.text = hotelDetails.email
                val contactsHeaderViews = listOf(binding.hotelContactsHotelEmailButton, binding.hotelContactsHotelEmailTitle, binding.hotelContactsHotelEmailValue, binding.hotelContactsHotelEmailLinkImage)
                for (contactsHeaderView in contactsHeaderViews) {
                    contactsHeaderView.setOnClickListener(HotelContactsClickListener(hotelDetails, this, 1))
                }

                // With no phone, both texts are set to null and appear empty.
                binding.hotelContactsHotelPhoneValue.text = hotelDetails.phone?.number
                binding.hotelContactsHotelPhoneHelp.text = hotelDetails.phone?.rate

                val contactViews = listOf(binding.hotelContactsHotelPhoneButton, binding.hotelContactsHotelPhoneTitle, binding.hotelContactsHotelPhoneValue, binding.hotelContactsHotelPhoneHelp, binding.hotelContactsHotelPhoneLinkImage)
                for (contactView in contactViews) {
                    contactView.setOnClickListener(HotelContactsClickListener(hotelDetails, this, 2))
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.setBottomNavVisible(true)
        // Cancel pops this fragment off the navigation back stack.
        binding.navigationBar.setCancel {
            NavHostFragment.findNavController(this).popBackStack()
        }
        // Logs the screen once per view creation, using the same text that onResume puts into
        // viewName.
        AnalyticsTracker.trackScreenView(stateController.hotelNotifier, "HotelContactsView - $hotelId", null, hotelId)
    }
}
