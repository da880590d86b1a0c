package app.repository

/**
 * The pages the SSO relay opens on the customer service site; the constant's name is sent as the
 * relay target (E_2.q).
 */
enum class CustomerServiceMessageType {
    CustomerRegister,
    EditLoginCredentials,
    JoinSCardLoggedInSohvi,
    MessageCustomerService,
    MobileKeyInformation,
    NewReservation,
    ReadMoreAboutSCardBenefitsSohvi,
    RenewSCardMembershipSohvi,
    ReservationSearchSohvi,
    ReservationTermsSohvi,
    TermsOfUse
}
