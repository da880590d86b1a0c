package app.repository

/**
 * One room being edited (RoomConfigurationFragment, RoomConfigurationItemView): adults, children 3-15 and the
 * youngest children's beds, cots and beds next to an adult.
 */
data class RoomConfiguration(
    var adults: Int = 0,
    var children: Int = 0,
    var cot: Int = 0,
    var nextToAdult: Int = 0,
)
