/*
 * Stands in for the hotel backend's information service (sok.sokoshotels.information.v1.HotelInformation):
 * hotels, details, rooms, facilities, promotions, announcements, minibar items, payment cards, preferences,
 * search categories, messages, application images and the minimum app version, read from data/information.json.
 * Texts given there as {"fi": ..., "en": ...} are answered in the request's language (Finnish when it names none).
 */
package hotelbackend;

import static hotelbackend.HotelBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class InformationService implements HotelBackend.Service {
    private final HotelBackend backend;

    InformationService(HotelBackend backend) {
        this.backend = backend;
    }

    @Override
    public JsonObject call(String method, JsonObject body, String user) throws HotelBackend.TwirpError {
        JsonObject data = backend.data("information");
        String lang = "en".equals(text(body, "language")) ? "en" : "fi";
        String today = HotelBackend.today().toString();
        JsonObject answer = new JsonObject();
        switch (method) {
            case "ListHotels": {
                List<String> cities = strings(body.get("cities"));
                JsonArray hotels = new JsonArray();
                for (JsonElement h : data.getAsJsonArray("hotels")) {
                    String city = text(h.getAsJsonObject().getAsJsonObject("address"), "city");
                    if (cities.isEmpty() || cities.stream().anyMatch(c -> c.equalsIgnoreCase(city))) {
                        hotels.add(hotel(h.getAsJsonObject(), lang, today));
                    }
                }
                answer.add("hotels", hotels);
                return answer;
            }
            case "ListApplicationImages":
                answer.add("imageUrls", data.get("applicationImages").deepCopy());
                return answer;
            case "ListMessages": {
                List<String> categories = strings(body.get("categories"));
                JsonArray messages = new JsonArray();
                for (JsonElement m : data.getAsJsonArray("messages")) {
                    JsonObject message = m.getAsJsonObject();
                    if ((categories.isEmpty() || categories.contains(text(message, "category")))
                            && overlaps(message.getAsJsonObject("dateRange"), today, today)) {
                        messages.add(local(message, lang));
                    }
                }
                answer.add("messages", messages);
                return answer;
            }
            case "ListSearchCategories": {
                JsonArray categories = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("searchCategories")) {
                    // A category holds the hotels whose address matches each of its other fields (e.g. country).
                    JsonObject category = c.getAsJsonObject();
                    JsonArray ids = new JsonArray();
                    for (JsonElement h : data.getAsJsonArray("hotels")) {
                        JsonObject address = h.getAsJsonObject().getAsJsonObject("address");
                        if (category.keySet().stream().allMatch(k -> k.equals("name")
                                || text(category, k).equalsIgnoreCase(text(address, k)))) {
                            ids.add(h.getAsJsonObject().get("id"));
                        }
                    }
                    JsonObject out = new JsonObject();
                    out.add("name", local(category.get("name"), lang));
                    out.add("hotelIds", ids);
                    categories.add(out);
                }
                answer.add("searchCategories", categories);
                return answer;
            }
            case "GetHotelDetails": {
                JsonObject h = hotel(data, body);
                answer = local(h.get("details"), lang).getAsJsonObject();
                answer.add("hotel", hotel(h, lang, today));
                return answer;
            }
            case "ListHotelPaymentCards":
                return hotel(data, body).getAsJsonObject("paymentCards").deepCopy();
            case "ListHotelAnnouncements": {
                // Without a hotel id the chain's announcements: those of every hotel (the S-Card screen's news).
                JsonObject h = text(body, "hotelId") == null ? null : hotel(data, body);
                List<String> categories = strings(body.get("categories"));
                JsonArray announcements = new JsonArray();
                for (JsonElement hotel : h == null ? data.getAsJsonArray("hotels") : List.<JsonElement>of(h)) {
                    for (JsonElement a : hotel.getAsJsonObject().getAsJsonArray("announcements")) {
                        if (categories.isEmpty() || categories.contains(text(a.getAsJsonObject(), "category"))) {
                            announcements.add(local(a, lang));
                        }
                    }
                }
                answer.add("hotelId", h == null ? null : h.get("id"));
                answer.add("announcements", announcements);
                return answer;
            }
            case "ListHotelFacilities": {
                JsonObject h = hotel(data, body);
                JsonArray facilities = new JsonArray();
                for (JsonElement f : h.getAsJsonArray("facilities")) {
                    JsonObject facility = local(f, lang).getAsJsonObject();
                    // Periods that have ended are left out; today's default period gives defaultOpeningTimes.
                    JsonArray periods = current(facility.getAsJsonArray("allDefaultOpeningTimes"), today);
                    facility.add("allDefaultOpeningTimes", periods);
                    facility.add("exceptionalOpeningTimes", current(facility.getAsJsonArray("exceptionalOpeningTimes"), today));
                    JsonElement now = JsonNull.INSTANCE;
                    for (JsonElement p : periods) {
                        if (overlaps(p.getAsJsonObject().getAsJsonObject("dateRange"), today, today)) {
                            now = p.getAsJsonObject().get("openingTimes").deepCopy();
                            break;
                        }
                    }
                    facility.add("defaultOpeningTimes", now);
                    facilities.add(facility);
                }
                answer.add("hotelId", h.get("id"));
                answer.add("facilities", facilities);
                return answer;
            }
            case "ListHotelMinibarItems": {
                JsonObject h = hotel(data, body);
                JsonArray items = new JsonArray();
                for (JsonElement i : h.getAsJsonArray("minibarItems")) {
                    JsonObject item = local(i, lang).getAsJsonObject();
                    item.add("currency", h.get("currency"));
                    items.add(item);
                }
                answer.add("hotelId", h.get("id"));
                answer.add("minibarItems", items);
                return answer;
            }
            case "ListHotelPreferences": {
                JsonObject h = hotel(data, body);
                JsonArray preferences = new JsonArray();
                for (JsonElement type : h.getAsJsonArray("preferences")) {
                    JsonObject preference = new JsonObject();
                    preference.add("type", type);
                    preferences.add(preference);
                }
                answer.add("hotelId", h.get("id"));
                answer.add("hotelPreferences", preferences);
                return answer;
            }
            case "ListHotelRooms": {
                JsonObject h = hotel(data, body);
                answer.add("hotelId", h.get("id"));
                answer.add("rooms", local(h.get("rooms"), lang));
                return answer;
            }
            case "ListHotelPromotions": {
                String hotelId = hotel(data, body).get("id").getAsString();
                JsonObject range = body.has("dateRange") && body.get("dateRange").isJsonObject()
                        ? body.getAsJsonObject("dateRange") : new JsonObject();
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement p : data.getAsJsonArray("promotions")) {
                    JsonObject promotion = p.getAsJsonObject();
                    if (strings(promotion.get("hotelIds")).contains(hotelId)
                            && overlaps(promotion.getAsJsonObject("dateRange"), text(range, "startDate"), text(range, "endDate"))) {
                        JsonObject out = local(promotion, lang).getAsJsonObject();
                        out.remove("hotelIds");
                        found.add(out);
                    }
                }
                found.sort(Comparator.comparingLong(o -> o.get("sortOrder").getAsLong()));
                JsonArray promotions = new JsonArray();
                found.forEach(promotions::add);
                answer.add("promotions", promotions);
                return answer;
            }
            case "ListMinimumAppVersions":
                answer.add("androidVersion", data.get("minimumAndroidVersion"));
                return answer;
            default:
                return null;
        }
    }

    /** The hotel named by the request's hotelId. */
    private static JsonObject hotel(JsonObject data, JsonObject body) throws HotelBackend.TwirpError {
        String id = text(body, "hotelId");
        for (JsonElement h : data.getAsJsonArray("hotels")) {
            if (h.getAsJsonObject().get("id").getAsString().equals(id)) {
                return h.getAsJsonObject();
            }
        }
        throw HotelBackend.TwirpError.notFound("hotel " + id);
    }

    /** A hotel as V1Hotel: its current notifications only, texts in [lang]. */
    private static JsonObject hotel(JsonObject h, String lang, String today) {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"id", "name", "address", "coordinate", "keyPickUpEnabled"}) {
            out.add(key, local(h.get(key), lang));
        }
        JsonArray notifications = new JsonArray();
        for (JsonElement n : h.getAsJsonArray("notifications")) {
            if (overlaps(n.getAsJsonObject().getAsJsonObject("dateRange"), today, today)) {
                JsonObject notification = local(n, lang).getAsJsonObject();
                notification.remove("dateRange");
                notifications.add(notification);
            }
        }
        out.add("notifications", notifications);
        return out;
    }

    /** A copy of [e] with every {"fi": .., "en": ..} object replaced by its text in [lang]. */
    private static JsonElement local(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(local(x, lang)));
            return out;
        }
        if (!e.isJsonObject()) {
            return e.deepCopy();
        }
        JsonObject o = e.getAsJsonObject();
        if (o.size() > 0 && o.keySet().stream().allMatch(k -> k.equals("fi") || k.equals("en"))) {
            return (o.has(lang) ? o.get(lang) : o.get("fi")).deepCopy();
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            out.add(entry.getKey(), local(entry.getValue(), lang));
        }
        return out;
    }

    /** The entries of [list] whose dateRange has not ended by [today]. */
    private static JsonArray current(JsonArray list, String today) {
        JsonArray out = new JsonArray();
        if (list != null) {
            for (JsonElement e : list) {
                if (overlaps(e.getAsJsonObject().getAsJsonObject("dateRange"), today, null)) {
                    out.add(e.deepCopy());
                }
            }
        }
        return out;
    }

    /** Whether [range] (yyyy-MM-dd, ends included, a missing end open) meets [start]..[end] (null: open). */
    private static boolean overlaps(JsonObject range, String start, String end) {
        String from = text(range, "startDate");
        String to = text(range, "endDate");
        return (from == null || end == null || from.compareTo(end) <= 0)
                && (to == null || start == null || to.compareTo(start) >= 0);
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        }
        return out;
    }
}
