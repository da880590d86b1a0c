/*
 * Lets updateFn load data only while the user is logged in, at most once per five seconds unless
 * forceRefresh is set. result follows the merged login state and loginTrigger, and the first
 * LOGGED_IN value starts a load. After that, invoke reloads when forced, when the last DataWrapper
 * in loginTrigger carries an error, or when the data is older than twelve hours. updateFn is
 * handed loginTrigger itself.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.connectivity.DedupLiveData
import app.connectivity.SourceMerger
import app.util.CommonUtils
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import java.util.Date

class LoginGatedRefresh(loginState: DedupLiveData<*>, val forceRefresh: Boolean, val updateFn: (Any?) -> Any?) : (Any?) -> Any? {

    var lastUpdateTime: Long? = null
    val minIntervalMs: Int = 1000 * 5
    val maxAgeMs: Int = 1000 * 60 * 60 * 12
    var currentLoginState: TokenManager.LoginState? = null
    val loginTrigger: MutableLiveData<Any?> = if (forceRefresh) MutableLiveData<Any?>().apply { postValue(DataWrapper<Any?>(null, null)) } else DedupLiveData<Any?>(DataWrapper<Any?>(null, null), CommonUtils.isSubclassOf(DataWrapper::class, Enum::class))

    fun refresh() {
        val now = Date().time
        // Example: a last run at 10,000 ms and now 13,000 ms gives 3,000 < 5,000, so the call is
        // skipped unless forceRefresh is set.
        if (lastUpdateTime == null || now-lastUpdateTime!! >= minIntervalMs || forceRefresh) {
            updateFn(loginTrigger)
            lastUpdateTime = now
        }
    }

    /**
     * This must stay below loginTrigger, because initializers run in declaration order and
     * loginTrigger would still be null here otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    val result: LiveData<Any?> = Transformations.switchMap(SourceMerger(loginState, loginTrigger) as LiveData<Pair<*, *>?>) {
        // Follows the login state; the first login fetches the data once.
        currentLoginState = it?.first as TokenManager.LoginState?
        if (currentLoginState == TokenManager.LoginState.LOGGED_IN && lastUpdateTime == null) refresh()
        loginTrigger
    }

    override fun invoke(p1: Any?): Any? {
        val forced = p1 as Boolean
        val isCacheRefreshRequired = lastUpdateTime != null && Date().time-lastUpdateTime!! > maxAgeMs

        // Refresh when forced, after an error or when the data has grown too old
        if (currentLoginState == TokenManager.LoginState.LOGGED_IN) {
            if (forced) {
                refresh()
            } else if ((loginTrigger.value as DataWrapper<*>?)?.error != null || isCacheRefreshRequired) {
                refresh()
            }
        }

        return result
    }

}
