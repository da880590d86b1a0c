/*
 * Shows the parking facilities of the hotel whose id onCreate reads from the activity-scoped
 * HotelInfoViewModel. onCreateView inflates the layout and checks that each required child view
 * exists. It keeps six of them in an ArgumentStorage binding that every later step reads. Each
 * onResume sets the tracked view name and, when an id is known, observes two repository sources.
 * Hotel details fill the name, and facilities of type "pysakointi" fill the summary and a list of
 * tappable parking items. Tapping an item that has both coordinates starts a directions intent
 * built from a maps URL.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelInfo

import androidx.viewbinding.ViewBindings as c_2
import androidx.lifecycle.ViewModelProvider as l_2
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.BaseAnimationFragment
import binding.ArgumentStorage
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import navigation.NavigationHelper
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as d
import androidx.lifecycle.LiveData
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import app.hotel.ui2.HotelParkingItemView

class HotelParkingFragment : BaseAnimationFragment() {
    /**
     * Assigned only in onCreateView, so onViewCreated and both observers depend on a successful
     * inflate having happened first.
     */
    private lateinit var binding: ArgumentStorage
    /**
     * Stays empty unless the view model supplies an id; then defineData loads nothing and the
     * screen-view name ends with an empty suffix.
     */
    private var hotelId: String = ""
    override lateinit var viewName: String

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558476, group, false)
        val layout = view as ConstraintLayout
        // Each required child view is looked up in turn; the first missing one is reported by its resource name
        var missingId = 2131362547
        if (c_2.findChildViewById<LinearLayout>(view, 2131362547) != null) {
            missingId = 2131362548
            val locationList = c_2.findChildViewById<LinearLayout>(view, 2131362548)
            if (locationList != null) {
                missingId = 2131362549
                val locationsContainer = c_2.findChildViewById<ConstraintLayout>(view, 2131362549)
                if (locationsContainer != null) {
                    missingId = 2131362550
                    // The image, this text view and the scroll view are only checked for existence
                    // and are not kept in the binding, yet a missing one still aborts the inflate.
                    if (c_2.findChildViewById<ImageView>(view, 2131362550) != null) {
                        missingId = 2131362551
                        if (c_2.findChildViewById<TextView>(view, 2131362551) != null) {
                            missingId = 2131362552
                            val hotelName = c_2.findChildViewById<TextView>(view, 2131362552)
                            if (hotelName != null) {
                                missingId = 2131362553
                                val summary = c_2.findChildViewById<TextView>(view, 2131362553)
                                if (summary != null) {
                                    missingId = 2131362557
                                    val navigationBar = c_2.findChildViewById<NavigationBarView>(view, 2131362557)
                                    if (navigationBar != null) {
                                        missingId = 2131362558
                                        if (c_2.findChildViewById<ScrollView>(view, 2131362558) != null) {
                                            binding = ArgumentStorage(
                                                layout, locationList, locationsContainer, hotelName, summary, navigationBar
                                            )

                                            (activity as AppCompatActivity).supportActionBar?.hide()
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if the fifth checked view is
        // absent, the chain stops with missingId holding that view's id, and its resource name
        // goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainActivity)?.setBottomNavVisible(true)

        // The tracked screen name is the same string that onResume assigns to viewName.
        AnalyticsTracker.trackScreenView(stateController.hotelNotifier, "HotelParkingView - $hotelId", null, hotelId)

        binding.navigationBar.onCancelClicked = {
            NavigationHelper.findNavController(this).popBackStack()
        }
    }

    override fun onResume() {
        // viewName is lateinit, so it gets a value before the superclass onResume runs.
        viewName = "HotelParkingView - $hotelId"
        super.onResume()
        defineData()
    }

    private fun defineData() {
        if (hotelId.isEmpty()) return
        // The source lambda maps an id and a forced flag to the repository's LiveData; a wrapper
        // with null data leaves the current name text unchanged.
        observeWithSource(
            { id: String, forced: Boolean ->
                stateController.locationRepository.details(id, forced) as LiveData<DataWrapper<V1HotelDetails>>
            }, hotelId
        ) { wrapper ->
            val details = wrapper.data
            if (details != null) {
                binding.hotelName.text = details.hotel?.name
            }
        }

        observeWithSource(
            { id: String, forced: Boolean ->
                stateController.locationRepository.facilities(id, forced) as LiveData<DataWrapper<List<V1Facility?>>>
            }, hotelId
        ) { wrapper ->
            val list = wrapper.data
            if (list != null) {
                // Clearing first makes each emission rebuild the list rather than append to it;
                // the container stays hidden unless some parking facility has coordinates.
                binding.locationList.removeAllViews()
                binding.locationsContainer.visibility = View.GONE
                for (facility in list) {
                    // Only parking facilities count; when several match, the last one's summary
                    // remains, while coordinates from all of them become items.
                    if (facility == null || facility.type != "pysakointi") continue

                    binding.summary.text = facility.summary
                    // A parking facility with no coordinates still sets the summary but adds no
                    // rows.
                    if (facility.coordinates.isNullOrEmpty()) continue

                    binding.locationsContainer.visibility = View.VISIBLE
                    for (coordinate in facility.coordinates.orEmpty()) {
                        val parkingItem = HotelParkingItemView(requireContext())
                        parkingItem.layoutParams = d(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // A missing title shows as an empty label; address is set to null for
                        // every item.
                        parkingItem.label = coordinate.title ?: ""
                        parkingItem.address = null
                        parkingItem.onClick = {
                            // Opens Google Maps directions to the parking location
                            if (coordinate.latitude != null && coordinate.longitude != null) {
                                val i = Intent(android.content.Intent.ACTION_VIEW)
                                // Example: latitude 60.1 and longitude 24.9 give a destination
                                // parameter of 60.1,24.9 next to api=1 and dir_action=navigate.
                                val u = Uri.parse("https://www.google.com/maps/dir/").buildUpon()
                                u.appendQueryParameter("api", "1")
                                u.appendQueryParameter(
                                    "destination",
                                    "${coordinate.latitude},${coordinate.longitude}"
                                )
                                u.appendQueryParameter("dir_action", "navigate")
                                i.data = u.build()

                                // If starting the activity throws, for instance when no installed
                                // app handles the URL, the failure is only logged and the tap does
                                // nothing else.
                                try {
                                    startActivity(i)
                                } catch (e: Exception) {
                                    Log.i("ViewMap", "Failed to open maps")
                                }
                            }
                        }
                        binding.locationList.addView(parkingItem)
                    }
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The provider is built on the host activity, so the view model instance is scoped to the
        // activity rather than this fragment; a null id keeps the empty default.
        val hotelId = l_2(requireActivity()).get(HotelInfoViewModel::class.java).hotelId
        if (hotelId != null) this.hotelId = hotelId
    }
}
