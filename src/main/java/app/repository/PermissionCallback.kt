/*
 * Turns the permissions request outcome into a DataWrapper posted to the result live data. Kind 0
 * wraps the throwable as the error with null data, and any other kind wraps the response as data.
 */
package app.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData

/** Result of the permissions request: kind 0 handles the failure, kind 1 the response. */
class PermissionCallback(
    private val repository: PermissionRepository,
    result: MutableLiveData<*>,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * Casts once so that values of any type can be posted.
     */
    @Suppress("UNCHECKED_CAST")
    private val result = result as MutableLiveData<Any?>

    override fun invoke(p1: Any?) {
        if (kind == 0) {
            val error = p1 as Throwable
            Log.e("PermissionRepository", "Error receiving permissions ${error.localizedMessage}")
            // postValue lets this run on a network callback thread.
            result.postValue(DataWrapper<Any?>(null, error))
        } else {
            Log.i("PermissionRepository", "Got customer signed permissions")
            result.postValue(DataWrapper(p1, null))
        }
    }
}
