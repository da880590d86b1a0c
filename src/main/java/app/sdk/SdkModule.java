/*
 * Three enum constants; their ordinals follow declaration order, 0 to 2.
 */
package app.sdk;

public enum SdkModule {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
}
