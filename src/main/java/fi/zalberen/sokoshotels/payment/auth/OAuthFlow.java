/*
 * Names four OAuth flow kinds as plain constants without behavior.
 */
package fi.zalberen.sokoshotels.payment.auth;

public enum OAuthFlow {
    accessCode,
    implicit,
    password,
    application
}
