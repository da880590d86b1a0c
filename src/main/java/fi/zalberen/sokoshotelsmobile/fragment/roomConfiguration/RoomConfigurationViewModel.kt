/*
 * Keeps the edited room configurations across configuration changes while the fragment rebuilds
 * its views.
 */
package fi.zalberen.sokoshotelsmobile.fragment.roomConfiguration

import androidx.lifecycle.ViewModel
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration

class RoomConfigurationViewModel : ViewModel() {
	var configurations: MutableList<V1RoomConfiguration> = mutableListOf()
}
