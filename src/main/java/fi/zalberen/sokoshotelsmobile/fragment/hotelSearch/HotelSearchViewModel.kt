/*
 * Keeps the hotel search data and filters it against the search text. Callers set categories and
 * hotels, and then call rebuildData. rebuildData turns them into allItems, adds a category for
 * each city that has more than one hotel, and finishes by refiltering. updateFilteredList refills
 * filteredItems from allItems and searchText. It first tries a case-insensitive substring match,
 * and only when nothing matches does it fall back to the nearest edit distance on single words.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelSearch

import android.util.Log
import androidx.lifecycle.ViewModel
import fi.zalberen.sokoshotels.information.model.V1Hotel
import fi.zalberen.sokoshotels.information.model.V1SearchCategory
import java.util.Locale
import kotlin.math.min

class HotelSearchViewModel : ViewModel() {

    /**
     * Holds categories first, then hotels; only rebuildData fills it.
     */
    val allItems = arrayListOf<HotelSearchListData>()
    /**
     * The same list instance is cleared and refilled on every filter run, so anyone holding it
     * sees the new content.
     */
    val filteredItems = arrayListOf<HotelSearchListData>()
    var categories = ArrayList<V1SearchCategory>()
    var hotels = ArrayList<V1Hotel>()

    var searchText: String = ""

    fun updateFilteredList() {
        filteredItems.clear()

        // An empty query shows everything; the substring pass below uses the untrimmed text, so
        // surrounding spaces must match too.
        if (searchText.isEmpty()) {
            filteredItems.addAll(allItems)
        } else {
            for (data in allItems) {
                val name = data.category?.name
                val hotelName = data.hotel?.name
                val city = data.hotel?.address?.city
                if (name?.contains(searchText, true) == true || hotelName?.contains(searchText, true) == true || city?.contains(searchText, true) == true) {
                    filteredItems.add(data)
                }
            }

            // The fuzzy fallback runs only when no substring matched, and works on the trimmed
            // lowercase query; a query shorter than 3 characters leaves the list empty.
            if (filteredItems.count() == 0) {
                val compare = searchText.trim().lowercase(Locale.getDefault())
                if (compare.count() < 3) return

                /// Calculate Levenshtein Distance between search text and hotel and category names (split to words)
                /// Return up to 10 best matches
                val fuzzyResults = arrayListOf<FuzzyResult>()

                // Ignore common words
                val ignoreKeywords = arrayOf("solo", "sokos", "hotel", "original", "break")
                // Each entry is scored by its closest word: category name words, or hotel name and
                // city words.
                for (data in allItems) {
                    val words = arrayListOf<String>()

                    data.category?.also {
                        val split = (it.name ?: "").lowercase(Locale.getDefault()).split(" ")
                        words.addAll(split)
                    }

                    data.hotel?.also {
                        val source = "${it.name ?: ""} ${it.address?.city ?: ""}".lowercase(Locale.getDefault())
                        val wordSources = source.split(" ")
                        words.addAll(wordSources)
                    }

                    var lowestDistance: Double = Double.MAX_VALUE
                    for (word in words) {
                        if (ignoreKeywords.contains(word)) continue

                        val distance: Double = when {
                            compare == word -> 0.0
                            compare.count() == 0 -> word.count().toDouble()
                            word.count() == 0 -> compare.count().toDouble()
                            else -> {
                                // Two-row Levenshtein: v0 starts as the distances from an empty
                                // query prefix, 0 up to the word length. Each outer pass fills v1
                                // and then swaps, so v0 holds the last finished row and its end
                                // cell is the distance. For example, "oulo" against "oulu" differs
                                // only in the last letter and scores 1.
                                var v0 = IntArray(word.count() + 1) { it }
                                var v1 = IntArray(word.count() + 1)

                                var i = 1
                                while(i <= compare.count()) {
                                    v1[0] = i
                                    var j = 1

                                    while(j <= word.count()) {
                                        val cost: Int = if (compare[i - 1] == word[j - 1]) {
                                            0
                                        } else {
                                            1
                                        }
                                        v1[j] = min(v1[j - 1] + 1, min(v0[j] + 1, v0[j - 1] + cost))
                                        ++j
                                    }

                                    val tmp = v0
                                    v0 = v1
                                    v1 = tmp

                                    ++i
                                }
                                v0[word.count()].toDouble()
                            }
                        }
                        if (lowestDistance > distance) lowestDistance = distance
                    }

                    // The threshold is half the query length, rounded down. A 7-letter query such
                    // as "helsnki" keeps entries within 3 edits, so "helsinki" at distance 1
                    // stays. Empty words left by split score the full query length and never pass.
                    if (lowestDistance <= compare.count() / 2) fuzzyResults.add(FuzzyResult(data, lowestDistance))
                }

                // Lowest distance comes first and at most 10 entries are kept; sortedBy is stable,
                // so ties keep allItems order.
                fuzzyResults.sortedBy { it.score }.take(10).forEach {
                    filteredItems.add(it.data)
                }
            }
        }
    }

    fun rebuildData() {
        allItems.clear()

        Log.i("HotelSearchViewModel","Parsing hotel cities for search categories")

        // Collect hotel ids based on their cities
        val cityHotelMapIn = mutableMapOf<String, MutableList<String>>()
        // Groups hotel ids by exact city string, so spellings that differ only in case form
        // separate groups. Hotels lacking a city or id are left out of grouping but are still
        // listed as hotels below.
        for (hotel in hotels) {
            val search = hotel.address?.city
            val id = hotel.id
            if (search != null && id != null) {
                val map = cityHotelMapIn[search] ?: arrayListOf()
                map.add(id)
                cityHotelMapIn[search] = map
            }
        }

        // Create map of city -> hotel.id that contain multiple hotels
        val cityHotelMap = mutableMapOf<String, MutableList<String>>()
        for (keyval in cityHotelMapIn) {
            // A city with only one hotel gets no synthetic category.
            if (keyval.value.size > 1) {
                cityHotelMap[keyval.key] = keyval.value
            }
        }

        // The copy keeps the categories list itself unchanged while synthetic city categories are
        // appended.
        val cityCategories = ArrayList(categories)
        for (keyval in cityHotelMap) {
            V1SearchCategory().also {
                it.name(keyval.key)
                it.hotelIds(keyval.value)
                cityCategories.add(it)
            }
        }

        for (category in cityCategories) {
            allItems.add(HotelSearchListData(category = category, hotel = null))
        }

        for (hotel in hotels) {
            allItems.add(HotelSearchListData(category = null, hotel = hotel))
        }

        // Refilters so filteredItems reflects the new data under the current searchText.
        this.updateFilteredList()
    }

    /**
     * score is the lowest word distance found for data.
     */
    class FuzzyResult(val data: HotelSearchListData, val score: Double)

}
