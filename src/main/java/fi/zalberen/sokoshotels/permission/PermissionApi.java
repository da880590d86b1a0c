package fi.zalberen.sokoshotels.permission;

import fi.zalberen.sokoshotels.permission.model.V1GetAllPermissionsResp;
import fi.zalberen.sokoshotels.permission.model.V1GetPermissionReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Each method posts a JSON body to one Twirp route of the permission v1 service (the S-Card and terms-of-use permissions the user has signed).
 * The paths are relative to the Retrofit base URL, so a leading slash would drop any base path.
 */
public interface PermissionApi {
    @Headers({
        "Content-Type:application/json"
    })
    @POST("twirp/sok.sokoshotels.permission.v1.Permission/GetAllPermissions")
    Call<V1GetAllPermissionsResp> getAllPermissions(
                    @Body V1GetPermissionReq body
    );
}
