/*
 * Sealed class with an empty companion object and no subclasses or members.
 */
package fi.zalberen.sokoshotelsmobile.fragment.nationalitySelection

sealed class NationalitySelectionDirections {
	companion object {
	}
}
