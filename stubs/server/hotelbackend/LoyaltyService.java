/*
 * Stand-in for the hotel backend's loyalty (S-Card) service: each member's customer data, purchase
 * events, points ledger and benefits live in data/loyalty.json; balances, membership period, summary,
 * filtering, sorting and paging are computed from them per call. Points are euros in the answers
 * (Double), cents in the static methods the other services call.
 */
package hotelbackend;

import static hotelbackend.HotelBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Predicate;

final class LoyaltyService implements HotelBackend.Service {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final HotelBackend backend;

    LoyaltyService(HotelBackend backend) {
        this.backend = backend;
    }

    // ---- called by the other services -------------------------------------------------------------

    /** The S-Card points [user] can spend, in cents (0 without a membership). */
    static long points(HotelBackend b, String user) {
        JsonObject m = member(b, user);
        return m == null ? 0 : held(m).values().stream().mapToLong(Long::longValue).sum();
    }

    /** Takes [points] (cents) from [user]'s balance: a debit dated now. */
    static void spendPoints(HotelBackend b, String user, long points) {
        JsonObject m = member(b, user);
        if (m != null) {
            addPoints(m, -points, "debit", null, "S-Card award", "Points used for a reservation");
        }
    }

    /** Records a stay of [user]: a purchase event dated now and the points it earns (rules.pointsPercent of [amount] cents). */
    static void addStay(HotelBackend b, String user, String hotelName, long amount, long nights) {
        JsonObject m = member(b, user);
        if (m == null) {
            return;
        }
        JsonObject c = m.getAsJsonObject("customer");
        String name = c.get("firstName").getAsString() + " " + c.get("familyName").getAsString();
        JsonObject event = new JsonObject();
        event.addProperty("dateTime", now());
        event.addProperty("amount", amount / 100.0);
        event.addProperty("nights", nights);
        event.addProperty("companyName", hotelName);
        event.add("campaignName", null);
        event.add("purchaseLinkedToCard", c.get("cardNumber"));
        event.add("purchaseMadeWithCard", c.get("cardNumber"));
        event.addProperty("purchaseLinkedTo", name);
        event.addProperty("purchaseMadeBy", name);
        m.getAsJsonArray("events").add(event);
        long earned = amount * rule(b, "pointsPercent") / 100;
        String expires = LocalDateTime.now(HotelBackend.ZONE).plusMonths(rule(b, "pointsValidMonths")).format(TIME);
        addPoints(m, earned, "credit", expires, hotelName, nights + " nights");
    }

    // ---- the calls ---------------------------------------------------------------------------------

    @Override
    public JsonObject call(String method, JsonObject body, String user) throws HotelBackend.TwirpError {
        switch (method) {
            case "GetCustomerInfo": return customerInfo(need(user));
            case "GetMembershipPeriod": return membershipPeriod(need(user));
            case "GetEventSummary": return eventSummary(need(user));
            case "ListEvents": return listEvents(need(user), body);
            case "ListPoints": return listPoints(need(user), body);
            case "ListBenefits": return listBenefits(need(user), body);
            default: return null;
        }
    }

    private JsonObject need(String user) throws HotelBackend.TwirpError {
        if (user == null) {
            throw HotelBackend.TwirpError.unauthenticated();
        }
        JsonObject m = member(backend, user);
        if (m == null) {
            throw HotelBackend.TwirpError.notFound("S-Card membership");
        }
        return m;
    }

    private JsonObject customerInfo(JsonObject m) {
        JsonObject info = m.getAsJsonObject("customer").deepCopy();
        TreeMap<String, Long> held = held(m);
        info.addProperty("availablePoints", held.values().stream().mapToLong(Long::longValue).sum() / 100.0);
        info.addProperty("nextExpiringPoints", held.isEmpty() ? 0.0 : held.firstEntry().getValue() / 100.0);
        info.addProperty("nextPointsExpirationDateTime", held.isEmpty() ? null : held.firstKey());
        long upcoming = 0;
        for (JsonObject p : list(m, "points")) {
            if (!is(p, "voided") && !is(p, "applied")) {
                upcoming += cents(p.get("amount").getAsDouble());
            }
        }
        info.addProperty("upcomingPoints", upcoming / 100.0);
        return info;
    }

    /** Current period ends at [1]; the next period is known (premium) once this one's nights or purchases reach the rules. */
    private JsonObject membershipPeriod(JsonObject m) {
        String[] period = period(m);
        long[] done = purchasesAndNights(m, period);
        long nightsLeft = Math.max(0, rule(backend, "premiumNights") - done[1]);
        long purchasesLeft = Math.max(0, rule(backend, "premiumPurchases") * 100 - done[0]);
        boolean premium = nightsLeft == 0 || purchasesLeft == 0;
        JsonObject resp = new JsonObject();
        resp.addProperty("currentPeriod", period[1]);
        resp.addProperty("upcomingPeriod", premium ? plusMonths(period[1], rule(backend, "periodMonths")) : null);
        resp.add("currentType", m.getAsJsonObject("customer").get("customerType"));
        resp.addProperty("upcomingType", premium ? "PREMIUM" : "SCARD");
        resp.addProperty("nightsRequiredForPremium", premium ? 0 : nightsLeft);
        resp.addProperty("purchasesRequiredForPremium", premium ? 0.0 : purchasesLeft / 100.0);
        return resp;
    }

    private JsonObject eventSummary(JsonObject m) {
        String[] period = period(m);
        long[] done = purchasesAndNights(m, period);
        JsonObject resp = new JsonObject();
        resp.addProperty("purchases", done[0] / 100.0);
        resp.addProperty("nights", done[1]);
        resp.addProperty("membershipPeriodStart", period[0]);
        resp.addProperty("membershipPeriodEnd", period[1]);
        return resp;
    }

    /** Events whose day is within startDate..endDate, oldest first, the latest [count] of them. */
    private JsonObject listEvents(JsonObject m, JsonObject req) {
        List<JsonObject> events = sorted(m, "events", "dateTime", inDays(req, "dateTime"));
        int count = text(req, "count") != null ? Integer.parseInt(text(req, "count")) : events.size();
        JsonObject resp = new JsonObject();
        resp.add("events", array(events.subList(Math.max(0, events.size() - count), events.size())));
        return resp;
    }

    private JsonObject listPoints(JsonObject m, JsonObject req) {
        return page(sorted(m, "points", "accountEventDateTime", inDays(req, "accountEventDateTime")), req, "points", new JsonObject());
    }

    private JsonObject listBenefits(JsonObject m, JsonObject req) {
        String now = now();
        List<JsonObject> benefits = new ArrayList<>();
        for (JsonObject b : sorted(m, "benefits", "transactionDateTime", x -> true)) {
            JsonObject copy = b.deepCopy();
            copy.addProperty("expired", !is(b, "voided") && !is(b, "applied") && b.get("expirationDateTime").getAsString().compareTo(now) <= 0);
            benefits.add(copy);
        }
        JsonObject resp = new JsonObject();
        TreeMap<String, Double> expiring = new TreeMap<>();
        for (JsonObject b : benefits) {
            if (state(b, "UNUSED")) {
                expiring.merge(b.get("expirationDateTime").getAsString(), b.get("amount").getAsDouble(), Double::sum);
            }
        }
        resp.addProperty("nextExpiringBenefitsSum", expiring.isEmpty() ? 0.0 : expiring.firstEntry().getValue());
        resp.addProperty("nextExpiringBenefitsDateTime", expiring.isEmpty() ? null : expiring.firstKey());
        String filter = text(req, "stateFilter");
        benefits.removeIf(b -> filter != null && !state(b, filter));
        return page(benefits, req, "benefits", resp);
    }

    private static boolean state(JsonObject b, String state) {
        boolean voided = is(b, "voided"), applied = is(b, "applied"), expired = is(b, "expired");
        switch (state) {
            case "VOIDED": return voided;
            case "EXPIRED": return expired;
            case "APPLIED": return applied;
            case "GRANTED": return !voided;
            case "UNUSED": return !voided && !applied && !expired && !is(b, "reserved");
            default: return true;
        }
    }

    // ---- helpers -----------------------------------------------------------------------------------

    static String now() {
        return LocalDateTime.now(HotelBackend.ZONE).format(TIME);
    }

    private static JsonObject member(HotelBackend b, String user) {
        JsonObject members = b.data("loyalty").getAsJsonObject("members");
        return user != null && members.has(user) ? members.getAsJsonObject(user) : null;
    }

    private static long rule(HotelBackend b, String name) {
        return b.data("loyalty").getAsJsonObject("rules").get(name).getAsLong();
    }

    private static long cents(double euros) {
        return Math.round(euros * 100);
    }

    private static boolean is(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    private static String plusMonths(String time, long months) {
        return LocalDateTime.parse(time, TIME).plusMonths(months).format(TIME);
    }

    private static void addPoints(JsonObject m, long cents, String type, String expires, String company, String description) {
        JsonArray points = m.getAsJsonArray("points");
        JsonObject p = new JsonObject();
        p.addProperty("accountEventID", "E" + (points.size() + 1));
        p.addProperty("amount", cents / 100.0);
        p.addProperty("currencyCode", "EUR");
        p.addProperty("eventType", type);
        p.addProperty("accountEventDateTime", now());
        p.addProperty("appliedDateTime", now());
        p.addProperty("expirationDateTime", expires);
        p.addProperty("companyName", company);
        p.addProperty("voided", false);
        p.addProperty("applied", true);
        p.addProperty("eventDescription", description);
        p.addProperty("expirationHandled", false);
        points.add(p);
    }

    /**
     * The points still held, in cents by expiry: each applied credit less the debits, each debit taken from the
     * credits held at its time that expire first; credits already expired are left out.
     */
    private static TreeMap<String, Long> held(JsonObject m) {
        List<JsonObject> credits = new ArrayList<>(), debits = new ArrayList<>();
        for (JsonObject p : sorted(m, "points", "accountEventDateTime", p -> !is(p, "voided") && is(p, "applied"))) {
            (p.get("amount").getAsDouble() < 0 ? debits : credits).add(p);
        }
        credits.sort(Comparator.comparing(p -> p.get("expirationDateTime").getAsString()));
        long[] left = credits.stream().mapToLong(c -> cents(c.get("amount").getAsDouble())).toArray();
        for (JsonObject d : debits) {
            long need = -cents(d.get("amount").getAsDouble());
            String at = d.get("accountEventDateTime").getAsString();
            for (int i = 0; i < left.length && need > 0; i++) {
                JsonObject c = credits.get(i);
                if (c.get("accountEventDateTime").getAsString().compareTo(at) <= 0 && c.get("expirationDateTime").getAsString().compareTo(at) > 0) {
                    long used = Math.min(left[i], need);
                    left[i] -= used;
                    need -= used;
                }
            }
        }
        String now = now();
        TreeMap<String, Long> held = new TreeMap<>();
        for (int i = 0; i < left.length; i++) {
            String expires = credits.get(i).get("expirationDateTime").getAsString();
            if (left[i] > 0 && expires.compareTo(now) > 0) {
                held.merge(expires, left[i], Long::sum);
            }
        }
        return held;
    }

    /** The current membership period: start and end ("yyyy-MM-dd HH:mm"). */
    private String[] period(JsonObject m) {
        String start = m.get("periodStart").getAsString();
        return new String[]{start, plusMonths(start, rule(backend, "periodMonths"))};
    }

    /** Purchases (cents) and nights of the events within [period]. */
    private static long[] purchasesAndNights(JsonObject m, String[] period) {
        long[] done = new long[2];
        for (JsonObject e : list(m, "events")) {
            String t = e.get("dateTime").getAsString();
            if (t.compareTo(period[0]) >= 0 && t.compareTo(period[1]) < 0) {
                done[0] += cents(e.get("amount").getAsDouble());
                done[1] += e.get("nights").getAsLong();
            }
        }
        return done;
    }

    private static Predicate<JsonObject> inDays(JsonObject req, String field) {
        String from = text(req, "startDate") != null ? text(req, "startDate") : "0000";
        String to = text(req, "endDate") != null ? text(req, "endDate") : "9999";
        return o -> {
            String day = o.get(field).getAsString().substring(0, 10);
            return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
        };
    }

    private static List<JsonObject> list(JsonObject m, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> sorted(JsonObject m, String name, String time, Predicate<JsonObject> keep) {
        List<JsonObject> out = list(m, name);
        out.removeIf(keep.negate());
        out.sort(Comparator.comparing(o -> o.get(time).getAsString()));
        return out;
    }

    /** One page of [items] (oldest first unless sort_order is LATEST_FIRST) under [key], with next_page_token when more follow. */
    private static JsonObject page(List<JsonObject> items, JsonObject req, String key, JsonObject resp) {
        if ("LATEST_FIRST".equals(text(req, "sort_order"))) {
            Collections.reverse(items);
        }
        int from = text(req, "page_token") != null ? Integer.parseInt(text(req, "page_token")) : 0;
        int size = text(req, "page_size") != null ? Integer.parseInt(text(req, "page_size")) : items.size();
        int to = Math.min(items.size(), from + size);
        resp.add(key, array(items.subList(Math.min(from, to), to)));
        resp.addProperty("next_page_token", to < items.size() ? String.valueOf(to) : null);
        return resp;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }
}
