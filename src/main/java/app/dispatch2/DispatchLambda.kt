/*
 * Turns one `Lambda` class into several behaviours picked by `caseId`. Cases 22, 24 and 25 use the
 * lambda's argument as a `MutableLiveData` and the captured repository to queue an API request
 * with `HotelUtils.enqueueCall`, handing both to a pair of callbacks. Case 28 and every other id
 * unpack a `Pair` or `Triple` argument and forward its parts to a captured function.
 */
package app.dispatch2

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.connectivity.HotelUtils
import app.repository.PermissionCallback
import app.repository.PermissionRepository
import app.repository.PreferencesCallback
import app.repository.PreferencesRepository
import app.repository.ReceiptAddressCallback
import app.repository.ReceiptAddressRepository
import fi.zalberen.sokoshotels.interaction.model.V1GetReceiptAddressReq
import fi.zalberen.sokoshotels.permission.model.V1GetPermissionReq
import fi.zalberen.sokoshotels.preferences.model.V1Empty
import kotlin.jvm.internal.Lambda

/**
 * One-argument lambda shared by several call sites: [caseId] selects the body,
 * [captured] is the value that body closes over.
 */
class DispatchLambda(@JvmField val caseId: Int, @JvmField val captured: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The type `p1` must have depends on `caseId`, and so does the type of `captured`; a mismatch
     * makes the cast fail with `ClassCastException`.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            22 -> {
                val result = p1 as MutableLiveData<*>
                val repository = captured as ReceiptAddressRepository
                Log.i("HotelInteractionApi", "Requesting receipt address")
                val api = repository.interactionApi
                // With no API set on the repository, only a log line is written and no request is
                // queued.
                if (api == null) {
                    Log.i("HotelInteractionApi", "Not yet initialized")
                } else {
                    // Both callbacks get the same repository and live data, only in swapped
                    // argument order.
                    HotelUtils.enqueueCall(
                        api.getReceiptAddress(V1GetReceiptAddressReq()),
                        ReceiptAddressCallback(repository, result),
                        ReceiptAddressCallback(result, repository),
                        2
                    )
                }
                // The request cases run for their effect and return `Unit`.
                Unit
            }
            24 -> {
                val permissionLiveData = p1 as MutableLiveData<*>
                val repository = captured as PermissionRepository
                Log.i("PermissionRepository", "Requesting customer signed permissions")
                val request = V1GetPermissionReq()
                // Unlike cases 22 and 25, this reads `permissionApi` without a null check; the
                // callbacks differ only in their last argument, 0 or 1.
                HotelUtils.enqueueCall(
                    repository.permissionApi.getAllPermissions(request),
                    PermissionCallback(repository, permissionLiveData, 0),
                    PermissionCallback(repository, permissionLiveData, 1),
                    2
                )
                Unit
            }
            25 -> {
                val preferencesLiveData = p1 as MutableLiveData<*>
                val repository = captured as PreferencesRepository
                Log.i("PreferencesRepository", "Requesting preferences")
                val api = repository.preferencesApi
                if (api == null) {
                    Log.i("PreferencesRepository", "Not yet initialized")
                } else {
                    HotelUtils.enqueueCall(
                        api.getCompanyCode(V1Empty()),
                        PreferencesCallback(repository, preferencesLiveData),
                        PreferencesCallback(preferencesLiveData, repository),
                        2
                    )
                }
                Unit
            }
            28 -> {
                // A null `p1` passes null for both arguments; `Pair("a", 1)` calls `captured("a",
                // 1)`.
                val entry = p1 as Pair<*, *>?
                @Suppress("UNCHECKED_CAST")
                (captured as (Any?, Any?) -> Any?).invoke(entry?.first, entry?.second)
            }
            else -> {
                // Any id not listed above lands here, so `p1` must be a `Triple` or null.
                val entry = p1 as Triple<*, *, *>?
                @Suppress("UNCHECKED_CAST")
                (captured as (Any?, Any?, Any?) -> Any?).invoke(entry?.first, entry?.second, entry?.third)
            }
        }
    }
}
