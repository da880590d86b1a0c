/*
 * Builds a reservation request from the state held in stateController.reservationManager, sends
 * it, stores the returned reservation id and then navigates on. When onViewCreated runs with no
 * stored id, it disables back; onResume then calls defineData. defineData sets the fallback error
 * dialog and navigation, then hands loadData a lambda that builds and enqueues the call, plus a
 * callback for the response. A successful response stores the id, so later resumes skip creation
 * and onViewCreated goes straight to proceed. showError replaces those fallbacks for server errors
 * only.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.BaseAnimationFragment
import app.connectivity.DateUtils2
import app.connectivity.DedupLiveData
import app.connectivity.HotelUtils
import app.connectivity.ServerErrorException
import app.main.DialogType
import app.repository.DataWrapper
import app.repository.ReceiptAddressRepository
import app.repository.ReservationResultHandler
import androidx.viewbinding.ViewBindings as ViewFinder
import app.util.CommonUtils
import fi.zalberen.sokoshotels.interaction.model.V1Contact
import fi.zalberen.sokoshotels.interaction.model.V1CreateReservationReq
import fi.zalberen.sokoshotels.interaction.model.V1CreateReservationResp
import fi.zalberen.sokoshotels.interaction.model.V1DateRange
import fi.zalberen.sokoshotels.interaction.model.V1Error
import fi.zalberen.sokoshotels.interaction.model.V1Name
import fi.zalberen.sokoshotels.interaction.model.V1PackageReservation
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotels.interaction.model.V1RoomReservation
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.nationalitySelection.NationalitySelectionOptionView
import androidx.navigation.ActionOnlyNavDirections as NavAction
import navigation.NavigationHelper

class CreateReservationFragment : BaseAnimationFragment() {

    val screenName: String = "CreateReservation"

    private val logTag = "CreateReservationFrag"

    override val viewName: String get() = screenName

    /**
     * Only a ServerErrorException changes the dialog. Its message is matched in order, so one
     * containing both the room-unavailable text and a price text gets ROOM_NOT_AVAILABLE_ERROR.
     * Only the room-unavailable check ignores case. Any other throwable keeps the
     * CREATE_RESERVATION_FAILED type and navigation that defineData set.
     */
    override fun showError(t: Throwable) {
        Log.i(logTag, "error in reservation creation: $t")

        if (t is ServerErrorException) {
            // With the selected configurations emptied, a later defineData finds no entries and
            // builds an empty room list.
            stateController.reservationManager.roomConfigurationsSource.value = emptyMap()

            // Overrides the navigation that defineData set, but only for server errors.
            navigationDirections = NavAction(2131361894)
            errorType = when {
                t.errorMessage.contains(V1Error.ROOM_UNAVAILABLE.toString(), true) -> DialogType.ROOM_NOT_AVAILABLE_ERROR
                t.errorMessage.contains("price not equal") || t.errorMessage.contains("PRICE_NOT_EQUAL") -> DialogType.PRICE_CHANGED_ERROR
                t.errorMessage.contains("NOT_ENOUGH_SPOINTS") -> DialogType.NOT_ENOUGH_SPOINTS
                else -> DialogType.GENERAL_ERROR
            }
        }

        super.showError(t)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_create_reservation, container, false)
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
        val root = view as ConstraintLayout

        // The layout must contain its text view
        if (ViewFinder.findChildViewById<TextView>(view, 2131363648) == null) {
            // The resource name only makes the exception message readable; the view itself is
            // never kept.
            val resourceName = view.resources.getResourceName(2131363648)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        return root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume until a reservation id is stored, so these defaults are reset each time.
        if (!stateController.reservationManager.reservationId.isNullOrEmpty()) return
        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A stored id means the request already succeeded earlier, so it must not be sent again.
        val pendingReservationId = stateController.reservationManager.reservationId

        if (pendingReservationId.isNullOrEmpty()) {
            // Disable back button to not allow user go back while reservation is creating

            (activity as? MainActivity)?.setBackDisabled(true)
        } else {
            Log.i(logTag, "We already have reservationId, we have already done the reservation. (Maybe user cancelled the payment, and came back?)")
            proceed()
        }
    }

    /**
     * Any payment option other than PAYMENT_OPTION_UNDEFINED takes one fixed direction. An
     * undefined option goes to the new-reservation timeline, which also receives the host activity
     * and the reservation manager.
     */
    fun proceed() {
        Log.i(logTag, "proceed")

        if (stateController.stateManager.mutablePaymentOption.value != V1PaymentOption.PAYMENT_OPTION_UNDEFINED) {
            val navController = NavigationHelper.findNavController(this)
            HotelUtils.navigateWithDirections(navController, NavAction(2131361895))
        } else {
            Log.i(logTag, "go to timeline")
            val navController = NavigationHelper.findNavController(this)
            HotelUtils.navigateToNewReservationTimeline(navController, requireHostActivity(), stateController.reservationManager, NavAction(2131361896))
        }
    }

    fun defineData() {
        // Set before loading, so failures that showError does not reclassify use these defaults.
        errorType = DialogType.CREATE_RESERVATION_FAILED
        navigationDirections = NavAction(2131361897)

        val reservationManager = stateController.reservationManager

        // The Boolean argument passed by loadData is ignored, and the lambda must return the
        // LiveData the response arrives on.
        loadData({ _: Boolean ->
            val hotelId = reservationManager.roomSelection.value
                ?: throw Exception("Hotel Id not set for reservation")

            val availabilityParameters = reservationManager.membershipSource.value
                ?: throw Exception("No availability params")

            // The double-bang throws if no packages were loaded. The map is indexed by room index
            // below.
            val roomConfigurations = reservationManager.packagesSource.value!!

            val rooms = mutableListOf<V1RoomReservation>()

            val selectedRooms = reservationManager.roomConfigurationsSource.value

            if (selectedRooms != null) {
                // Sorting by key adds rooms in ascending index order, e.g. keys {2, 0, 1} give
                // rooms 0, 1, 2. A null selection leaves the list empty, and the request is still
                // sent.
                for (entry in selectedRooms.toSortedMap().entries) {
                    val roomIndex = entry.key
                    val roomConfig = entry.value

                    val r = V1RoomReservation()

                    r.roomType(roomConfig.room.type)
                    // A missing rate price is sent as 0.
                    r.price(roomConfig.rate.price ?: 0)

                    r.ratePlanType(roomConfig.ratePlan.type)
                    r.rateCategory(roomConfig.ratePlan.rateCategory)

                    val guestMap = reservationManager.guestMap

                    // The guest of the first room is always the user
                    if (roomIndex != 0) {
                        // Names come from the roomMap pair (first, second); with no entry for the
                        // index, both stay null.
                        val name = V1Name()
                        name.firstName = reservationManager.roomMap[roomIndex]?.first
                        name.lastName = reservationManager.roomMap[roomIndex]?.second
                        val contact = V1Contact()
                        contact.name(name)
                        contact.isRussianCitizen = guestMap[roomIndex] == NationalitySelectionOptionView.NationalityOption.RUSSIAN
                        r.guest(contact)
                    } else {
                        // This is the manager's own contact object, so the nationality flag is
                        // written onto shared state.
                        val contact = reservationManager.contact
                        contact.isRussianCitizen = guestMap[0] == NationalitySelectionOptionView.NationalityOption.RUSSIAN
                        r.guest(contact)
                    }

                    // roomIndex is forced non-null; a room without a matching configuration gets
                    // null here.
                    r.configuration = roomConfigurations[roomIndex!!]

                    r.corporateCode = availabilityParameters.corporateCode
                    r.promotionCode = availabilityParameters.promotionCode
                    r.travelAgent = availabilityParameters.travelAgent

                    // roomPriceMap() is called once per room. A room with no packages still gets
                    // an empty package list.
                    val roomPackages = reservationManager.roomPriceMap()
                    val packageReservations = mutableListOf<V1PackageReservation>()
                    val packages = roomPackages[roomIndex]
                    if (packages != null) {
                        for (pkg in packages.values) {
                            val packageReservation = V1PackageReservation()
                            packageReservation.packageType(pkg.packageType)
                            packageReservation.pricePerPackage(pkg.price)
                            // Each package keeps its own price and type; only the quantity is
                            // widened to Long.
                            packageReservation.quantity(pkg.quantity.toLong())
                            packageReservations.add(packageReservation)
                        }
                    }
                    r.packageReservations(packageReservations)

                    rooms.add(r)
                }
            }

            // Throws if no stay dates are set. The inclusive end date is sent as endDate, and both
            // dates are formatted by the EET ISO helper.
            val dateRange = reservationManager.stayDatesSource.value!!
            val membership = availabilityParameters.membership

            // This is the LiveData returned to loadData, and both result handlers below post into
            // it.
            val liveData = DedupLiveData<Any?>(CommonUtils.isSubclassOf(DataWrapper::class, Enum::class))
            val dataSource = stateController.reservationRepository.receiptAddressRepository

            val req = V1CreateReservationReq()
            req.hotelId(hotelId)
            val range = V1DateRange()
            range.startDate(DateUtils2.formatIsoDateEet(dateRange.start))
            range.endDate(DateUtils2.formatIsoDateEet(dateRange.endInclusive))
            req.dateRange(range)
            req.membership(membership)
            req.roomReservations(rooms)

            // Throws if the repository has no interaction API.
            val call = dataSource.interactionApi!!.createReservation(req)
            HotelUtils.enqueueCall(call, ReservationResultHandler(liveData, 6), ReservationResultHandler(liveData, 7), 2)
            liveData
        }) { resp: V1CreateReservationResp? ->
            if (resp != null) {
                Log.i(logTag, "created reservation ${resp.reservationId}")

                // Once stored, onResume skips defineData and onViewCreated calls proceed directly.
                stateController.reservationManager.reservationId = resp.reservationId

                val expectedRemote = stateController.stateManager.priceResult.value?.data?.first

                // A mismatch is only logged and the flow continues; e.g. 12000 against 11900 logs
                // a warning and still proceeds.
                if (resp.totalPrice != expectedRemote) {
                    Log.w(logTag, "onReservationCreated unexpected resp.totalPrice ${resp.totalPrice} != $expectedRemote")
                }

                proceed()
            }
        }
    }
}
