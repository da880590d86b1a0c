/*
 * Shows the customer's S-CARD details: card number, name, address, contact data, language, three
 * marketing permissions and membership periods. onCreateView inflates the layout, checks each
 * expected child view and builds the binding. onViewCreated wires the navigation bar and click
 * listeners. onResume calls defineData, which observes three loyalty data sources and routes each
 * update to its own handler. The handlers only write into binding, so they rely on onCreateView
 * having run first. A null update leaves the shown values as they were, except for membership,
 * where it clears the header.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scardInfo

import navigation.NavigationHelper
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.connectivity.BaseAnimationFragment
import app.connectivity.DateUtils2
import scardbinding.ScardInfoBinding as ItemDetailBinding
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerType
import fi.zalberen.sokoshotels.loyalty.model.V1MembershipPeriodResp
import fi.zalberen.sokoshotels.permission.model.V1GetAllPermissionsResp
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import listeners.CopyLongClickListener
import listeners.ScardClickListener
import app.formatting.LogFormatter
import fi.zalberen.sokoshotelsmobile.fragment.scard.loyaltySource
import java.util.Date
import java.util.Locale

class ScardInfo : BaseAnimationFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemDetailBinding
    private val logTag = "ScardInfo"

    /**
     * A getter reads title at call time, so declaring the field below it does not matter.
     */
    override val viewName: String
        get() = title

    private val title = "Settings - S-CARD"
    var clipboardManager: ClipboardManager? = null

    var animationPending = false
    /**
     * Set back to false by ResetAnimatingListener when an animation ends.
     */
    var isAnimating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe call and nullable cast leave clipboardManager null instead of throwing when the
        // fragment has no activity yet.
        clipboardManager = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558644, container, false)

        // Every listed view must be present in the inflated layout
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the resource if the view is absent;
        // calls whose result is discarded only check that the view exists.
        val textView1 = requireChild<TextView>(2131362017)
        requireChild<TextView>(2131362018)
        val textView2 = requireChild<TextView>(2131362124)
        val textView3 = requireChild<TextView>(2131362125)
        requireChild<TextView>(2131362126)
        val contentLayout = requireChild<ConstraintLayout>(2131362127)
        val button1 = requireChild<Button>(2131362366)
        val textView4 = requireChild<TextView>(2131362369)
        requireChild<TextView>(2131362370)
        requireChild<ImageView>(2131362633)
        val textView5 = requireChild<TextView>(2131362651)
        requireChild<TextView>(2131362652)
        val textView6 = requireChild<TextView>(2131362709)
        requireChild<TextView>(2131362710)
        val textView7 = requireChild<TextView>(2131362711)
        requireChild<TextView>(2131362712)
        val textView8 = requireChild<TextView>(2131362739)
        requireChild<TextView>(2131362740)
        val textView9 = requireChild<TextView>(2131362830)
        requireChild<TextView>(2131362831)
        val navigationBar = requireChild<NavigationBarView>(2131362855)
        val button2 = requireChild<Button>(2131363175)
        val textView10 = requireChild<TextView>(2131363400)
        requireChild<TextView>(2131363401)
        // The inflated root must itself be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val rootLayout = view as ConstraintLayout
        requireChild<ScrollView>(2131363403)
        val textView11 = requireChild<TextView>(2131363633)
        requireChild<TextView>(2131363634)

        // The constructor arguments are positional, so their order decides which binding field
        // holds which view.
        val binding = ItemDetailBinding(
            rootLayout, textView1, textView2, textView3, contentLayout, button1, textView4, textView5,
            textView6, textView7, textView8, textView9, navigationBar, button2, textView10, textView11
        )
        this.binding = binding

        // This screen has its own navigation bar, so the activity's action bar is hidden
        (activity as AppCompatActivity).supportActionBar?.hide()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Attaches the data observers each time the fragment resumes; binding already exists
        // because onCreateView runs before onResume.
        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancel leaves the screen
        binding.navigationBarView.setCancel { NavigationHelper.findNavController(this).navigateUp() }

        binding.linearDetailContent.setOnLongClickListener(CopyLongClickListener(this))

        // The three clickable views share ScardClickListener and differ only in the integer
        // passed: 0, 1 or 2.
        binding.linearDetailContent.setOnClickListener(ScardClickListener(this, 0))
        binding.btn.setOnClickListener(ScardClickListener(this, 1))
        binding.clickToCopySection.setOnClickListener(ScardClickListener(this, 2))
    }

    private fun defineData() {
        Log.i(logTag, "Observe data")

        // Each source is paired with the handler that renders it; every handler receives a
        // nullable value and deals with null itself.
        observeLiveData(loyaltySource<V1CustomerInfoResp>(stateController.packageManager.customerInfo), true, this::customerInfoUpdated)
        observeLiveData(loyaltySource<V1GetAllPermissionsResp>(stateController.permissionManager.permissions), true, this::permissionsUpdated)
        observeLiveData(loyaltySource<V1MembershipPeriodResp>(stateController.packageManager.membershipInfo), true, this::membershipInfoUpdated)
    }


    private fun customerInfoUpdated(customerInfo: V1CustomerInfoResp?) {
        if (customerInfo == null) {
            return
        }

        // Cleared first so that a missing card number does not leave an earlier customer's number
        // on screen.
        binding.txtCardNumber.text = ""
        // Needs at least 16 characters, or substring throws; everything from index 16 on becomes a
        // fifth group, e.g. 12345678901234567890 becomes 1234 5678 9012 3456 7890.
        if (customerInfo.cardNumber != null) {
            // The card number is shown in groups of four digits
            binding.txtCardNumber.text = String.format("%s %s %s %s %s",
                customerInfo.cardNumber!!.substring(0, 4),
                customerInfo.cardNumber!!.substring(4, 8),
                customerInfo.cardNumber!!.substring(8, 12),
                customerInfo.cardNumber!!.substring(12, 16),
                customerInfo.cardNumber!!.substring(16))
        }
        // Missing name parts become empty strings, so a customer with only a first name shows that
        // name followed by a space.
        binding.btnDismiss.text = (customerInfo.firstName ?: "") + " " + (customerInfo.familyName ?: "")
        // The line break and space are always added, so an empty address still produces a two-line
        // text.
        var addressText = (customerInfo.address?.toString() ?: "") + "\n" + (customerInfo.zipCode ?: "") + " " + (customerInfo.city ?: "")
        val country = customerInfo.country
        if (country != null) {
            // A Locale with an empty language turns the country code into a country name in the
            // device language, e.g. FI becomes Finland on an English device.
            addressText += "\n" + Locale("", country).displayCountry
        }
        binding.txtCardOwner.text = addressText
        binding.btnVisit.text = customerInfo.email?.toString() ?: ""
        binding.txtDescription.text = customerInfo.mobileNumber?.toString() ?: ""
        // Hidden first so that a null language also hides a language shown by an earlier update;
        // otherwise Locale(code, "").displayLanguage turns e.g. fi into Finnish.
        binding.txtMembership.setVisibility(View.GONE)
        if (customerInfo.language != null) {
            // Show the customer's language
            binding.txtMembership.text = Locale(customerInfo.language!!, "").displayLanguage
            binding.txtMembership.setVisibility(View.VISIBLE)
        }
    }

    private fun permissionsUpdated(permissions: V1GetAllPermissionsResp?) {

        // A null response returns early and leaves the previous permission texts in place.
        if (permissions == null) {
            return
        }

        // Service message permission
        if (permissions.scardServiceMessagePermission != null && permissions.scardServiceMessagePermission!!.isSigned == true) {
            // isSigned is compared with true, so a null isSigned counts as unsigned, as does a
            // missing permission object.
            binding.btnSettings.text = getString(R.string.signed)
        } else {
            binding.btnSettings.text = getString(R.string.unsigned)
        }

        // E-mail marketing permission
        if (permissions.scardEmailMarketingPermission != null && permissions.scardEmailMarketingPermission!!.isSigned == true) {
            binding.amount.text = getString(R.string.signed)
        } else {
            binding.amount.text = getString(R.string.unsigned)
        }

        // Mobile marketing permission
        if (permissions.scardMobileMarketingPermission != null && permissions.scardMobileMarketingPermission!!.isSigned == true) {
            binding.txtMobileMarketingPermission.text = getString(R.string.signed)
        } else {
            binding.txtMobileMarketingPermission.text = getString(R.string.unsigned)
        }
    }

    private fun membershipInfoUpdated(info: V1MembershipPeriodResp?) {
        // Without membership data only the header is cleared; clickToCopySection keeps its current
        // visibility.
        if (info == null) {
            binding.txtHeader.text = ""
            return
        }

        // A null current period is formatted as an empty string.
        val periodString = DateUtils2.formatPeriodDay(info.currentPeriod ?: "")

        // The first line is the period, a separator, then R.string.activev1 for PREMIUM or
        // R.string.actionnaev1 for any other type, including null.
        var msg = periodString + " | "
        if (info.currentType == V1CustomerType.PREMIUM) {
            msg = msg + getString(R.string.activev1)
        } else {
            msg = msg + getString(R.string.actionnaev1)
        }

        var upcomingMembership = ""
        if (!info.upcomingPeriod.isNullOrBlank()) {
            val upcomingPeriodString = DateUtils2.formatPeriodDay(info.upcomingPeriod ?: "")
            upcomingMembership = upcomingPeriodString + " | "
            // The upcoming line also picks its status text from currentType.
            if (info.currentType == V1CustomerType.PREMIUM) {
                upcomingMembership = upcomingMembership + getString(R.string.activev1)
            } else {
                upcomingMembership = upcomingMembership + getString(R.string.actionnaev1)
            }
        } else {
            // In this branch upcomingPeriod is null or blank, so takeUnless yields null and the
            // expiration falls back to currentPeriod.
            val expiration = info.upcomingPeriod.takeUnless { it.isNullOrBlank() } ?: (info.currentPeriod ?: "")
            // If parsing yields null, the button below is hidden.
            val expirationDate = LogFormatter.parseDate("yyyy-MM-dd HH:mm", expiration)

            // show button if the membership ends within two months
            if (expirationDate != null && Date().time + 2.toLong() * 30 * 24 * 60 * 60 * 1000 > expirationDate.time) {
                binding.clickToCopySection.visibility = View.VISIBLE
            } else {
                binding.clickToCopySection.visibility = View.GONE
            }
        }

        // Only the branch with an upcoming period fills upcomingMembership, so the second line
        // appears only then, and in that case clickToCopySection's visibility is left unchanged.
        if (upcomingMembership.isNotBlank()) {
            msg += String.format("\n%s", upcomingMembership)
        }

        binding.txtHeader.text = msg
    }

    companion object {
        const val NO_ID = 0
    }
}
