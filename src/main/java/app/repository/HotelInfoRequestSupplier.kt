/*
 * Builds and sends one of four hotel-information requests that need no caller input, picked by the
 * case index fixed at construction, and returns the infoApi call's result untyped. Index 0
 * requests application images, 1 requests hotels with an empty cities list, and 2 requests general
 * and Android messages. Messages and search categories use the repository's language as read at
 * call time.
 */
package app.repository

import fi.zalberen.sokoshotels.information.model.V1ListApplicationImagesReq
import fi.zalberen.sokoshotels.information.model.V1ListHotelsReq
import fi.zalberen.sokoshotels.information.model.V1ListMessagesReq
import fi.zalberen.sokoshotels.information.model.V1ListSearchCategoriesReq
import fi.zalberen.sokoshotels.information.model.V1MessageCategory

class HotelInfoRequestSupplier(
    val repository: HotelInfoRepository,
    val caseIndex: Int
) : () -> Any? {

    // The case index selects which parameterless request is built.
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return repository.infoApi.listApplicationImages(
                V1ListApplicationImagesReq()
            )
            1 -> return repository.infoApi.listHotels(
                V1ListHotelsReq().apply {
                    this.setCities(emptyList())
                }
            )
            2 -> return repository.infoApi.listMessages(
                V1ListMessagesReq().apply {
                    this.language(repository.language)
                    this.categories(listOf(V1MessageCategory.GENERAL, V1MessageCategory.ANDROID))
                }
            )
        }
        // Reached by every index other than 0, 1 and 2, since those cases return early.
        return repository.infoApi.listSearchCategories(
            V1ListSearchCategoriesReq().apply {
                this.language(repository.language)
            }
        )
    }
}
