/*
 * Stand-in for the hotel backend's permission and preferences services: each user's signed
 * permissions, accepted terms-of-use version and company code live in data/accounts.json.
 */
package hotelbackend;

import com.google.gson.JsonObject;

final class AccountService implements HotelBackend.Service {
    private static final String[] PERMISSIONS = {
            "scardServiceMessagePermission", "scardEmailMarketingPermission", "scardMobileMarketingPermission"};
    private final HotelBackend backend;

    AccountService(HotelBackend backend) {
        this.backend = backend;
    }

    /** The account of [user], or null. */
    static JsonObject account(HotelBackend b, String user) {
        JsonObject users = b.data("accounts").getAsJsonObject("users");
        return user != null && users.has(user) ? users.getAsJsonObject(user) : null;
    }

    @Override
    public JsonObject call(String method, JsonObject body, String user) throws HotelBackend.TwirpError {
        if (!method.matches("GetAllPermissions|GetCompanyCode|SetCompanyCode")) {
            return null;
        }
        JsonObject account = account(backend, user);
        if (account == null) {
            throw HotelBackend.TwirpError.unauthenticated();
        }
        JsonObject resp = new JsonObject();
        switch (method) {
            case "GetAllPermissions":
                for (String name : PERMISSIONS) {
                    resp.add(name, signed(account.getAsJsonObject("permissions").get(name).getAsBoolean()));
                }
                // Signed when the user accepted the terms now in force.
                int terms = backend.data("accounts").get("termsVersion").getAsInt();
                resp.add("sokosHotelsMobileTermsOfUsePermission", signed(account.get("termsAccepted").getAsInt() >= terms));
                return resp;
            case "GetCompanyCode":
                resp.add("companyCode", account.get("companyCode"));
                return resp;
            default:
                String code = HotelBackend.text(body, "companyCode");
                account.addProperty("companyCode", code == null || code.isBlank() ? null : code.trim());
                return resp;
        }
    }

    private static JsonObject signed(boolean signed) {
        JsonObject permission = new JsonObject();
        permission.addProperty("signed", signed);
        return permission;
    }
}
