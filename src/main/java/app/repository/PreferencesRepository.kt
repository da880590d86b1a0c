package app.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.connectivity.HotelUtils
import app.dispatch2.DispatchLambda
import fi.zalberen.sokoshotels.preferences.PreferencesApi
import fi.zalberen.sokoshotels.preferences.model.V1CompanyCode
import fi.zalberen.sokoshotelsmobile.model.TokenManager

/** The customer's preferences: the company (corporate) code. Skipped while the API is null. */
class PreferencesRepository(val tokenManager: TokenManager) {
    var preferencesApi: PreferencesApi? = null

    /** invoke(forced) returns LiveData<DataWrapper<V1CompanyCode>>; forced, as after a save, it reads the server at once. */
    val corporateCode = LoginGatedRefresh(tokenManager.loginState, true, DispatchLambda(25, this))

    /** Stores [code] as the company code; the result arrives in the returned live data. */
    fun setCompanyCode2(code: String?): LiveData<DataWrapper<Any?>> {
        val result = MutableLiveData<DataWrapper<Any?>>()
        val api = preferencesApi
        if (api == null) {
            Log.i("PreferencesRepository", "Not yet initialized")
        } else {
            HotelUtils.enqueueCall(
                api.setCompanyCode(V1CompanyCode().companyCode(code)),
                PreferencesCallback(this, result),
                { resp: Any? ->
                    PreferencesCallback(result, this).invoke(resp)
                    corporateCode(true)
                },
                2
            )
        }
        return result
    }
}
