package fi.zalberen.sokoshotelsmobile.fragment.mobilekey

/**
 * Declares no members, so implementers need not provide any methods.
 */
interface MobileKeysApiFactory
