package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.hotel.ui2.RoomListItemView
import app.main.getFragment
import app.repository.AvailabilityParameters
import app.repository.SelectedRoom
import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoom
import fi.zalberen.sokoshotels.interaction.model.V1Rate
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.interaction.model.V1RatePlan
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.OkButtonView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.component.StepperView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

/**
 * Booking: the package selection and the package description. The availability screens are
 * not in the build yet, so the booking state is set in the shared view model as the room choice leaves it (hotel,
 * dates, guests, the chosen rooms with their rate plans) and the package selection is opened as that choice does.
 */
class AvailabilityTest : AppTest() {
    private lateinit var main: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val nav: NavController
        get() = (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    private fun startSignedIn() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        signIn(main, "anna", "anna123")
        answerStartOverlays(main)
    }

    private fun daysFromNow(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time

    /** [rooms] rooms of [hotel] for 2 nights in 10 days, each on rate plan [plan] of [category]; opens the packages. */
    private fun openPackages(hotel: String, rooms: Int, plan: String, category: V1RateCategory) {
        val rm = main.stateController.reservationManager
        rm.roomSelection.value = hotel
        rm.membershipSource.value = AvailabilityParameters()
        rm.stayDatesSource.value = daysFromNow(10)..daysFromNow(12)
        rm.packagesSource.value = (1..rooms).map { V1RoomConfiguration().adults(1L) }
        rm.roomConfigurationsSource.value = (0 until rooms).associateWith {
            SelectedRoom(V1AvailableRoom().apply { type = "STANDARD" }, V1Rate().apply { price = 23800L },
                V1RatePlan().apply { type = plan; rateCategory = category })
        }
        nav.navigate(R.id.packageSelectionFragment)
        idle()
    }

    private fun <T : View> v(id: Int): T = main.findViewById<T>(id)!!

    private fun rows(id: Int): List<RoomListItemView> =
        v<ViewGroup>(id).let { c -> (0 until c.childCount).map { c.getChildAt(it) as RoomListItemView } }

    private fun row(id: Int, title: String) = rows(id).first { it.titleView.text == title }

    private fun texts() = Screen.texts(main).joinToString("|")

    @Test
    fun packagesAreAddedPerRoomWithStepsAndSummedOnTheSelection() {
        startSignedIn()
        openPackages("HEL01", 2, "FLEX", V1RateCategory.UNDEFINED)
        // The hotel's priced packages for the stay (breakfast 19.00 per night, 2 nights), none selected yet.
        await { rows(R.id.regularPackagesContainer).takeIf { it.size >= 2 } }
        assertTrue(texts(), rows(R.id.regularPackagesContainer).any { it.titleView.text == "Breakfast in bed" && it.priceLabelView.text.contains("38,00") })
        assertEquals(View.GONE, v<View>(R.id.packageSelectionSelectedSeparator).visibility)
        // Breakfast -> its description: one stepper per room, steps clamp at the package's maximum (4).
        row(R.id.regularPackagesContainer, "Breakfast in bed").findViewById<View>(R.id.room_list_item_container)!!.performClick()
        idle()
        assertEquals(R.id.packageDescriptionFragment, nav.currentDestination?.id)
        val container = v<ViewGroup>(R.id.packageContainer)
        assertEquals(2, container.childCount)
        assertTrue(texts(), texts().contains("Room 1") && texts().contains("Room 2"))
        val first = container.getChildAt(0).findViewById<StepperView>(R.id.packageItemStepper)!!
        repeat(5) { first.plusButton.performClick() }
        assertEquals(4, first.stepperValue)
        first.minusButton.performClick()
        // Three breakfasts for room 1: the row shows their total 3 x 38.00.
        assertTrue(texts(), texts().contains("114,00"))
        container.getChildAt(1).findViewById<StepperView>(R.id.packageItemStepper)!!.plusButton.performClick()
        v<OkButtonView>(R.id.packageDescriptionOkButton).okButton.performClick()
        idle()
        // Back on the selection: breakfast is selected, summed over the rooms (4 x 38.00), and stored per room.
        assertEquals(R.id.packageSelectionFragment, nav.currentDestination?.id)
        val rooms = main.stateController.reservationManager.roomConfigurationsSource.value!!
        assertEquals(listOf(3, 1), rooms.values.map { it.packages["BREAKFAST"]!!.quantity })
        val selected = row(R.id.selectedPackagesContainer, "Breakfast in bed")
        assertTrue(selected.priceLabelView.text.toString(), selected.priceLabelView.text.contains("152,00"))
        assertEquals(View.VISIBLE, selected.closeButton.visibility)
        assertTrue(rows(R.id.regularPackagesContainer).none { it.titleView.text == "Breakfast in bed" })
        // Continue leads on to the summary.
        v<PriceView>(R.id.packageSelectionPriceView).button.performClick()
        idle()
        assertEquals(R.id.reservationSummaryFragment, nav.currentDestination?.id)
    }

    @Test
    fun aRemovedPackageLeavesEveryRoomAndAnAwardRateInRussiaOffersNone() {
        startSignedIn()
        openPackages("HEL01", 2, "FLEX", V1RateCategory.UNDEFINED)
        await { rows(R.id.regularPackagesContainer).takeIf { it.isNotEmpty() } }
        val rm = main.stateController.reservationManager
        rm.roomConfigurationsSource.value = rm.roomConfigurationsSource.value!!.mapValues { (_, r) ->
            r.apply { packages["PARKING"] = app.repository.SelectedPackage("PARKING", 1, 5000L, null) } }
        idle()
        row(R.id.selectedPackagesContainer, "Parking").closeButton.performClick()
        idle()
        assertTrue(rm.roomConfigurationsSource.value!!.values.all { it.packages.isEmpty() })
        assertEquals(0, v<ViewGroup>(R.id.selectedPackagesContainer).childCount)
        // An award night at the Russian hotel: no packages are offered, the bottom bar tells so.
        nav.popBackStack()
        openPackages("LED01", 1, "AWARD", V1RateCategory.SCARD_AWARD_NIGHT)
        await { v<View>(R.id.packageSelectionBottomBar).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(0, v<ViewGroup>(R.id.regularPackagesContainer).childCount)
        assertTrue(texts(), texts().contains(main.getString(R.string.package_selection_none)))
    }
}
