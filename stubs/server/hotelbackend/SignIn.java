/*
 * Stand-in for the hotel backend's sign-in service: the pages the app's Login web view loads under
 * /login. A page that signs a user in defines the JavaScript value `tokenResponse` (the fields the
 * app's TokenResponse reads): access token "SID.<user>", a refresh token that each sign-in or refresh
 * replaces, and `hali` (has an S-Card). Accounts are in data/accounts.json, S-Card members in
 * data/loyalty.json. Also routes the wallet's card terminal page (/login/terminal).
 */
package hotelbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class SignIn {
    private final HotelBackend backend;

    SignIn(HotelBackend backend) {
        this.backend = backend;
    }

    /** The user id of an `Authorization: Bearer SID.<user>` header, or null. */
    String userOf(String authorization) {
        String prefix = "Bearer SID.";
        return authorization != null && authorization.startsWith(prefix) ? authorization.substring(prefix.length()) : null;
    }

    /**
     * login: form of user id and password; login/refresh: the refresh token as bearer, new tokens or HTTP 401;
     * login/terms: the terms in force for the signed-in user, accepting them records the version and signs in again;
     * login/register: joins the S-Card (a new account, or an existing one with its password) and signs in.
     */
    void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        if (path.equals("/login/terminal") || path.equals("/login/terminal/result")) {
            ((WalletService) backend.services.get("sok.sokoshotels.payment.v1.Wallet")).terminal(exchange);
            return;
        }
        boolean post = "POST".equals(exchange.getRequestMethod());
        Map<String, String> form = WalletService.form(post ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null);
        String bearer = exchange.getRequestHeaders().getFirst("Authorization");
        int status = 200;
        String body;
        synchronized (backend) {
            JsonObject accounts = backend.data("accounts");
            switch (path) {
                case "/login": {
                    String user = form.get("user");
                    JsonObject account = AccountService.account(backend, user);
                    if (account != null && account.get("password").getAsString().equals(form.get("password"))) {
                        body = tokens(user, false);
                    } else {
                        body = loginForm(post ? "Wrong user id or password." : "");
                    }
                    break;
                }
                case "/login/refresh": {
                    String user = null;
                    for (Map.Entry<String, com.google.gson.JsonElement> e : accounts.getAsJsonObject("users").entrySet()) {
                        String token = HotelBackend.text(e.getValue().getAsJsonObject(), "refreshToken");
                        if (token != null && ("Bearer " + token).equals(bearer)) {
                            user = e.getKey();
                        }
                    }
                    status = user == null ? 401 : 200;
                    body = user == null ? WalletService.page("Sign-in expired.") : tokens(user, false);
                    break;
                }
                case "/login/terms": {
                    String user = post ? userOf("Bearer " + form.getOrDefault("token", "")) : userOf(bearer);
                    JsonObject account = AccountService.account(backend, user);
                    int version = accounts.get("termsVersion").getAsInt();
                    if (account == null) {
                        status = 401;
                        body = WalletService.page("Sign in first.");
                    } else if (post) {
                        account.addProperty("termsAccepted", version);
                        body = tokens(user, false);
                    } else {
                        body = WalletService.page("<h3>Terms of use, version " + version + "</h3><p>"
                                + accounts.get("termsText").getAsString() + "</p><form method='post'>"
                                + "<input type='hidden' name='token' value='SID." + user + "'><button type='submit'>Accept</button></form>");
                    }
                    break;
                }
                case "/login/register": {
                    String user = post ? form.getOrDefault("user", "").trim() : userOf(bearer);
                    body = post ? register(user, form) : registerForm(AccountService.account(backend, user) != null ? user : null, "");
                    break;
                }
                default:
                    status = 404;
                    body = WalletService.page("No page " + path.replaceAll("[^\\w/]", ""));
            }
        }
        HotelBackend.answer(exchange, status, "text/html", body);
    }

    /** Joins [user] to the S-Card: a new account needs names and a password, an existing one its password. */
    private String register(String user, Map<String, String> form) {
        JsonObject account = AccountService.account(backend, user);
        String password = form.getOrDefault("password", "");
        String first = form.getOrDefault("firstName", "").trim(), last = form.getOrDefault("lastName", "").trim();
        if (account == null && (!user.matches("[a-z0-9]{3,20}") || password.length() < 6 || first.isEmpty() || last.isEmpty())) {
            return registerForm(null, "Fill in every field: user id 3-20 letters or digits, password at least 6 characters.");
        }
        if (account != null && !account.get("password").getAsString().equals(password)) {
            return registerForm(user, "Wrong password.");
        }
        JsonObject accounts = backend.data("accounts");
        if (account == null) {
            int n = accounts.get("nextCustomer").getAsInt();
            accounts.addProperty("nextCustomer", n + 1);
            account = new JsonObject();
            account.addProperty("password", password);
            account.addProperty("firstName", first);
            account.addProperty("lastName", last);
            account.addProperty("email", form.getOrDefault("email", "").trim());
            account.addProperty("customerId", String.valueOf(n));
            account.addProperty("termsAccepted", accounts.get("termsVersion").getAsInt());
            JsonObject permissions = new JsonObject();
            for (String p : new String[]{"scardServiceMessagePermission", "scardEmailMarketingPermission", "scardMobileMarketingPermission"}) {
                permissions.addProperty(p, false);
            }
            account.add("permissions", permissions);
            account.add("companyCode", null);
            accounts.getAsJsonObject("users").add(user, account);
        }
        JsonObject members = backend.data("loyalty").getAsJsonObject("members");
        if (!members.has(user)) {
            JsonObject customer = new JsonObject();
            customer.add("firstName", account.get("firstName"));
            customer.add("familyName", account.get("lastName"));
            customer.add("email", account.get("email"));
            customer.addProperty("cardNumber", "90000000" + account.get("customerId").getAsString());
            customer.add("customerNumber", account.get("customerId"));
            customer.addProperty("customerType", "SCARD");
            customer.addProperty("customerStatus", "ACTIVE");
            customer.addProperty("createDateTime", LoyaltyService.now());
            customer.addProperty("cardValidUntil", HotelBackend.today().plusYears(3) + " 00:00");
            JsonObject member = new JsonObject();
            member.add("customer", customer);
            member.addProperty("periodStart", LoyaltyService.now());
            member.add("events", new JsonArray());
            member.add("points", new JsonArray());
            member.add("benefits", new JsonArray());
            members.add(user, member);
        }
        return tokens(user, true);
    }

    /**
     * A page handing out new tokens of [user]: the refresh token replaces the previous one; a user without an
     * S-Card gets no refresh token and hali false (the app then offers to join).
     */
    private String tokens(String user, boolean justJoined) {
        JsonObject accounts = backend.data("accounts");
        JsonObject account = AccountService.account(backend, user);
        boolean member = backend.data("loyalty").getAsJsonObject("members").has(user);
        int n = accounts.get("nextToken").getAsInt();
        accounts.addProperty("nextToken", n + 1);
        String customerId = account.get("customerId").getAsString();
        JsonObject t = new JsonObject();
        t.addProperty("id_token", "ID." + user + "." + n);
        t.addProperty("user_id", user);
        t.addProperty("log_id", "LOG" + n);
        t.addProperty("access_token", "SID." + user);
        t.addProperty("refresh_token", member ? "RT." + user + "." + n : null);
        t.addProperty("scard_clientship_expired", false);
        t.addProperty("my_account_type", "person");
        t.addProperty("my_account_customer_id", customerId);
        t.addProperty("hali_just_completed", justJoined);
        t.addProperty("hali", member);
        t.addProperty("my_account_encoded_customer_id", Base64.getUrlEncoder().withoutPadding().encodeToString(customerId.getBytes(StandardCharsets.UTF_8)));
        t.addProperty("salattu_boa_id", Integer.toHexString(("boa" + customerId).hashCode()));
        account.add("refreshToken", t.get("refresh_token"));
        return WalletService.page("<p>Signed in.</p><script>var tokenResponse = " + HotelBackend.GSON.toJson(t) + ";</script>");
    }

    private static String loginForm(String error) {
        return WalletService.page("<h3>Sign in</h3><p style='color:red'>" + error + "</p><form method='post' action='/login'>"
                + "<p>User id<br><input name='user' autocapitalize='none'></p><p>Password<br><input name='password' type='password'></p>"
                + "<button type='submit'>Sign in</button></form><p><a href='/login/register'>Join the S-Card</a></p>");
    }

    /** The S-Card join form; a signed-in [user] confirms with the password, others create an account. */
    private static String registerForm(String user, String error) {
        String fields = user != null
                ? "<input type='hidden' name='user' value='" + user.replaceAll("\\W", "") + "'>"
                : "<p>First name<br><input name='firstName'></p><p>Last name<br><input name='lastName'></p>"
                + "<p>Email<br><input name='email'></p><p>User id<br><input name='user' autocapitalize='none'></p>";
        return WalletService.page("<h3>Join the S-Card</h3><p style='color:red'>" + error + "</p><form method='post' action='/login/register'>"
                + fields + "<p>Password<br><input name='password' type='password'></p><button type='submit'>Join</button></form>");
    }
}
