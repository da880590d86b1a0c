package fi.zalberen.sokoshotelsmobile.fragment.hotelInfo

import analytics.AnalyticsTracker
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
import viewmodel.ViewModelResolver
import views.ViewFinder

class HotelInfoFragment : BaseAnimationFragment() {

    private lateinit var binding: HotelInfoBinding
    private var descriptionExpanded: Boolean = false
    private var descriptionHeight = 0
    /**
     * Restored from saved state, so the id survives recreation even when the view model no longer
     * holds one.
     */
    private var hotelId by savedStateWithDefault<String?>()
    override lateinit var analyticsViewTag: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Overwrites only when the view model has a non-null id; otherwise the restored value
        // stays.
        ViewModelResolver(activity).get(HotelInfoViewModel::class.java).hotelId?.let {
            hotelId = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        val view = inflater.inflate(R.layout.hotel_info, container, false)
        // id of the view being looked up, reported when it is missing
        var id = 2131362513
        // The first missing view leaves the block and falls through to the throw below; id then
        // still names that view.
        run {
            val layout = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362514
            // Looked up only to require that it exists; the result is not kept in the binding.
            ViewFinder.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362515
            val descriptionExpandButton = ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131362516
            val hotelDescription = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131362517
            val hotelDescriptionView = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362518
            val hotelName = ViewFinder.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131362519
            val facilitiesLayout = ViewFinder.findChildViewById(view, id) as LinearLayout? ?: return@run
            val root = view as ConstraintLayout
            id = 2131362521
            val hotelLayout = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362522
            val navigationBar = ViewFinder.findChildViewById(view, id) as NavigationBarWhiteView? ?: return@run
            id = 2131362523
            val actionLayout = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362524
            val scrollView = ViewFinder.findChildViewById(view, id) as NestedScrollView? ?: return@run
            id = 2131362525
            val topGradientBar = ViewFinder.findChildViewById(view, id) as TopGradientBarView? ?: return@run
            id = 2131362527
            // Presence check only, like the one above; nothing is stored.
            ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362529
            val imageRecycler = ViewFinder.findChildViewById(view, id) as ImageRecyclerView? ?: return@run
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
            binding = newBinding
            // Reached only when every lookup succeeded, so binding is always initialised when a
            // view is returned.
            return root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        // lateinit, so reading analyticsViewTag before the first onResume throws.
        analyticsViewTag = "${ANALYTICS_VIEW_NAME}${hotelId}"
        super.onResume()
        observeData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackScreen(stateController.analyticsTracker, "${ANALYTICS_VIEW_NAME}${hotelId}", null, hotelId)
        // The first argument evaluates to 50f.
        binding.hotelInfoScrollview.setOnScrollChangeListener(
            ScrollAlphaListener(
                100 - 50f,
                this,
                0
            )
        )
        binding.topGradientBar.leftIconImage.setOnClickListener(HotelInfoClickListener(this, 0))
        binding.navigationBar.setOnCancelClicked { NavigationHelper.getController(this).popBackStack() }

        // Measures the description once at full height, then collapses it to three lines.
        binding.hotelInfoHotelDescription.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the relayout requested below does not fire this again and
                // overwrite descriptionHeight with the collapsed height.
                binding.hotelInfoHotelDescription.viewTreeObserver.removeOnGlobalLayoutListener(this)
                descriptionHeight = binding.hotelInfoHotelDescription.measuredHeight
                binding.hotelInfoHotelDescription.layoutParams.apply {
                    // 75 dp, converted to pixels for the current screen density.
                    height = HotelUtils.dpToPx(75)
                }
                binding.hotelInfoHotelDescription.maxLines = 3
                binding.hotelInfoHotelDescription.apply {
                    forceLayout()
                    requestLayout()
                }
            }
        })

        // The button, its container and the text share one listener, so a tap on any of them acts
        // alike.
        HotelInfoClickListener(this,1).apply {
            listOf(binding.hotelInfoDescriptionExpandButton, binding.hotelInfoHotelDescriptionView, binding.hotelInfoHotelDescription)
                .forEach { it.setOnClickListener(this) }
        }
        binding.layout.setOnClickListener(HotelInfoClickListener(this, 2))
        binding.actionLayout.setOnClickListener(HotelInfoClickListener(this, 3))
    }

    private fun observeData() {
        observeWithSource(stateController.hotelState.title, hotelId) {
            // A null title shows as an empty string.
            binding.navigationBar.titleString = if (it.isNullOrEmpty()) "" else it
        }

        observeWithSource(stateController.detailsState.details, hotelId) {
            val images = ArrayList<String?>()
            it?.imageURL?.let { url -> images.add(url) }
            it?.galleryImages?.forEach { image ->
                image.url?.let { url -> images.add(url) }
            }
            // The list is never empty: with no URLs it holds a single null entry.
            if (images.isEmpty()) {
                images.add(null)
            }
            binding.imageRecycler.urls = images

            binding.hotelName.text = it?.hotel?.name ?: ""
            binding.hotelInfoHotelDescription.text = it?.description ?: ""
        }

        // Each emission appends one row per item to facilitiesLayout; existing rows are not
        // removed.
        observeWithSource(stateController.hotelState.infoItems, hotelId) {
            infoItems -> infoItems?.forEach { item ->
                SummaryListItemView(requireContext()).apply {
                    mode = DetailRowMode.DESCRIPTIONHOTELITEM
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    titleString = item.title
                    val itemDescription = item.description
                    // Only an exact empty string hides the description; a null description takes
                    // the visible branch.
                    if (itemDescription == "") {
                        description.visibility = View.GONE
                    } else {
                        description.visibility = View.VISIBLE
                        descriptionString = itemDescription
                    }
                    // A non-empty URL wins over the arrow mode. If parsing throws, the row keeps
                    // its plain mode and gets no listener. The arrow mode needs both a description
                    // and an image URL.
                    item.facilityInfo?.let {
                        if (!it.url.isNullOrEmpty()) {
                            try {
                                val uri = Uri.parse(it.url)
                                mode = DetailRowMode.DESCRIPTIONHOTELITEMWITHLINK
                                setOnClickListener(DispatchClickListener(0, uri, this@HotelInfoFragment))
                            } catch (_: Exception) { }
                        } else if (!it.description.isNullOrEmpty() && !it.imageUrl.isNullOrEmpty()) {
                            mode = DetailRowMode.DESCRIPTIONHOTELITEMWITHARROW
                            setOnClickListener(DispatchClickListener(this@HotelInfoFragment, item, 1))
                        }
                    }
                    binding.facilitiesLayout.addView(this)
                }
            }
        }
        // Second observer of the same details; hotelLayout gets a click listener only once a hotel
        // is present.
        observeWithSource(stateController.detailsState.details, hotelId) {
            val hotel = it?.hotel
            hotel?.let {
                binding.hotelLayout.setOnClickListener(DispatchClickListener(this, hotel, 2))
            }
        }
    }

    companion object {
        private const val ANALYTICS_VIEW_NAME = "HotelInfoView - "
    }
}
