/*
 * Shows the user's saved payment cards. onCreateView inflates the layout, checks that each
 * required child view exists and builds PaymentCardsBinding by hand; onViewCreated wires cancel,
 * back and add-card taps and copies container views into the lateinit fields; onResume locks the
 * window, hides the bottom navigation and calls defineData, which loads the cards and switches
 * among a loader, an empty state and a list of CreditCardView rows. onPause unlocks the window
 * again. Cancel and back both reset the activity-scoped add-card result to UNKNOWN before
 * navigating up.
 */
package fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting

import app.observers.ResultObserver
import listeners.ViewClickListener
import app.hotel.listeners.DispatchClickListener
import navigation.NavigationHelper
import app.connectivity.BaseAnimationFragment
import androidx.viewbinding.ViewBindings as ViewFinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView

import app.hotel.ui2.CreditCardView
import databinding.PaymentCardsBinding

import fi.zalberen.sokoshotels.payment.model.V1CardInfo

import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/**
 * viewName and the lifecycle overrides below come from BaseAnimationFragment; stateController,
 * read in defineData, is not declared in this class.
 */
class PaymentCardsNoCards : BaseAnimationFragment() {

    /**
     * All lateinit view fields are assigned from binding in onViewCreated; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var cardsLoaderAnimation: ConstraintLayout
    lateinit var noCardsContainer: ConstraintLayout
    lateinit var cardListContainer: ConstraintLayout
    lateinit var infoView: ConstraintLayout
    lateinit var infoViewLink: ConstraintLayout
    lateinit var infoViewText: TextView
    lateinit var infoViewHeader: TextView

    lateinit var genericInfoView: ConstraintLayout
    lateinit var genericInfoText: TextView

    companion object {
        const val defaultValue = 0
    }

    private val screenName = "PaymentCardsNoCardsAdded"
    /**
     * Returned as viewName by the getter below.
     */
    private val title = "Settings - MAKSUKORTIT"

    override val viewName: String
        get() = title

    /**
     * Assigned in onCreateView; onViewCreated and defineData read its views, so neither may run
     * before onCreateView.
     */
    lateinit var binding : PaymentCardsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the returned root is attached to container by the fragment
        // manager rather than here.
        val view = inflater.inflate(2131558600, container, false)

        // Each lookup below fails fast: a missing view throws NullPointerException carrying the
        // resource name from getResourceName, so a layout that lacks an id breaks at inflation
        // instead of at first use.
        val backButton = ViewFinder.findChildViewById(view, 2131362013) as Button?
        if (backButton == null) {
            val missingId: String = view.resources.getResourceName(2131362013)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // Some views, like this one, are only checked for presence and are not passed to the
        // binding.
        if ((ViewFinder.findChildViewById(view, 2131362015) as TextView?) == null) {
            val missingId: String = view.resources.getResourceName(2131362015)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val cardListContainerView = ViewFinder.findChildViewById(view, 2131362131) as ConstraintLayout?
        if (cardListContainerView == null) {
            val missingId: String = view.resources.getResourceName(2131362131)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val cardListLoadingView = ViewFinder.findChildViewById(view, 2131362132) as ConstraintLayout?
        if (cardListLoadingView == null) {
            val missingId: String = view.resources.getResourceName(2131362132)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val cardsListView = ViewFinder.findChildViewById(view, 2131362258) as LinearLayout?
        if (cardsListView == null) {
            val missingId: String = view.resources.getResourceName(2131362258)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        if ((ViewFinder.findChildViewById(view, 2131362259) as ScrollView?) == null) {
            val missingId: String = view.resources.getResourceName(2131362259)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val genericInfoTextView = ViewFinder.findChildViewById(view, 2131362415) as TextView?
        if (genericInfoTextView == null) {
            val missingId: String = view.resources.getResourceName(2131362415)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        if ((ViewFinder.findChildViewById(view, 2131362620) as ImageView?) == null) {
            val missingId: String = view.resources.getResourceName(2131362620)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val infoViewHeaderView = ViewFinder.findChildViewById(view, 2131362626) as TextView?
        if (infoViewHeaderView == null) {
            val missingId: String = view.resources.getResourceName(2131362626)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        if ((ViewFinder.findChildViewById(view, 2131362627) as ImageView?) == null) {
            val missingId: String = view.resources.getResourceName(2131362627)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val infoViewLinkView = ViewFinder.findChildViewById(view, 2131362628) as ConstraintLayout?
        if (infoViewLinkView == null) {
            val missingId: String = view.resources.getResourceName(2131362628)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        if ((ViewFinder.findChildViewById(view, 2131362629) as ImageView?) == null) {
            val missingId: String = view.resources.getResourceName(2131362629)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val infoViewTextView = ViewFinder.findChildViewById(view, 2131362630) as TextView?
        if (infoViewTextView == null) {
            val missingId: String = view.resources.getResourceName(2131362630)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val navigationBar = ViewFinder.findChildViewById(view, 2131362855) as NavigationBarView?
        if (navigationBar == null) {
            val missingId: String = view.resources.getResourceName(2131362855)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val cardAddedInfoView = ViewFinder.findChildViewById(view, 2131363031) as ConstraintLayout?
        if (cardAddedInfoView == null) {
            val missingId: String = view.resources.getResourceName(2131363031)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val addCardButton = ViewFinder.findChildViewById(view, 2131363032) as Button?
        if (addCardButton == null) {
            val missingId: String = view.resources.getResourceName(2131363032)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val genericInfoViewLayout = ViewFinder.findChildViewById(view, 2131363034) as ConstraintLayout?
        if (genericInfoViewLayout == null) {
            val missingId: String = view.resources.getResourceName(2131363034)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        if ((ViewFinder.findChildViewById(view, 2131363035) as TextView?) == null) {
            val missingId: String = view.resources.getResourceName(2131363035)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val noCardsContainerView = ViewFinder.findChildViewById(view, 2131363037) as ConstraintLayout?
        if (noCardsContainerView == null) {
            val missingId: String = view.resources.getResourceName(2131363037)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The cast requires the inflated root itself to be a ConstraintLayout, or it throws
        // ClassCastException.
        val rootView = view as ConstraintLayout
        if ((ViewFinder.findChildViewById(view, 2131363039) as TextView?) == null) {
            val missingId: String = view.resources.getResourceName(2131363039)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        if ((ViewFinder.findChildViewById(view, 2131363040) as ImageView?) == null) {
            val missingId: String = view.resources.getResourceName(2131363040)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        if ((ViewFinder.findChildViewById(view, 2131363052) as ConstraintLayout?) == null) {
            val missingId: String = view.resources.getResourceName(2131363052)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        if ((ViewFinder.findChildViewById(view, 2131363661) as LottieAnimationView?) == null) {
            val missingId: String = view.resources.getResourceName(2131363661)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        // Arguments are positional and several share a type, so swapping two ConstraintLayout or
        // TextView arguments would still compile but bind the wrong views.
        binding =
            PaymentCardsBinding(
                rootView,
                backButton,
                cardListContainerView,
                cardListLoadingView,
                cardsListView,
                genericInfoTextView,
                infoViewHeaderView,
                infoViewLinkView,
                infoViewTextView,
                navigationBar,
                cardAddedInfoView,
                addCardButton,
                genericInfoViewLayout,
                noCardsContainerView
            )

        // The cast throws if the fragment is detached or its host is not an AppCompatActivity; a
        // host with no action bar is left alone.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) actionBar.hide()

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Clearing here pairs with setFlags in onResume, so the window is locked only while this
        // screen is resumed.
        removeLock()
    }

    private fun removeLock() {
        // 8192 = FLAG_SECURE
        activity?.window?.clearFlags(8192)
    }

    override fun onResume() {
        super.onResume()
        // 8192 = FLAG_SECURE, keeps card data out of screenshots
        activity?.window?.setFlags(8192, 8192)
        // Runs on every resume, so coming back from another screen reloads the card list through
        // loadCards.
        defineData()
        val currentHost = activity
        // Only a MainActivity host has its bottom navigation hidden.
        if (currentHost is MainActivity) {
            currentHost.setBottomNavVisible(false)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancel and back do the same: reset addCardResult to UNKNOWN, then navigate up, so no
        // earlier add-card result stays in the view model after leaving.
        binding.navigationBar.setCancel {
            // Scoped to requireActivity, so the same instance is shared with other fragments of
            // the host and outlives this fragment.
            val addCardWebviewViewModel = ViewModelProvider(requireActivity()).get(
                PaymentCardsAddCardWebviewViewModel::class.java
            )

            addCardWebviewViewModel.addCardResult.setValue(PaymentCardsAddCardWebviewViewModel.AddCardResult.UNKNOWN)

            NavigationHelper.findNavController(this).navigateUp()

        }

        binding.addCardButton.setOnClickListener(ViewClickListener(this, 0))
        binding.backButton.setOnClickListener {
            ViewModelProvider(requireActivity()).get(
                PaymentCardsAddCardWebviewViewModel::class.java
            ).addCardResult.setValue(PaymentCardsAddCardWebviewViewModel.AddCardResult.UNKNOWN)
            NavigationHelper.findNavController(this).navigateUp()
        }


        // These fields are set here, after onCreateView built the binding; onResume runs after
        // onViewCreated, so defineData called from onResume finds them assigned.
        cardsLoaderAnimation= binding.cardListLoading
        noCardsContainer= binding.paymentCardAdditionNoCardsContainer
        cardListContainer= binding.cardListContainer
        infoView= binding.paymentCardAdditionCardAddedInfoView
        infoViewLink= binding.infoViewLink
        infoViewHeader= binding.infoViewHeader
        infoViewText= binding.infoViewText
        genericInfoView= binding.paymentCardAdditionGenericInfoView
        genericInfoText= binding.genericInfoText

        // Until defineData's observer emits, only the loader is visible.
        cardsLoaderAnimation.visibility = View.VISIBLE
        noCardsContainer.visibility = View.GONE
        cardListContainer.visibility = View.GONE

        infoView.visibility = View.GONE

        val addCardWebviewViewModel = ViewModelProvider(requireActivity()).get(
            PaymentCardsAddCardWebviewViewModel::class.java
        )


        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed;
        // LiveData hands the latest value to a newly active observer, so a result set while away
        // is delivered on return.
        addCardWebviewViewModel.addCardResult.observe(
            viewLifecycleOwner,
            ResultObserver(this, 4)
        )

    }

    /**
     * Each call builds a new MediatorLiveData that maps the loadCards result to its card list and
     * redraws the card area on each emission, within the view lifecycle.
     */
    fun defineData(){

        val user = MediatorLiveData<List<V1CardInfo>?>()

        // loadCards is called anew on each defineData call, returning the LiveData that feeds the
        // mediator.
        val cards = stateController.legalConsentManager.loadCards()

        // A null result, data or cards list yields null, which the observer below shows as the
        // loader.
        user.addSource(cards) { getTokensResult -> user.setValue(getTokensResult?.data?.cards) }

        user.observe(viewLifecycleOwner) {
            userData -> run {


                // Each emission first removes all rows and hides the three containers, so rows
                // never pile up across emissions and exactly one container ends up visible.
                binding.cardsList.removeAllViews()

                cardsLoaderAnimation.visibility = View.GONE
                noCardsContainer.visibility = View.GONE
                cardListContainer.visibility = View.GONE


                // -1 means the card list has not been loaded yet
                when (val size =  userData?.size ?: -1) {

                    // Example: an empty list gives size 0 and shows the no-cards container; a null
                    // list gives -1 and shows the loader; a list of two cards shows the list
                    // container with two rows.
                    0 -> { noCardsContainer.visibility = View.VISIBLE }
                    -1 -> { cardsLoaderAnimation.visibility = View.VISIBLE }

                    else -> {
                        cardListContainer.visibility = View.VISIBLE
                        userData?.forEach {
                            // One row per card; setPadding takes pixels, so 16 here is 16 px on
                            // left, right and bottom, whatever the screen density.
                            val credCard = CreditCardView(requireContext())
                            credCard.cardInfo = it
                            credCard.setPadding(16,0,16,16)
                            // The listener is bound to this row's card, so the edit tap carries
                            // that card rather than any shared selection.
                            credCard.editCreditCard.setOnClickListener(DispatchClickListener(8, this, it))
                            binding.cardsList.addView(credCard)
                        }

                        genericInfoView.visibility = View.VISIBLE

                        // getString resolves the resource for the current configuration, so the
                        // text follows the device locale.
                        genericInfoText.text = getString(2132017675)
                    }

                }
            }
        }
    }
}
