/*
 * Stand-in for the hotel backend, which cannot be had here: a small server (JDK HttpServer + Gson)
 * answering the app's Twirp calls, `POST /twirp/<package>.<Service>/<Method>` with a JSON body, and
 * the sign-in pages under /login. State lives in memory, seeded from the data files in
 * stubs/server/data/; every answer is computed from the request and that state.
 */
package hotelbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HotelBackend {
    public static final int DEFAULT_PORT = 8080;
    public static final Path DEFAULT_DATA = Paths.get("stubs", "server", "data");

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One Twirp service: [method] is the capitalised method name, [user] the signed-in user id or null. */
    public interface Service {
        JsonObject call(String method, JsonObject body, String user) throws TwirpError;
    }

    /** A Twirp error answer: HTTP status, Twirp code, message and the error name in meta.error. */
    public static final class TwirpError extends Exception {
        final int status;
        final String code;
        final String error;

        public TwirpError(int status, String code, String error, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.error = error;
        }

        static TwirpError unauthenticated() {
            return new TwirpError(401, "unauthenticated", "UNAUTHENTICATED", "sign-in needed");
        }

        static TwirpError notFound(String what) {
            return new TwirpError(404, "not_found", "NOT_FOUND", what + " not found");
        }

        static TwirpError invalid(String what) {
            return new TwirpError(400, "invalid_argument", "INVALID_ARGUMENT", what);
        }

        /** A business rule refused the call; [error] is the name the app matches (e.g. ROOM_UNAVAILABLE). */
        static TwirpError failed(String error, String message) {
            return new TwirpError(412, "failed_precondition", error, message);
        }
    }

    private final Path dataDir;
    private final HttpServer server;
    final Map<String, Service> services = new HashMap<>();
    /** The data files, by name without ".json"; reloaded by reset(). */
    final Map<String, JsonObject> data = new HashMap<>();
    final SignIn signIn;

    public HotelBackend(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
        signIn = new SignIn(this);
        services.put("sok.sokoshotels.information.v1.HotelInformation", new InformationService(this));
        InteractionService interaction = new InteractionService(this);
        services.put("sok.sokoshotels.interaction.v1.HotelInteraction", interaction);
        // The lock vendor's credential service, which the device's key SDK (stand-in) asks for its endpoint's keys.
        services.put("mobilekeys.v1.Credentials", (method, body, user) -> "ListEndpointKeys".equals(method) ? interaction.endpointKeys(body) : null);
        services.put("sok.sokoshotels.loyalty.v1.Loyalty", new LoyaltyService(this));
        services.put("sok.sokoshotels.payment.v1.Wallet", new WalletService(this));
        services.put("sok.sokoshotels.permission.v1.Permission", new AccountService(this));
        services.put("sok.sokoshotels.preferences.v1.Preferences", services.get("sok.sokoshotels.permission.v1.Permission"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/twirp/", this::twirp);
        server.createContext("/login", signIn::page);
    }

    /** Reads every data file again, dropping what the calls changed. */
    public synchronized void reset() throws IOException {
        data.clear();
        try (var files = Files.list(dataDir)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = file.getFileName().toString();
                if (name.endsWith(".json")) {
                    data.put(name.substring(0, name.length() - 5),
                            (JsonObject) datesFromToday(JsonParser.parseString(Files.readString(file))));
                }
            }
        }
    }

    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?( \\d\\d:\\d\\d)?");
    static final ZoneId ZONE = ZoneId.of("Europe/Helsinki");

    /** Today in the hotels' zone, yyyy-MM-dd. */
    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    /**
     * Seed dates are written from today, so that the data stays current: "today", "today+2",
     * "today-30 18:00" become yyyy-MM-dd (and HH:mm) dates at load.
     */
    private static JsonElement datesFromToday(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(datesFromToday(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, datesFromToday(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(element.getAsString());
            if (m.matches()) {
                LocalDate date = today().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
                return new JsonPrimitive(date + (m.group(2) == null ? "" : m.group(2)));
            }
        }
        return element;
    }

    /** The field [key] of [o] as text; null when [o] or the field is absent or JSON null. */
    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The data file [name] (e.g. "information") as loaded, changed in place by the calls. */
    JsonObject data(String name) {
        return data.get(name);
    }

    public HotelBackend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void twirp(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        // "", "twirp", service, method
        Service service = parts.length == 4 ? services.get(parts[2]) : null;
        if (!"POST".equals(exchange.getRequestMethod()) || service == null) {
            answerError(exchange, new TwirpError(404, "bad_route", "BAD_ROUTE", "no route " + exchange.getRequestURI().getPath()));
            return;
        }
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            JsonObject answer;
            synchronized (this) {
                answer = service.call(parts[3], body, signIn.userOf(exchange.getRequestHeaders().getFirst("Authorization")));
            }
            if (answer == null) {
                throw new TwirpError(404, "bad_route", "BAD_ROUTE", "no method " + parts[3]);
            }
            answer(exchange, 200, "application/json", GSON.toJson(answer));
        } catch (TwirpError e) {
            answerError(exchange, e);
        } catch (RuntimeException e) {
            answerError(exchange, new TwirpError(400, "malformed", "MALFORMED", String.valueOf(e)));
        }
    }

    private static void answerError(HttpExchange exchange, TwirpError e) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", e.code);
        body.addProperty("msg", e.getMessage());
        JsonObject meta = new JsonObject();
        meta.addProperty("error", e.error);
        body.add("meta", meta);
        answer(exchange, e.status, "application/json", GSON.toJson(body));
    }

    static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until it is killed: arguments [port] [data folder]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dir = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
        new HotelBackend(port, dir).start();
        System.out.println("Hotel backend stand-in on http://127.0.0.1:" + port + "/ (data " + dir + ")");
    }
}
