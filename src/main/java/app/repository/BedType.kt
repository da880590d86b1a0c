package app.repository

/** The bed of a child under 3 (RoomBedTypeView): a cot, or next to an adult. */
enum class BedType { COT, NEXT2ADULT }
