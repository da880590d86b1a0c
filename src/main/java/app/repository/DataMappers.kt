/*
 * Five fixed two-argument mappers, chosen by a private id, each turn a raw server result (first)
 * into a value for the app. Second is only type-checked, except in the minibar branch, which reads
 * it as the hotel id. A null second, or one of the wrong type, throws. The constructor is private,
 * so only the companion instances exist.
 */
package app.repository

import fi.zalberen.sokoshotels.information.model.V1Currency
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.information.model.V1MinibarItem

class DataMappers private constructor(private val id: Int): (Any?, Any?) -> Any? {
    companion object {
        val identityList : DataMappers = DataMappers(0)
        val hotelAddress : DataMappers = DataMappers(1)
        val facilityGroups : DataMappers = DataMappers(2)
        val hotelShortName : DataMappers = DataMappers(3)
        val minibarItems : DataMappers = DataMappers(4)
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        // Branch 2 keeps only facilities whose type equals one of the listed group keys, and a
        // null type is compared as an empty string, so unlisted types are dropped. Output follows
        // group order, then input order, with null names and summaries turned into empty strings.
        return when(id){
            // Passes the list through unchanged, and null stays null.
            0 -> (first as List<*>?).also { second as Pair<*, *> }
            1 -> (first as V1HotelDetails?)?.hotel?.address.also { second as String }
            // Facilities grouped in the fixed display order of the facility types
            2 -> (first as List<V1Facility>?).also { second as String }?.let { list -> arrayListOf<HotelInfoItem>().also { result -> listOf(
                FacilityTypes.AAMIAINEN, FacilityTypes.ASIAKASSAUNA, FacilityTypes.KUNTOSALI,
                FacilityTypes.RAVINTOLAT, FacilityTypes.INTERNETYHTEYDET, FacilityTypes.ILMASTOINTI, FacilityTypes.LEMMIKIT,
                FacilityTypes.KYLPYLÄ_UIMAALLAS, FacilityTypes.HOIDOT_JA_HYVINVOINTI, FacilityTypes.PALVELUT_LAPSIPERHEILLE,
                FacilityTypes.KOKOUS_JA_JUHLAPALVELUT, FacilityTypes.JOUTSENMERKKI, FacilityTypes.ALLERGIATUNNUS, FacilityTypes.ESTEETTÖMYYS,
                FacilityTypes.TILAUSSAUNA, FacilityTypes.HARRASTEET, FacilityTypes.HENKILOKUNTA_SUOSITTELEE, FacilityTypes.MUUT_PALVELUT,
                FacilityTypes.HISTORIA, FacilityTypes.EXTRA_PALVELU, FacilityTypes.KULKUYHTEYDET_LENTOKENTTÄ,
                FacilityTypes.KULKUYHTEYDET_LINJA_AUTOASEMA, FacilityTypes.KULKUYHTEYDET_RAUTATIEASEMA,
                FacilityTypes.KULKUYHTEYDET_SATAMA, FacilityTypes.AJOOHJE, FacilityTypes.PYSAKOINTI
            ).forEach { group -> list.filter { (it.type ?: "") == group.key }.forEach { item -> result.add(HotelInfoItem("", "", null).apply { title = item.name ?: ""; description = item.summary ?: ""; facilityInfo = item }) } } } }
            // Strips a fixed prefix, drops everything up to and including the first comma, then
            // removes any remaining commas. A null name gives an empty string. For example,
            // Central, Helsinki becomes " Helsinki" with its leading space kept; with no comma the
            // whole string stays.
            3 -> ((first as V1HotelDetails?)?.hotel?.name ?: "").let { str -> second as String; str.removePrefix("Example Lodge ").let { list -> list.subSequence(list.indexOf(',').let { if (it != -1) it + 1 else 0 }, list.length).toString().replace(",", "") } }
            else -> (first as List<V1MinibarItem>?).let { list ->
                val hotelId = second as String
                // A null list yields an empty result.
                arrayListOf<MinibarItem>().also { result ->
                    list?.forEach { item ->
                        val type = item.articleCode
                        val title = item.description
                        val price = item.price
                        // Each source currency maps to the interaction currency of the same name,
                        // and a missing currency counts as EUR.
                        val currency = when (item.currency ?: V1Currency.EUR) {
                            V1Currency.EUR -> fi.zalberen.sokoshotels.interaction.model.V1Currency.EUR
                            V1Currency.RUB -> fi.zalberen.sokoshotels.interaction.model.V1Currency.RUB
                        }
                        // Items without a price, or with a null or blank code or description, are
                        // skipped.
                        if (price == null || type == null || type.isBlank() || title == null || title.isBlank()) return@forEach
                        result.add(MinibarItem().apply { this.hotelId = hotelId; itemType = type; this.title = title; this.price = price; this.currency = currency; amount = 0; maxAmount = 4 })
                    }
                }
            }
        }
    }
}
