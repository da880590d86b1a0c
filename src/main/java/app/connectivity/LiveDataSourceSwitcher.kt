/*
 * Callback that, given a Boolean, gets a LiveData from transform and moves the observer onto it
 * from the source held in the shared reference.
 */
package app.connectivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LiveDataSourceSwitcher<Output>(
    private val transform: (Boolean) -> LiveData<Output>,
    private val previousSource: Ref.ObjectRef<Any?>,
    private val observer: Observer<Output>,
    private val owner: BaseAnimationFragment
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val newLiveData = transform.invoke(value)
        // The same instance needs no change, so the observer stays attached.
        if (previousSource.element != newLiveData) {
            @Suppress("UNCHECKED_CAST")
            val old = previousSource.element as LiveData<Output>
            old.removeObserver(observer)
            previousSource.element = newLiveData
            // Tied to the view lifecycle, so updates stop when the view is destroyed.
            newLiveData.observe(owner.viewLifecycleOwner, observer)
        }
    }
}
