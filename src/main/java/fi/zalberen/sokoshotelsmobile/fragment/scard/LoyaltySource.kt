package fi.zalberen.sokoshotelsmobile.fragment.scard

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.repository.DataWrapper

/**
 * A loyalty or permission request of the StateController (invoke(forced) -> LiveData<DataWrapper<T>>) as the
 * (Boolean) -> LiveData<T?> source BaseAnimationFragment.observeLiveData takes: the response, or null while
 * none has arrived or after an error.
 */
@Suppress("UNCHECKED_CAST")
fun <T> loyaltySource(request: (Any?) -> Any?): (Boolean) -> LiveData<T?> = { forced ->
    Transformations.map(request(forced) as LiveData<DataWrapper<T>?>) { it?.data }
}
