/*
 * Lets the user set adults, children, cots and next-to-adult beds for up to five rooms. On view
 * creation it copies the reservation manager's packagesSource list into the view model, binds room
 * one to the fixed firstItem view and adds an item view per further room. Each item view reports
 * edits through configurationUpdated, which rebuilds that room's V1RoomConfiguration and
 * re-evaluates the OK button. OK writes the view-model list back to packagesSource and navigates
 * up, while abort navigates up without writing. The view-model list positions and the container
 * child positions are expected to stay aligned.
 */
package fi.zalberen.sokoshotelsmobile.fragment.roomConfiguration

import androidx.lifecycle.ViewModelProvider
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.connectivity.BaseAnimationFragment
import androidx.core.content.ContextCompat
import databinding.RoomConfigurationBinding
import fi.zalberen.sokoshotels.interaction.model.V1BabyBed
import fi.zalberen.sokoshotels.interaction.model.V1BabyBedType
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.RoomConfigurationItemView
import app.repository.RoomConfiguration
import navigation.NavigationHelper

class RoomConfigurationFragment : BaseAnimationFragment() {

	private lateinit var viewModel: RoomConfigurationViewModel

	override val viewName = "Residents"

	companion object {
		/**
		 * Position of the first room, bound to firstItem; the remove handler never drops this
		 * position from the view-model list.
		 */
		const val DEFAULT_INDEX = 0
	}

	/**
	 * Replaces the entry at index with a fresh object, so index must already exist in
	 * configurations; the add handler appends a placeholder before calling this.
	 */
	private fun configurationUpdated(index: Int, roomConfiguration: RoomConfiguration) {
		val v1RoomConfiguration = V1RoomConfiguration()
		v1RoomConfiguration.setAdults(roomConfiguration.adults.toLong())
		v1RoomConfiguration.setChildren(roomConfiguration.children.toLong())
		v1RoomConfiguration.babies = mutableMapOf()

		// A bed entry is stored for both bed types, also with zero quantity
		val v1BabyBed = V1BabyBed()
		v1BabyBed.quantity = roomConfiguration.cot.toLong()
		v1BabyBed.type = V1BabyBedType.COT
		// Baby beds are keyed by the bed type's value string, the same key the lookups in
		// onViewCreated use.
		v1RoomConfiguration.babies?.put(V1BabyBedType.COT.value, v1BabyBed)
		val v1BabyBed2 = V1BabyBed()
		v1BabyBed2.quantity = roomConfiguration.nextToAdult.toLong()
		v1BabyBed2.type = V1BabyBedType.NEXT2ADULT
		v1RoomConfiguration.babies?.put(V1BabyBedType.NEXT2ADULT.value, v1BabyBed2)

		viewModel.configurations[index] = v1RoomConfiguration

		// OK button stays active only while every room has at least one adult
		binding.okButton.active = true

		// For example adults of 2 and 0 across two rooms leave OK inactive until the second room
		// gets an adult.
		for (roomConfig in viewModel.configurations) {
			if (roomConfig.adults == 0L) {
				binding.okButton.active = false
			}
		}
	}

	private lateinit var binding: RoomConfigurationBinding

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.room_configuration, container, false)
		binding = RoomConfigurationBinding.bind(view)
		val appCompatActivity = activity as AppCompatActivity
		appCompatActivity.supportActionBar?.hide()
		if (requireActivity() is MainActivity) {
			val mainActivity = requireActivity() as MainActivity
			mainActivity.setBottomNavVisible(true)
		}
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel = ViewModelProvider(this).get(RoomConfigurationViewModel::class.java)
		// The list is reset on every view creation so it always starts from the current
		// packagesSource, not from earlier unsaved edits.
		viewModel.configurations = mutableListOf()
		val configurations = stateController.reservationManager.packagesSource.value
		// Entries are copied into new objects with their own babies map, so edits stay local until
		// OK publishes them.
		configurations?.forEach {
			val config = V1RoomConfiguration()
			config.adults = it.adults
			config.children = it.children

			config.babies = it.babies?.let {
				val babies = mutableMapOf<String, V1BabyBed>()
				babies.putAll(it)
				babies
			}

			viewModel.configurations.add(config)
		}

		binding.navigationBar.abortButton.visibility = View.VISIBLE
		binding.navigationBar.cancelButton.visibility = View.INVISIBLE

		binding.navigationBar.setAbort {
			NavigationHelper.findNavController(this).navigateUp()
		}

		val title = getString(R.string.rooms) + " ${DEFAULT_INDEX + 1}"
		binding.firstItem.title = title
		binding.firstItem.onConfigurationChanged = ::configurationUpdated

		//In the beginning we bind the first room configuration item view
		val roomConfig = RoomConfiguration(
				adults = viewModel.configurations.first().adults?.toInt() ?: 0,
				children = viewModel.configurations.first().children?.toInt() ?: 0,
				cot = viewModel.configurations.first()?.babies?.get(V1BabyBedType.COT.value)?.quantity?.toInt() ?: 0,
				nextToAdult = viewModel.configurations.first()?.babies?.get(V1BabyBedType.NEXT2ADULT.value)?.quantity?.toInt() ?: 0,
		)
		// Counts missing from the source default to 0; first() requires packagesSource to hold at
		// least one configuration.
		binding.firstItem.bindConfiguration(DEFAULT_INDEX, roomConfig)
		binding.firstItem.setFirst(true)

		binding.addButton.setOnClickListener {
			val count = viewModel.configurations.count()
			// Same five-room cap that updateAddButtonState uses.
			if (count < 5) {
				val config = RoomConfiguration()
				// count is the new room's position, e.g. with two rooms the new one is at 2 and
				// titled with the rooms string plus " 3".
				viewModel.configurations.add(V1RoomConfiguration())
				addConfigurationItem(count, config)
				configurationUpdated(count, config)
				//reconfigure room configurations in viewModel accordingly
				val viewModelConfig = viewModel.configurations[count]
				// Zeroes the entry again after configurationUpdated has stored it, refreshing its
				// babies map with zero-quantity beds.
				viewModelConfig.adults = 0L
				viewModelConfig.children = 0L
				viewModelConfig.babies?.set(V1BabyBedType.COT.value, V1BabyBed().also { it.quantity = 0 })
				viewModelConfig.babies?.set(V1BabyBedType.NEXT2ADULT.value, V1BabyBed().also { it.quantity = 0 })

			}
			updateAddButtonState()
		}

		//we have to loop over room configurations received from viewModel and create
		//room configuration views accordingly.
		for (index in 1 until viewModel.configurations.size) {
			// Position 0 is firstItem, so only later rooms get item views, inserted at the same
			// position they hold in the list.
			val viewModelConfiguration = viewModel.configurations[index]
			addConfigurationItem(index, RoomConfiguration(
					adults = viewModelConfiguration.adults?.toInt() ?: 0,
					children = viewModelConfiguration.children?.toInt() ?: 0,
					cot = viewModelConfiguration.babies?.get(V1BabyBedType.COT.value)?.quantity?.toInt() ?: 0,
					nextToAdult = viewModelConfiguration.babies?.get(V1BabyBedType.NEXT2ADULT.value)?.quantity?.toInt() ?: 0,
			))
		}

		updateAddButtonState()

		//OK button is active at start
		binding.okButton.active = true

		binding.okButton.onButtonClicked = {
			stateController.reservationManager.packagesSource.let {
				// Publishes the view-model list itself, not a copy.
				it.value = viewModel.configurations
			}
			NavigationHelper.findNavController(this).navigateUp()
		}
	}

	/**
	 * Creates and inserts an item view at index and wires its edit and remove callbacks back into
	 * this fragment.
	 */
	private fun addConfigurationItem(index: Int, configuration: RoomConfiguration) {
		val itemView = RoomConfigurationItemView(requireContext())
		itemView.bindConfiguration(index, configuration)
		val title = getString(R.string.rooms) + " ${index + 1}"
		itemView.title = title

		val subtitle = getString(R.string.add_another_room)
		itemView.subtitle = subtitle
		itemView.onConfigurationChanged = ::configurationUpdated
		binding.itemsContainer.addView(itemView, index)
		// The callback receives the item's current position, which the loop below keeps in step
		// after each removal.
		itemView.onRemoveClicked = {
			if (it != DEFAULT_INDEX) {
				//in case we clicked on room configuration which is not default one, remove room configuration from viewModel list
				if (viewModel.configurations.size > it) {
					viewModel.configurations.removeAt(it)
				}
			}
			updateAddButtonState()
			//remove the view from rooms container
			binding.itemsContainer.removeViewAt(it)
			//update indexes of room configurations
			for (i in 1 until viewModel.configurations.size) {
				// Rebinds rooms from position 1 onward so later rooms shift down; removing the
				// third of four rooms makes the old fourth one position 2, titled with " 3".
				val view = binding.itemsContainer.getChildAt(i)
				if (view is RoomConfigurationItemView) {
					val title = getString(R.string.rooms) + " ${i + 1}"
					view.title = title
					view.bindConfiguration(i, view.getConfiguration().second)
				}
			}
		}
	}

	/**
	 * Enables the add controls only below five rooms, tinting the icon grey when enabled and dark
	 * grey otherwise; the icon resource is set only in the enabled case.
	 */
	private fun updateAddButtonState() {
		val active = viewModel.configurations.size < 5
		binding.addButton.isEnabled = active
		binding.addLabel.isEnabled = active
		if (active) {
			val bordersColor = ContextCompat.getColor(requireContext(), R.color.grayColor)
			binding.addIcon.imageTintList = ColorStateList.valueOf(bordersColor)
			binding.addIcon.setImageResource(R.drawable.ic_add_times)
		} else {
			val bordersColor = ContextCompat.getColor(requireContext(), R.color.darkGrayColor)
			binding.addIcon.imageTintList = ColorStateList.valueOf(bordersColor)
		}
	}
}
