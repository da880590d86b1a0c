/*
 * Shows one hotel's detail screen: name, image gallery, a collapsible description and a list of
 * facility rows. onCreate reads the hotel id from the activity-scoped HotelInfoViewModel.
 * onCreateView looks up every child view and builds the binding, then onViewCreated wires click
 * and scroll listeners and collapses the description. onResume sets the analytics name and calls
 * observeData, which maps the repository's details and facilities LiveData into text, image URLs
 * and rows. binding is lateinit, so onCreateView must succeed before any other method touches it.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelInfo

import app.analytics.AnalyticsTracker
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.repository.DataWrapper
import app.repository.HotelInfoItem
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import databinding.HotelInfoBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.ImageRecyclerView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarWhiteView
import fi.zalberen.sokoshotelsmobile.component.TopGradientBarView
import app.hotel.listeners.DispatchClickListener
import app.hotel.listeners.HotelInfoClickListener
import app.hotel.listeners.ScrollAlphaListener
import navigation.NavigationHelper
import app.hotel.ui2.DetailRowMode
import app.hotel.ui2.SummaryListItemView
import androidx.lifecycle.ViewModelProvider as ViewModelResolver
import androidx.viewbinding.ViewBindings as ViewFinder

class HotelInfoFragment : BaseAnimationFragment() {

    /**
     * Assigned only in onCreateView, just before the root is returned; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HotelInfoBinding
    var descriptionExpanded: Boolean = false
    /**
     * Full measured height of the description text, recorded once before it is collapsed to 75dp.
     */
    var descriptionHeight = 0
    /**
     * Stays null unless the shared view model holds an id, and then appears as "null" in analytics
     * strings.
     */
    var hotelId: String? = null
    override lateinit var viewName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // ViewModelProvider(activity) returns the activity-scoped instance, so the id is the one
        // any fragment of the same activity sees; a null id leaves the field unchanged.
        ViewModelResolver(activity).get(HotelInfoViewModel::class.java).hotelId?.let {
            hotelId = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.hotel_info, container, false)
        // id of the view being looked up, reported when it is missing
        var id = 2131362513
        // Each lookup leaves the block through return@run when its view is missing, so id still
        // holds the failing view's id for the error below.
        run {
            val layout = ViewFinder.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362514
            // Only checked for presence; the result is not stored in the binding.
            ViewFinder.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = 2131362515
            val descriptionExpandButton = ViewFinder.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = 2131362516
            val hotelDescription = ViewFinder.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362517
            val hotelDescriptionView = ViewFinder.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362518
            val hotelName = ViewFinder.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362519
            val facilitiesLayout = ViewFinder.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            // The inflated root itself must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            val root = view as ConstraintLayout
            id = 2131362521
            val hotelLayout = ViewFinder.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362522
            val navigationBar = ViewFinder.findChildViewById<View>(view, id) as NavigationBarWhiteView? ?: return@run
            id = 2131362523
            val actionLayout = ViewFinder.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362524
            val scrollView = ViewFinder.findChildViewById<View>(view, id) as NestedScrollView? ?: return@run
            id = 2131362525
            val topGradientBar = ViewFinder.findChildViewById<View>(view, id) as TopGradientBarView? ?: return@run
            id = 2131362527
            ViewFinder.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362529
            val imageRecycler = ViewFinder.findChildViewById<View>(view, id) as ImageRecyclerView? ?: return@run
            val newBinding = HotelInfoBinding(0)
            newBinding.layout = layout
            newBinding.hotelInfoDescriptionExpandButton = descriptionExpandButton
            newBinding.hotelInfoHotelDescription = hotelDescription
            newBinding.hotelInfoHotelDescriptionView = hotelDescriptionView
            newBinding.hotelName = hotelName
            newBinding.facilitiesLayout = facilitiesLayout
            newBinding.hotelLayout = hotelLayout
            newBinding.navigationBar = navigationBar
            newBinding.actionLayout = actionLayout
            newBinding.hotelInfoScrollview = scrollView
            newBinding.topGradientBar = topGradientBar
            newBinding.imageRecycler = imageRecycler
            // Must be assigned before returning, since onViewCreated reads binding right after
            // this method.
            binding = newBinding
            return root
        }
        // Reached only when a lookup failed; the id is turned into its resource name for the
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        // Assigned before super.onResume so the lateinit is set by then; for hotel id "123" it
        // reads "HotelInfoView - 123".
        viewName = "${ANALYTICS_VIEW_NAME}${hotelId}"
        super.onResume()
        // Runs on every resume, so observers are registered again each time the screen returns.
        observeData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the same string as viewName in onResume, which has not run yet at this point.
        AnalyticsTracker.trackScreen(stateController.hotelNotifier, "${ANALYTICS_VIEW_NAME}${hotelId}", null, hotelId)
        // The first argument evaluates to 50f.
        binding.hotelInfoScrollview.setOnScrollChangeListener(
            ScrollAlphaListener(
                100 - 50f,
                this,
                0
            )
        )
        binding.topGradientBar.leftIconImage.setOnClickListener(HotelInfoClickListener(this, 0))
        binding.navigationBar.onCancelClicked = { NavigationHelper.findNavController(this).popBackStack() }

        // Waits for the first layout pass so the description's natural height can be measured
        // before it is clipped.
        binding.hotelInfoHotelDescription.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first, so the collapse below happens once rather than on every later
                // layout pass.
                binding.hotelInfoHotelDescription.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Height is read before the 75dp and three-line limits apply, so it keeps the
                // uncollapsed size.
                descriptionHeight = binding.hotelInfoHotelDescription.measuredHeight
                binding.hotelInfoHotelDescription.layoutParams.apply {
                    height = HotelUtils.dpToPx(75)
                }
                binding.hotelInfoHotelDescription.maxLines = 3
                binding.hotelInfoHotelDescription.apply {
                    // forceLayout plus requestLayout makes the text re-measure with the new height
                    // and maxLines.
                    forceLayout()
                    requestLayout()
                }
            }
        })

        // One listener instance serves the button, the description container and the text, so all
        // three taps behave alike.
        HotelInfoClickListener(this,1).apply {
            listOf(binding.hotelInfoDescriptionExpandButton, binding.hotelInfoHotelDescriptionView, binding.hotelInfoHotelDescription)
                .forEach { it.setOnClickListener(this) }
        }
        binding.layout.setOnClickListener(HotelInfoClickListener(this, 2))
        binding.actionLayout.setOnClickListener(HotelInfoClickListener(this, 3))
    }

    private fun observeData() {
        // A missing hotel name maps to "", and null or empty both set an empty title.
        observeWithSource({ id: String?, forced: Boolean -> Transformations.map<DataWrapper<V1HotelDetails>, String>(hotelDetails(id, forced)) { it.data?.hotel?.name ?: "" } }, hotelId) {
            binding.navigationBar.titleString = if (it.isNullOrEmpty()) "" else it
        }

        // The Int in each Pair is always 0 and is ignored by destructuring.
        observeWithSource({ id: String?, forced: Boolean -> Transformations.map<DataWrapper<V1HotelDetails>, Pair<V1HotelDetails?, Int>>(hotelDetails(id, forced)) { Pair(it.data, 0) } }, hotelId) { (it, _) ->
            val images = ArrayList<String?>()
            // The main image comes first, then gallery images in order; entries with null URLs are
            // skipped.
            it?.imageURL?.let { url -> images.add(url) }
            it?.galleryImages?.forEach { image ->
                image.url?.let { url -> images.add(url) }
            }
            // With no URLs the recycler gets a single null entry, so for no images the list is
            // [null] rather than empty.
            if (images.isEmpty()) {
                images.add(null)
            }
            binding.imageRecycler.setUrls(images)

            binding.hotelName.text = it?.hotel?.name ?: ""
            binding.hotelInfoHotelDescription.text = it?.description ?: ""
        }

        // Each facility becomes a HotelInfoItem whose null name or summary becomes "", keeping the
        // facility itself for the click handlers.
        observeWithSource({ id: String?, forced: Boolean ->
            Transformations.map<DataWrapper<List<V1Facility>>, Pair<List<HotelInfoItem>?, Int>>(
                stateController.locationRepository.facilities(id, forced) as LiveData<DataWrapper<List<V1Facility>>>
            ) { facilities -> Pair(facilities.data?.map { HotelInfoItem(it.name ?: "", it.summary ?: "", it) }, 0) }
        }, hotelId) { (infoItems, _) ->
            infoItems?.forEach { item ->
                SummaryListItemView(requireContext()).apply {
                    setMode(DetailRowMode.BOLD_PRICE)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    titleString = item.title
                    val itemDescription = item.description
                    // An empty summary hides the description view instead of showing a blank line.
                    if (itemDescription == "") {
                        description.visibility = View.GONE
                    } else {
                        description.visibility = View.VISIBLE
                        descriptionString = itemDescription
                    }
                    // A non-empty URL wins and makes the row a WEAK_LINK; otherwise description
                    // and imageUrl must both be non-empty for WEAK_PRICE; else the row stays
                    // BOLD_PRICE with no click.
                    item.facilityInfo?.let {
                        if (!it.url.isNullOrEmpty()) {
                            // If parsing throws, the exception is swallowed and the row keeps
                            // BOLD_PRICE with no listener.
                            try {
                                val uri = Uri.parse(it.url)
                                setMode(DetailRowMode.WEAK_LINK)
                                setOnClickListener(DispatchClickListener(0, uri, this@HotelInfoFragment))
                            } catch (_: Exception) { }
                        } else if (!it.description.isNullOrEmpty() && !it.imageUrl.isNullOrEmpty()) {
                            setMode(DetailRowMode.WEAK_PRICE)
                            setOnClickListener(DispatchClickListener(this@HotelInfoFragment, item, 1))
                        }
                    }
                    // Rows are appended after any views already in facilitiesLayout; nothing here
                    // removes earlier ones.
                    binding.facilitiesLayout.addView(this)
                }
            }
        }
        observeWithSource({ id: String?, forced: Boolean -> Transformations.map<DataWrapper<V1HotelDetails>, Pair<V1HotelDetails?, Int>>(hotelDetails(id, forced)) { Pair(it.data, 0) } }, hotelId) { (it, _) ->
            val hotel = it?.hotel
            // The click target is wired only when the details contain a hotel.
            hotel?.let {
                binding.hotelLayout.setOnClickListener(DispatchClickListener(this, hotel, 2))
            }
        }
    }

    /**
     * Each call goes back to repository details with the given id and forced flag; the cast is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun hotelDetails(id: String?, forced: Boolean) =
        stateController.locationRepository.details(id, forced) as LiveData<DataWrapper<V1HotelDetails>>

    companion object {
        // Prefix that viewName and the tracked screen name add the hotel id to.
        private const val ANALYTICS_VIEW_NAME = "HotelInfoView - "
    }
}
