package repository

import fi.zalberen.sokoshotels.interaction.HotelInteractionApi
import fi.zalberen.sokoshotelsmobile.model.TokenManager

/**
 * Holder of the interaction API for the mobile-key device calls; the API client is assigned
 * when it is built.
 */
class InteractionRepository(val tokenManager: TokenManager) {
    lateinit var interactionApi: HotelInteractionApi

    val ready: Boolean
        get() = ::interactionApi.isInitialized
}
