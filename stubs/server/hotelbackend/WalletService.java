/*
 * Stand-in for the hotel backend's wallet (saved payment cards) service: each user's cards live in
 * data/wallet.json. AddNewCard opens a card terminal transaction whose page, served by this stand-in
 * under /login/terminal, takes the card number and expiry and saves the card; the other calls list,
 * rename and delete the user's cards.
 */
package hotelbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class WalletService implements HotelBackend.Service {
    private final HotelBackend backend;

    WalletService(HotelBackend backend) {
        this.backend = backend;
    }

    /**
     * Saves a card of [user] ([cardType] a card type value such as "Visa", [maskedNumber] e.g. "492910******1234"),
     * unless the same card is already saved. With no expiry given, the card is taken as valid for three more years.
     */
    static void saveCard(HotelBackend b, String user, String cardType, String maskedNumber) {
        int year = HotelBackend.today().getYear() + 3;
        saveCard(b, user, cardType, maskedNumber, HotelBackend.today().getMonthValue(), year % 100);
    }

    private static JsonObject saveCard(HotelBackend b, String user, String cardType, String maskedNumber, int month, int year) {
        JsonArray cards = cards(b, user);
        for (JsonElement e : cards) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("maskedPAN").getAsString().equals(maskedNumber) && c.get("cardType").getAsString().equals(cardType)) {
                return c;
            }
        }
        JsonObject wallet = b.data("wallet");
        int id = wallet.get("nextCardId").getAsInt();
        wallet.addProperty("nextCardId", id + 1);
        JsonObject card = new JsonObject();
        card.addProperty("cardId", "card-" + id);
        card.addProperty("issuer", cardType);
        card.addProperty("maskedPAN", maskedNumber);
        card.addProperty("expirationYear", year);
        card.addProperty("expirationMonth", month);
        card.add("userGeneratedName", null);
        card.addProperty("cardType", cardType);
        cards.add(card);
        return card;
    }

    private static JsonArray cards(HotelBackend b, String user) {
        JsonObject all = b.data("wallet").getAsJsonObject("cards");
        if (!all.has(user)) {
            all.add(user, new JsonArray());
        }
        return all.getAsJsonArray(user);
    }

    @Override
    public JsonObject call(String method, JsonObject body, String user) throws HotelBackend.TwirpError {
        if (!method.matches("ListCards|AddNewCard|SetCardInfo|DeleteCard")) {
            return null;
        }
        if (user == null) {
            throw HotelBackend.TwirpError.unauthenticated();
        }
        JsonArray cards = cards(backend, user);
        JsonObject resp = new JsonObject();
        switch (method) {
            case "ListCards":
                resp.add("cards", cards.deepCopy());
                return resp;
            case "AddNewCard": {
                JsonObject wallet = backend.data("wallet");
                String id = "T" + wallet.get("nextTransaction").getAsInt();
                wallet.addProperty("nextTransaction", wallet.get("nextTransaction").getAsInt() + 1);
                JsonArray types = body.has("cardType") ? body.getAsJsonArray("cardType") : new JsonArray();
                JsonObject t = new JsonObject();
                t.addProperty("user", user);
                t.addProperty("cardType", types.isEmpty() ? "Unknown" : types.get(0).getAsString());
                t.addProperty("finnish", "FI_FI".equals(HotelBackend.text(body, "language")));
                t.add("redirectUrl", body.get("redirectUrl"));
                wallet.getAsJsonObject("transactions").add(id, t);
                resp.addProperty("terminalUrl", "http://127.0.0.1:" + backend.port() + "/login/terminal?transaction=" + id);
                resp.addProperty("transaction", id);
                return resp;
            }
            default: {
                String cardId = HotelBackend.text(body, "cardId");
                for (int i = 0; i < cards.size(); i++) {
                    JsonObject card = cards.get(i).getAsJsonObject();
                    if (card.get("cardId").getAsString().equals(cardId)) {
                        if (method.equals("DeleteCard")) {
                            cards.remove(i);
                        } else {
                            String name = HotelBackend.text(body, "newUserGeneratedName");
                            card.addProperty("userGeneratedName", name == null || name.isBlank() ? null : name.trim());
                            resp.add("currentUserGeneratedName", card.get("userGeneratedName"));
                        }
                        return resp;
                    }
                }
                throw HotelBackend.TwirpError.notFound("card " + cardId);
            }
        }
    }

    /**
     * The card terminal page of a transaction: GET shows the form, POST checks the number (13-19 digits, Luhn) and
     * the expiry (not past), saves the card masked and closes the transaction; then it goes to the redirect URL
     * given with AddNewCard, else to the terminal's own result page (/login/terminal/result?transaction=T&responseCode=OK),
     * which shows that the card was saved.
     */
    void terminal(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
        if (exchange.getRequestURI().getPath().endsWith("/result")) {
            boolean saved = "OK".equals(form.get("responseCode"));
            HotelBackend.answer(exchange, 200, "text/html", page(saved ? "Card saved." : "The card was not saved."));
            return;
        }
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (post) {
            form.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String id = form.getOrDefault("transaction", "");
        JsonObject transactions = backend.data("wallet").getAsJsonObject("transactions");
        JsonObject t;
        synchronized (backend) {
            t = transactions.has(id) ? transactions.getAsJsonObject(id) : null;
        }
        if (t == null || t.has("cardId")) {
            HotelBackend.answer(exchange, 404, "text/html", page("No open card transaction " + id.replaceAll("\\W", "") + "."));
            return;
        }
        boolean fi = t.get("finnish").getAsBoolean();
        String error = "";
        if (post) {
            String number = form.getOrDefault("number", "").replaceAll("[ -]", "");
            int month = toInt(form.get("month")), year = toInt(form.get("year"));
            int now = (HotelBackend.today().getYear() % 100) * 12 + HotelBackend.today().getMonthValue();
            if (!number.matches("\\d{13,19}") || !luhn(number)) {
                error = fi ? "Tarkista kortin numero." : "Check the card number.";
            } else if (month < 1 || month > 12 || year * 12 + month < now) {
                error = fi ? "Tarkista voimassaolo." : "Check the expiry date.";
            } else {
                synchronized (backend) {
                    String masked = number.substring(0, 6) + "*".repeat(number.length() - 10) + number.substring(number.length() - 4);
                    JsonObject card = saveCard(backend, t.get("user").getAsString(), t.get("cardType").getAsString(), masked, month, year);
                    t.add("cardId", card.get("cardId"));
                }
                String redirect = HotelBackend.text(t, "redirectUrl");
                if (redirect == null) {
                    redirect = "http://127.0.0.1:" + backend.port() + "/login/terminal/result?transaction=" + id + "&responseCode=OK";
                }
                exchange.getResponseHeaders().set("Location", redirect);
                HotelBackend.answer(exchange, 303, "text/html", page(""));
                return;
            }
        }
        HotelBackend.answer(exchange, 200, "text/html", page(
                "<h3>" + t.get("cardType").getAsString() + "</h3><p style='color:red'>" + error + "</p>"
                        + "<form method='post'><input type='hidden' name='transaction' value='" + id + "'>"
                        + "<p>" + (fi ? "Kortin numero" : "Card number") + "<br><input name='number' inputmode='numeric'></p>"
                        + "<p>" + (fi ? "Voimassa (KK / VV)" : "Valid thru (MM / YY)") + "<br><input name='month' size='2'> / "
                        + "<input name='year' size='2'></p><button type='submit'>" + (fi ? "Tallenna" : "Save") + "</button></form>"));
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static int toInt(String s) {
        return s != null && s.trim().matches("\\d{1,4}") ? Integer.parseInt(s.trim()) : -1;
    }

    /** The fields of a query string or url-encoded form. */
    static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    static String page(String body) {
        return "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'></head><body>" + body + "</body></html>";
    }
}
