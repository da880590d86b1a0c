/*
 * Declares four flow constants, with no fields or behaviour of their own.
 */
package fi.zalberen.sokoshotels.loyalty.auth;

public enum OAuthFlow {

  accessCode,
  implicit,
  password,
  application
}
