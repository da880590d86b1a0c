package fi.zalberen.sokoshotelsmobile.fragment.timeline

/**
 * Abstract with a private constructor, so no instance can exist; only the companion is reachable.
 */
abstract class ReservationTimelineFragmentDirections private constructor() {
    companion object
}
