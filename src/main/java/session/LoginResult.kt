package session

/** What a token response of the sign-in service means for the Login screen (LoginTokenCallback). */
enum class LoginResult {
    /** Tokens received and stored: the home page starts. */
    OK,
    /** No usable tokens: the user is logged out, or an error alert offers a retry. */
    ERROR,
    /** Signed in, but the user has no S-Card (hali == false): the card scan scene is shown. */
    NO_SCARD
}
