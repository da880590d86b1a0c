/*
 * An Android view model that builds the app's repositories around one shared token manager and
 * then gives each one its API from a single client. Kotlin runs property initializers and init
 * blocks in source order. That order lets the reservation repository be configured before
 * reservationManager and stateManager receive it, and lets the APIs be attached only after every
 * repository exists. The controller also stores analytics consent in shared preferences. It
 * mirrors that flag into a live data which, together with the account id, feeds the analytics
 * tracker.
 */
package app.repository

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.E_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.analytics.AnalyticsTracker
import app.callback.ResultCallback
import app.connectivity.DedupLiveData
import app.connectivity.SourceMerger
import app.dispatch.TaggedDispatcher
import app.dispatch2.ConsumerAdapter
import app.dispatch2.RepositoryLambda
import app.forms.MobileKeyRegistration
import app.prefs.PreferenceKeys
import app.reservation.HotelReservationRepository
import app.util.CommonUtils
import fi.zalberen.sokoshotels.information.HotelInformationApi
import fi.zalberen.sokoshotels.interaction.HotelInteractionApi
import fi.zalberen.sokoshotels.interaction.model.V1MainPassenger
import fi.zalberen.sokoshotels.loyalty.LoyaltyApi
import fi.zalberen.sokoshotels.payment.WalletApi
import fi.zalberen.sokoshotels.permission.PermissionApi
import fi.zalberen.sokoshotels.preferences.PreferencesApi
import fi.zalberen.sokoshotelsmobile.model.PaymentManager
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import repository.InteractionRepository
import network.ApiClient
import java.util.Locale

class StateController(application: Application) : AndroidViewModel(application) {

    /**
     * Passed to most of the repositories and to the API client below, so they all work from the
     * same login state.
     */
    val tokenManager: TokenManager = TokenManager()
    
    val locationRepository: HotelInfoRepository = HotelInfoRepository(tokenManager)
    
    /**
     * Created without dependencies. The first init block assigns its token manager, receipt
     * repository, refresh gate and data fields.
     */
    val reservationRepository = HotelReservationRepository(0)

    init {
        reservationRepository.tokenManager = tokenManager

        val receiptRepository = ReceiptAddressRepository(tokenManager)
        reservationRepository.receiptAddressRepository = receiptRepository

        // Any device language other than Finnish falls back to the English code. For example, "sv"
        // yields FacilityType.ENGLISH.code.
        val lang = when (Locale.getDefault().language) {
            "fi" -> FacilityType.FINNISH
            else -> FacilityType.ENGLISH
        }.code
        receiptRepository.language = lang

        val reservationInfosProvider = ReservationInfosCall(receiptRepository)

        val mobileKeyReservations = MobileKeyReservationMerger(reservationRepository)

        // Combines the reservation repository, the reservation-info call and the mobile-key
        // merger. The result is handed to the login-state refresh set up on the next line.
        val infoFlow = RepositoryLambda(reservationRepository, reservationInfosProvider, mobileKeyReservations)

        reservationRepository.loginGatedRefresh = LoginGatedRefresh(tokenManager.loginState, true, infoFlow)

        // Each field gets its own ReservationApiCall variant number and a pair of mappers. The
        // trailing flag is true only for reservations and invoices.
        reservationRepository.reservation = reservationRepository.createField(
            "reservation",
            ReservationApiCall(reservationRepository, 0),
            ResponseMapper.reservationMapper,
            ResponseMapper.inputStringExtractor,
            false
        )
        reservationRepository.reservations = reservationRepository.createField(
            "reservations",
            ReservationApiCall(reservationRepository, 1),
            ResponseMapper.reservationsExtractor,
            ResponseMapper.listIdentity,
            true
        )
        reservationRepository.packages = reservationRepository.createField(
            "packages",
            ReservationApiCall(reservationRepository, 3),
            ResponseMapper.packagesExtractor,
            ResponseMapper.pairIdentity,
            false
        )
        reservationRepository.invoices = reservationRepository.createField(
            "invoices",
            ReservationApiCall(reservationRepository, 2),
            ResponseMapper.invoicesExtractor,
            ResponseMapper.stringIdentity,
            true
        )
    }

    /**
     * Declared after the first init block, so it receives a reservation repository whose fields
     * are already set.
     */
    val reservationManager = ReservationManager(locationRepository, reservationRepository)
    
    val packageManager = LoyaltyRepository(tokenManager, locationRepository)
    
    val accountRepository = PreferencesRepository(tokenManager)
    
    val permissionManager = PermissionRepository(tokenManager)

    /** Holder of the interaction API for the mobile-key device calls. */
    val interactionRepository = InteractionRepository(tokenManager)
    
    val messageManager = E_2()
        .apply {
            e = this@StateController
        }
    
    /**
     * Built from the instances created above, so it shares the same reservation and location
     * repositories with reservationManager.
     */
    val stateManager = PaymentManager(
        reservationManager,
        locationRepository,
        reservationRepository,
        packageManager
    )
    
    /**
     * Its wallet API is set in the next init block, and its login-state callback in the block
     * after that.
     */
    val legalConsentManager = CardListLoader()

    /** One API client, each repository given its API. */
    init {
        val client = ApiClient.create(application, tokenManager)
        locationRepository.infoApi = client.create(HotelInformationApi::class.java)
        val interactionApi = client.create(HotelInteractionApi::class.java)
        // The receipt repository and interactionRepository are given the same interaction API
        // instance.
        reservationRepository.receiptAddressRepository.interactionApi = interactionApi
        interactionRepository.interactionApi = interactionApi
        packageManager.loyaltyApi = client.create(LoyaltyApi::class.java)
        accountRepository.preferencesApi = client.create(PreferencesApi::class.java)
        permissionManager.permissionApi = client.create(PermissionApi::class.java)
        legalConsentManager.walletApi = client.create(WalletApi::class.java)
    }

    init {
        // Registers a login-state callback aimed at legalConsentManager. It runs after that
        // manager's wallet API was set in the previous block.
        TokenManager.createLoginStateUpdate(
            tokenManager,
            ResultCallback(
                legalConsentManager,
                ConsumerAdapter(25, legalConsentManager)
            )
        )
    }
    
    /**
     * Starts with a fresh main passenger and an empty, mutable passenger list.
     */
    val passengerForms: MobileKeyRegistration = MobileKeyRegistration().apply {
        this.mainPassenger = V1MainPassenger()
        this.passengers = ArrayList()
    }
    
    /**
     * Seeded with the stored consent flag at construction. The setters below push later changes
     * into it.
     */
    val analyticsEnabledLiveData = DedupLiveData(
        isAnalyticsEnabled(),
        CommonUtils.isSubclassOf(Boolean::class, Enum::class)
    )

    /**
     * The tracker receives a live data built from the consent flag combined with the account id
     * and mapped through TaggedDispatcher(27).
     */
    val hotelNotifier = AnalyticsTracker(
        application,
        Transformations.map(
            SourceMerger(analyticsEnabledLiveData, tokenManager.accountId) as LiveData<Any?>,
            TaggedDispatcher(27)
        )
    )

    val logTag = "StateController"

    init {
        Log.i("StateController", "INIT")

        // Set in the last init block, after every property above has been initialised.
        tokenManager.tokenUpdater = TokenRefreshFunction(1, this)
    }

    fun isAnalyticsEnabled(): Boolean {
        val context = getApplication<Application>().applicationContext
        // Reads "analyticsEnabled" and defaults to false when the key is absent.
        return CommonUtils.getPreferences(context)?.getBoolean("analyticsEnabled", false)!!
    }

    /**
     * Records that consent was asked, then re-reads the stored enabled flag and pushes it to
     * observers.
     */
    fun markAnalyticsConsentAsked() {
        val context = getApplication<Application>().applicationContext
        CommonUtils.getPreferences(context)?.edit()?.putBoolean("analyticsConsentAsked", true)?.apply()
        analyticsEnabledLiveData.update(isAnalyticsEnabled())
    }

    fun setAnalyticsEnabled(enabled: Boolean) {
        val context = getApplication<Application>().applicationContext
        CommonUtils.getPreferences(context)?.edit()?.putBoolean("analyticsEnabled", enabled)?.apply()
        // Pushes the passed value directly instead of reading it back from preferences.
        analyticsEnabledLiveData.update(enabled)
    }

    /**
     * Stores the signature type under a preference key built from the reservation id.
     */
    fun storeSignatureType(reservationId: String, signatureType: String) {
        CommonUtils.getPreferences(getApplication<Application>().applicationContext)
            ?.edit()
            ?.putString(PreferenceKeys.keyFor("signatureTypeStoreKey", reservationId), signatureType)
            ?.apply()
    }
}
