package app.repository

/**
 * AvailabilityMerger always fills one of the two fields and leaves the other null.
 */
data class DataWrapper<T>(@JvmField val data: T? = null, @JvmField val error: Throwable? = null){
    /** Failure form: callers name the error `exception`. */
    constructor(exception: Throwable?) : this(null, exception)

    companion object {
        @JvmStatic
        fun <T> error(error: Throwable?): DataWrapper<T> = DataWrapper(null, error)
    }
}
