/*
 * Describes a token response as an immutable data class nested in a singleton object, referred to
 * as TokenResponseModel.TokenResponse.
 */
package fi.zalberen.sokoshotelsmobile.model

object TokenResponseModel {

    /**
     * Only the nullable properties may be missing; every other property must be supplied at
     * construction.
     */
    data class TokenResponse(
            val id_token: String,
            val user_id: String?,
            val log_id: String,
            val access_token: String?,
            val refresh_token: String?,
            val scard_clientship_expired_months: Int?,
            val scard_clientship_expired: Boolean?,
            val my_account_type: String,
            val my_account_customer_id: String,
            val hali_just_completed: Boolean?,
            val hali: Boolean?,
            val my_account_encoded_customer_id: String,
            val salattu_boa_id: String
    )
}
