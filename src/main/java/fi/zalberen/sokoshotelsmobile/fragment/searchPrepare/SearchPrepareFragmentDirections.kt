/*
 * Holds no navigation actions; the private constructor blocks creating instances.
 */
package fi.zalberen.sokoshotelsmobile.fragment.searchPrepare

class SearchPrepareFragmentDirections private constructor() {
    companion object
}
