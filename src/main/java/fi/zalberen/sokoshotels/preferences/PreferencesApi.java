package fi.zalberen.sokoshotels.preferences;

import fi.zalberen.sokoshotels.preferences.model.V1CompanyCode;
import fi.zalberen.sokoshotels.preferences.model.V1Empty;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Each method posts a JSON body to one Twirp route of the preferences v1 service (the user's company code).
 * The paths are relative to the Retrofit base URL, so a leading slash would drop any base path.
 */
public interface PreferencesApi {
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.preferences.v1.Preferences/GetCompanyCode")
    Call<V1CompanyCode> getCompanyCode(
                    @Body V1Empty body
    );

    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.preferences.v1.Preferences/SetCompanyCode")
    Call<V1Empty> setCompanyCode(
                    @Body V1CompanyCode body
    );
}
