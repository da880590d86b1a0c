package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * Follows [source]; [refresh] flips [trigger], whose observers load the source again. [kind] is
 * kept as the caller gives it; it does not change the behaviour.
 */
class RefreshableLiveData(
    val kind: Int,
    private val trigger: MutableLiveData<Boolean>,
    source: LiveData<*>
) : MediatorLiveData<Any?>() {

    init {
        addSource(source) { value = it }
    }

    fun refresh() {
        trigger.value = !(trigger.value ?: false)
    }
}
