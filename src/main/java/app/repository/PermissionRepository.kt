package app.repository

import app.dispatch2.DispatchLambda
import fi.zalberen.sokoshotels.permission.PermissionApi
import fi.zalberen.sokoshotelsmobile.model.TokenManager

/** The permissions the logged-in customer has signed; nothing is requested before the API is set. */
class PermissionRepository(val tokenManager: TokenManager) {
    lateinit var permissionApi: PermissionApi

    /** invoke(forced) returns LiveData<DataWrapper<V1GetAllPermissionsResp>>. */
    val permissions = LoginGatedRefresh(tokenManager.loginState, false) {
        if (::permissionApi.isInitialized) DispatchLambda(24, this).invoke(it) else Unit
    }
}
