/*
 * Collects a drawn signature, renders its strokes into a fixed 1024x300 PNG, and uploads it
 * Base64-encoded with the stored passenger forms as a passenger card for one reservation. onCreate
 * copies the reservation, family name and hotel ids from an activity-scoped view model.
 * onCreateView sizes the signature view's bitmap once layout is known, and onResume binds
 * priceView and uploadOverlay and starts fetchData, which merges guarantee status and price
 * LiveData to drive the price display. The price button starts the upload, which locks the screen
 * while the call runs; on failure it unlocks it, and on success it navigates on, choosing the
 * target by payment option.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import callbacks.IndexedClickListener
import app.repository.AnalyticsParam
import app.repository.DataWrapper
import databinding.FragmentPassengerCardSignatureBinding as ItemDetailBinding
import app.main.DialogType
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotels.interaction.model.V1Passenger
import fi.zalberen.sokoshotels.interaction.model.V1PassengerCard
import fi.zalberen.sokoshotels.interaction.model.V1UploadPassengerCardReq
import fi.zalberen.sokoshotels.interaction.model.V1UploadPassengerCardResp
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.PriceView
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.EnumSet
import androidx.navigation.ActionOnlyNavDirections as ActionDirections
import navigation.NavigationHelper
import androidx.lifecycle.ViewModelProvider

class PassengerCardSignatureFragment
    : BaseAnimationFragment() {
    // Used for the upload result logs, while electronicLogTag also serves as viewName.
    private val logTag: String = "PassengerCardSignature"

    private val electronicLogTag: String = "ElectronicPassengerCardSignature"
    override val viewName: String
        get() = electronicLogTag
    private lateinit var priceView: PriceView
    private lateinit var uploadOverlay: ConstraintLayout
    private lateinit var signatureView: SignaturePaintView
    // These three stay empty strings until onCreate copies them from the view model.
    private var reservationId: String = ""
    private var familyName: String = ""
    private var hotelId: String = ""
    private lateinit var binding: ItemDetailBinding
    // Keeps the current mediator so the next fetchData can detach its observers before building a
    // new one; without this each onResume would add another live observer.
    private var activeMergeLiveData: MediatorLiveData<MergedData>? = null

    // Wraps each source's value in its own subtype so a single mediator observer can tell which
    // source emitted.
    sealed class MergedData {
        data class GuaranteeStatus(val guaranteeStatus: V1GuaranteeStatus?) : MergedData()
        data class TotalPrice(val totalPrice: Pair<Number, V1Currency>?) : MergedData()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemDetailBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity).supportActionBar?.hide()
        (activity as? MainActivity)?.setBottomNavVisible(true)
        signatureView = binding.signaturePaintView
        // The view has no usable width or height until it is laid out, so the bitmap and canvas
        // setup waits for the first global layout.
        signatureView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Ensure you call it only once :
            override fun onGlobalLayout() {
                // Removing the listener first means the bitmap and canvas are created on this
                // first pass only, not on every later layout.
                signatureView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // Here you can get the size :)
                val lsv = binding.passengercardScrollview
                Log.d(
                    signatureView.logTag,
                    "tw: " + signatureView.width + " th: " + signatureView.height
                )

                val fw = signatureView.width.toFloat()
                val fh = signatureView.height.toFloat()
                signatureView.viewWidth = fw
                signatureView.viewHeight = fh
                // The bitmap matches the view in pixels, e.g. a 900x400 view gets a 900x400
                // bitmap, and the canvas below draws into it.
                signatureView.bitmap = Bitmap.createBitmap(
                    signatureView.width,
                    signatureView.height,
                    Bitmap.Config.ARGB_8888
                )
                signatureView.canvas = Canvas(signatureView.bitmap!!)
                signatureView.currentColor = signatureView.defaultColor
                signatureView.currentWidth = signatureView.defaultWidth
                // Row-major 3x3 values: x is scaled by fw, y by fh, with no skew or translation,
                // so on a 900x400 view a point (0.5, 0.25) maps to (450, 100).
                signatureView.scaleMatrix.setValues(
                    floatArrayOf(
                        fw,
                        0f,
                        0f,
                        0f,
                        fh,
                        0f,
                        0f,
                        0f,
                        1f
                    )
                )
                signatureView.scrollView = lsv
                signatureView.invalidate()
            }
        })
        // Ties the submit button to whether the view holds drawings, so an empty signature cannot
        // be sent; priceView must already be bound in onResume when this runs.
        signatureView.onDrawingChanged = { priceView.active = signatureView.hasDrawings }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setOnClickListener(IndexedClickListener(this, 1))

        val navBar = binding.navigationBar
        // Ignored while an upload is loading, so the screen stays until the upload callbacks have
        // run.
        navBar.onCancelClicked = {
            if (!priceView.loading) {
                val controller = NavigationHelper.findNavController(this)
                controller.popBackStack()
            }
        }
        binding.navigationBar.abortButton.visibility = View.VISIBLE
        // The lambda passed to the confirm dialog clears the collected passenger forms and returns
        // the flow to the ticket type screen.
        binding.navigationBar.onAbortClicked = {
            val activity = activity as? MainActivity
            activity?.showAlert(DialogType.GENERAL_CONFIRM, listOf {
                stateController.passengerForms.clear()
                HotelUtils.navigateWithDirections(
                    NavigationHelper.findNavController(this),
                    ActionDirections(R.id.action_nav_ticketType)
                )
            })
        }
        // Starts disabled; only the drawing-changed callback enables it.
        binding.priceView.active = false
        // Locks the screen first (button loading, abort hidden, overlay shown, drawing off), then
        // renders the strokes, builds the card and enqueues the upload; the error callback undoes
        // this lock.
        binding.priceView.onButtonClicked = {
            binding.priceView.loading = true
            binding.navigationBar.abortButton.visibility = View.INVISIBLE
            uploadOverlay.visibility = View.VISIBLE
            signatureView.active = false
            val signatureTag = signatureView.logTag
            Log.d(signatureTag, "createPNG")
            val bitmap = Bitmap.createBitmap(1024, 300, Bitmap.Config.ARGB_8888)
            val workingCanvas = Canvas(bitmap)
            val paint = Paint()
            paint.isAntiAlias = false
            paint.isDither = false
            paint.color = signatureView.defaultColor
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            paint.xfermode = null
            paint.alpha = 0xff
            paint.maskFilter = null
            workingCanvas.save()
            val scaleMatrix = Matrix()
            scaleMatrix.setValues(
                floatArrayOf(
                    1024f,
                    0f,
                    0f,
                    0f,
                    300f,
                    0f,
                    0f,
                    0f,
                    1f
                )
            )
            val transformedPath = Path()
            for (p in signatureView.strokes) {
                // Strokes without a path are skipped; the rest are redrawn at a fixed output size
                // regardless of screen size, with each stroke keeping its own color.
                p.path?.let { path ->
                    paint.color = p.color
                    // Scales stroke width against the on-screen width, e.g. a 900 px wide view and
                    // a stroke width of 3 give 900 / 3 / 20 = 15 px in the PNG.
                    paint.strokeWidth = (signatureView.width / p.strokeWidth) / 20f
                    // The matrix scales x by 1024 and y by 300, so (0.5, 0.5) lands at (512, 150);
                    // transformedPath is reused, and each transform overwrites its previous
                    // contents.
                    path.transform(scaleMatrix, transformedPath)
                    workingCanvas.drawPath(transformedPath, paint)
                }
            }
            workingCanvas.drawBitmap(bitmap, 0f, 0f, Paint())
            workingCanvas.restore()
            val os = java.io.ByteArrayOutputStream(1024 * 20)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
            Log.d(signatureTag, "created PNG: " + os.size())
            val byteArray = os.toByteArray()
            val passengerCard = V1PassengerCard()

            passengerCard.mainPassenger = stateController.passengerForms.mainPassenger
            passengerCard.signature = Base64.encodeToString(byteArray, Base64.DEFAULT)
            val accPsgs = ArrayList<V1Passenger>()
            stateController.passengerForms.passengers?.forEach {
                // Entries with a null passenger are dropped, and the list is set on the card only
                // when at least one remains, leaving the field unset otherwise.
                it.passenger?.run(accPsgs::add)
            }
            if (accPsgs.size > 0) passengerCard.accompanyingPassengers = accPsgs
            val repository = stateController.interactionRepository

            val reservationId = reservationId
            val request = V1UploadPassengerCardReq()
            request.reservationId = reservationId
            request.passengerCard = passengerCard
            val call = repository.interactionApi.uploadPassengerCard(request)
            HotelUtils.enqueueCall(call, { t: Throwable ->
                binding.uploadOverlay.visibility = View.GONE
                // Restores the state changed when the upload started so the user can try again
                // with the same drawing.
                binding.priceView.loading = false
                binding.priceView.active = true
                signatureView.active = true
                binding.navigationBar.abortButton.visibility = View.VISIBLE
                val msg = "Error while uploading passenger card: " + t.localizedMessage
                Log.e(logTag, msg)
                // Reports the failure with the exception message as the third argument, tagged
                // with the hotel id.
                stateController.hotelNotifier.trackEvent(
                    "Smi",
                    "UploadFailed",
                    t.localizedMessage,
                    hotelId,
                    EnumSet.of(AnalyticsParam.Property)
                )
            }, { v: V1UploadPassengerCardResp? ->
                Log.i(logTag, "Passengercard sent")

                // The third argument counts the main passenger plus the accompanying ones, e.g.
                // two accompanying passengers give "3".
                stateController.hotelNotifier.trackEvent(
                    "Smi",
                    "End",
                    (accPsgs.size + 1).toString(),
                    hotelId,
                    EnumSet.of(AnalyticsParam.Property, AnalyticsParam.Label)
                )

                // Only PAY leads to the pay variant of the sent screen; any other value, including
                // null, leads to the plain one.
                if (stateController.stateManager.mutablePaymentOption.value == V1PaymentOption.PAY) {
                    val action = R.id.action_nav_passengercardsent_pay
                    HotelUtils.navigateWithDirections(
                        NavigationHelper.findNavController(this),
                        ActionDirections(action)
                    )
                } else {
                    val action = R.id.action_nav_passengercardsent
                    HotelUtils.navigateWithDirections(
                        NavigationHelper.findNavController(this),
                        ActionDirections(action)
                    )
                }

            }, 2)
        }
    }

    // Call only while the view exists, since observers are bound to viewLifecycleOwner; each call
    // replaces the previous mediator.
    fun fetchData() {
        activeMergeLiveData?.removeObservers(viewLifecycleOwner)
        val mergeLiveData = MediatorLiveData<MergedData>()
        activeMergeLiveData = mergeLiveData
        val guaranteeLiveData = stateController.stateManager.guaranteeStatus(true)
        // Null wrappers are ignored, but a wrapper with null data is still forwarded, which leaves
        // the price visible.
        mergeLiveData.addSource(guaranteeLiveData) { dataWrapper: DataWrapper<V1GuaranteeStatus>? ->
            if (dataWrapper != null) mergeLiveData.setValue(MergedData.GuaranteeStatus(dataWrapper.data))
        }
        val priceLiveData = stateController.stateManager.priceResult
        // The price source carries a Long pair, stored as a Pair of Number and later turned back
        // with toLong.
        mergeLiveData.addSource(priceLiveData,
            Observer<DataWrapper<Pair<Long, V1Currency>>?> { dataWrapper: DataWrapper<Pair<Long, V1Currency>>? -> if (dataWrapper != null) mergeLiveData.setValue(MergedData.TotalPrice(dataWrapper.data)) })
        // Captured by the observer below, these keep the latest value of each source across
        // emissions and start over at null on each fetchData call.
        var guaranteeStatus: MergedData.GuaranteeStatus? = null
        var totalPrice: MergedData.TotalPrice? = null
        mergeLiveData.observe(viewLifecycleOwner, Observer { data: MergedData ->
            if (data is MergedData.GuaranteeStatus) {
                guaranteeStatus = data
            } else if (data is MergedData.TotalPrice) {
                totalPrice = data
            }
            // Hides the price only for PAID, SPOINT, DIRECTBILLING or VIRTUALPAYMENT; before any
            // status arrives, or when it is null, the price stays visible.
            val hidePrice = guaranteeStatus != null && (guaranteeStatus!!.guaranteeStatus == V1GuaranteeStatus.PAID || guaranteeStatus!!.guaranteeStatus == V1GuaranteeStatus.SPOINT || guaranteeStatus!!.guaranteeStatus == V1GuaranteeStatus.DIRECTBILLING || guaranteeStatus!!.guaranteeStatus == V1GuaranteeStatus.VIRTUALPAYMENT)
            priceView.showPrice = !hidePrice
            // Nothing is shown until a non-null total arrives; after that, every emission,
            // including a status-only one, shows the last known total again.
            if (totalPrice != null) {
                if (totalPrice!!.totalPrice != null) {
                    priceView.displayPrice(
                        totalPrice!!.totalPrice!!.first.toLong(),
                        totalPrice!!.totalPrice!!.second
                    )
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Bound here, not in onCreateView, so the drawing callback and upload handler rely on
        // onResume having run.
        priceView = binding.priceView
        uploadOverlay = binding.uploadOverlay
        val cardIcon = binding.iconThree
        cardIcon.setOnClickListener(IndexedClickListener(this, 0))
        // Runs on every resume, detaching the old mediator before a new one starts observing.
        fetchData()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the header views, price view and action button and shows the alternate
        // views, leaving no submit button until the screen returns to portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.subtitleView.visibility = View.GONE
            binding.titleView.visibility = View.GONE
            binding.iconView.visibility = View.GONE
            binding.iconTwo.visibility = View.VISIBLE
            binding.detailView.visibility = View.GONE
            binding.valueView.visibility = View.VISIBLE
            binding.priceView.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
        } else {
            binding.subtitleView.visibility = View.VISIBLE
            binding.titleView.visibility = View.VISIBLE
            binding.iconView.visibility = View.VISIBLE
            binding.iconTwo.visibility = View.GONE
            binding.detailView.visibility = View.VISIBLE
            binding.valueView.visibility = View.GONE
            binding.priceView.visibility = View.VISIBLE
            binding.actionButton.visibility = View.VISIBLE
        }
        // Waits for the layout in the new orientation, then calls resetCanvas once and redraws and
        // re-measures the content layout.
        signatureView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Ensure you call it only once :
            override fun onGlobalLayout() {
                signatureView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                signatureView.resetCanvas()
                binding.contentLayout.invalidate()
                binding.contentLayout.requestLayout()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the values are shared with other fragments that fetch the
        // same model from it.
        val model = ViewModelProvider(requireActivity()).get(PassengerCardViewModel::class.java)
        reservationId = model.reservationId
        familyName = model.familyName
        hotelId = model.hotelId
    }

    companion object
}
