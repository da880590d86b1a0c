package app.repository

/**
 * AvailabilityMerger always fills one of the two fields and leaves the other null.
 */
data class DataWrapper(val data:Any?, val error:Throwable?){
}
