/*
 * Posts a preferences request outcome to the result live data as a DataWrapper. The two public
 * constructors take the same types and differ only in parameter order, and that order alone picks
 * the failure or response path. Swapping the arguments at a call site silently swaps the
 * behaviour.
 */
package app.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData

/**
 * Result of a preferences request: built (repository, result) it handles the failure, built
 * (result, repository) the response.
 */
class PreferencesCallback private constructor(
    private val repository: PreferencesRepository,
    private val result: MutableLiveData<Any?>,
    private val failure: Boolean
) : (Any?) -> Unit {

    /**
     * Repository first gives the failure handler.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(repository: PreferencesRepository, result: MutableLiveData<*>) :
        this(repository, result as MutableLiveData<Any?>, true)

    /**
     * Result first gives the response handler. PreferencesRepository then forces a corporateCode
     * refresh after this handler runs.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(result: MutableLiveData<*>, repository: PreferencesRepository) :
        this(repository, result as MutableLiveData<Any?>, false)

    override fun invoke(p1: Any?) {
        if (failure) {
            val error = p1 as Throwable
            Log.e("PreferencesRepository", "Error with preferences ${error.localizedMessage}")
            // The error path always posts null data, so observers must check the error first.
            result.postValue(DataWrapper<Any?>(null, error))
        } else {
            Log.i("PreferencesRepository", "Got preferences")
            result.postValue(DataWrapper(p1, null))
        }
    }
}
