/*
 * Stands in for the hotel backend's interaction service (HotelInteractionApi): availability from the
 * room stock, dates and room configurations; reservations (priced, stock-checked, award nights paid
 * with S-Card points, promotion codes); invoices per room with minibar lines; payment and its
 * completion; check-in and check-out; passenger cards; the receipt address; mobile-key devices and keys.
 * State: data/interaction.json as loaded (a reservation keeps its rooms in a compact form and is drawn
 * as the app's V1Reservation on every answer).
 */
package hotelbackend;

import static hotelbackend.HotelBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import hotelbackend.HotelBackend.TwirpError;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class InteractionService implements HotelBackend.Service {
    private final HotelBackend backend;

    InteractionService(HotelBackend backend) {
        this.backend = backend;
    }

    @Override
    public JsonObject call(String method, JsonObject body, String user) throws TwirpError {
        JsonObject d = backend.data("interaction");
        switch (method) {
            case "ListAvailableHotels": return availableHotels(d, body);
            case "ListAvailablePackages": return availablePackages(d, body);
            case "CreateReservation": return createReservation(d, body, user);
            case "DeleteReservation": return deleteReservation(d, body, user);
            case "GetReservation": return getReservation(d, body);
            case "GetReservations": return getReservations(d, body, user);
            case "ListReservationInfos": return listReservationInfos(d, user);
            case "ListReservationInvoices": return json("roomInvoices", invoices(d, owned(d, text(body, "reservationId"), user)), "suppressedInvoices", false);
            case "AddMinibarInvoices": return addMinibarInvoices(d, body, user);
            case "MakeReservationPayment": return makePayment(d, body, user);
            case "CompleteReservationPayment": return completePayment(d, body, user);
            case "CheckIn": return checkIn(d, body, user);
            case "CheckOut": return checkOut(d, body, user);
            case "UploadPassengerCard": return uploadPassengerCard(d, body, user);
            case "GetReceiptAddress": return json("address", o(d, "receiptAddresses").get(signedIn(user)));
            case "UpdateReceiptAddress": {
                JsonObject address = o(body, "address");
                if (address == null) throw TwirpError.invalid("address missing");
                o(d, "receiptAddresses").add(signedIn(user), address);
                return new JsonObject();
            }
            case "GetMobilekeyDevice": {
                JsonObject device = o(o(d, "mobilekeyDevices"), signedIn(user));
                return json("deviceId", device == null ? null : text(device, "deviceId"));
            }
            case "RegisterMobilekeyDevice": return registerDevice(d, signedIn(user));
            case "UnregisterMobilekeyDevice": {
                if (o(d, "mobilekeyDevices").remove(signedIn(user)) == null) throw TwirpError.notFound("mobile-key device");
                for (JsonObject r : reservationsOf(d, user)) r.add("mobilekeyId", JsonNull.INSTANCE);
                return new JsonObject();
            }
            case "RequestMobilekey": return requestMobilekey(d, body, user);
            default: return null;
        }
    }

    // ---- availability and prices

    private JsonObject availableHotels(JsonObject d, JsonObject body) throws TwirpError {
        long promotion = promotionPercent(d, text(body, "promotionCode"));
        LocalDate[] dates = stay(o(body, "dateRange"));
        String category = text(body, "rateCategory") == null ? "UNDEFINED" : text(body, "rateCategory");
        JsonArray ids = a(body, "hotelIds");
        List<String> hotelIds = new ArrayList<>();
        if (ids == null || ids.isEmpty()) hotelIds.addAll(o(d, "hotels").keySet());
        else ids.forEach(id -> hotelIds.add(id.getAsString()));
        JsonArray configurations = a(body, "roomConfigurations");
        JsonArray answer = new JsonArray();
        for (String hotelId : hotelIds) {
            JsonObject hotel = hotel(d, hotelId);
            JsonObject plans = new JsonObject();
            for (JsonElement type : a(hotel, "ratePlans")) {
                JsonObject plan = o(o(o(d, "ratePlans"), type.getAsString()), "plan").deepCopy();
                // The free cancellation ends on the arrival day at the plan's time (hotel time).
                if (text(plan, "cancellationTime") != null) plan.addProperty("cancellationTime", dates[0] + "T" + text(plan, "cancellationTime") + ":00");
                if (category.equals(text(plan, "rateCategory"))) {
                    if (promotion > 0 && !isAward(plan)) plan.addProperty("promotionCode", text(body, "promotionCode"));
                    plans.add(type.getAsString(), plan);
                }
            }
            JsonArray available = new JsonArray();
            boolean someConfigurationFull = false;
            for (JsonElement c : configurations == null ? new JsonArray() : configurations) {
                JsonArray rooms = new JsonArray();
                for (Map.Entry<String, JsonElement> room : o(hotel, "rooms").entrySet()) {
                    long free = free(d, hotelId, room.getKey(), dates);
                    if (free <= 0 || guests(c.getAsJsonObject()) > n(room.getValue().getAsJsonObject(), "capacity")) continue;
                    JsonArray rates = new JsonArray();
                    for (String plan : plans.keySet()) {
                        rates.add(json("ratePlan", plan, "price", roomPrice(d, hotelId, room.getKey(), plan, dates, promotion),
                                "currency", text(hotel, "currency"), "priceCurrencyEstimate", null));
                    }
                    rooms.add(json("type", room.getKey(), "description", roomText(hotelId, room.getKey(), "description", text(body, "language")),
                            "rates", rates, "amenityTypes", new JsonArray(), "numberOfRooms", free));
                }
                someConfigurationFull |= rooms.isEmpty();
                available.add(json("configuration", c, "availableRooms", rooms));
            }
            answer.add(json("hotelId", hotelId, "ratePlans", plans, "availableRoomConfigurations", available,
                    "error", someConfigurationFull ? "ROOM_UNAVAILABLE" : null));
        }
        return json("availableHotels", answer);
    }

    private JsonObject availablePackages(JsonObject d, JsonObject body) throws TwirpError {
        String hotelId = text(body, "hotelId");
        JsonObject hotel = hotel(d, hotelId);
        LocalDate[] dates = stay(o(body, "dateRange"));
        JsonArray packages = new JsonArray();
        for (JsonElement p : a(hotel, "packages")) {
            JsonObject pkg = p.getAsJsonObject();
            packages.add(packageJson(hotel, pkg, null, packagePrice(pkg, dates), offered(pkg, dates)));
        }
        return json("hotelId", hotelId, "packages", packages);
    }

    /** Rooms of [type] still free on every night of [dates]: the hotel's room numbers less the rooms booked that night. */
    private long free(JsonObject d, String hotelId, String type, LocalDate[] dates) {
        long stock = a(o(o(hotel(d, hotelId), "rooms"), type), "numbers").size();
        long mostTaken = 0;
        for (LocalDate night = dates[0]; night.isBefore(dates[1]); night = night.plusDays(1)) {
            long taken = 0;
            for (JsonElement e : a(d, "reservations")) {
                JsonObject r = e.getAsJsonObject();
                if (!hotelId.equals(text(r, "hotelId")) || night.isBefore(start(r)) || !night.isBefore(end(r))) continue;
                for (JsonElement room : a(r, "rooms")) {
                    if (type.equals(text(room.getAsJsonObject(), "type")) && !"CHECKEDOUT".equals(text(room.getAsJsonObject(), "status"))) taken++;
                }
            }
            mostTaken = Math.max(mostTaken, taken);
        }
        return stock - mostTaken;
    }

    /** Money in minor units for a money rate (nightly price x plan percent, less the promotion), S-Card points for an award rate. */
    private long roomPrice(JsonObject d, String hotelId, String type, String plan, LocalDate[] dates, long promotionPercent) {
        JsonObject rate = o(o(d, "ratePlans"), plan);
        long nights = nights(dates);
        if (rate.has("points")) return n(rate, "points") * nights;
        long total = n(o(o(hotel(d, hotelId), "rooms"), type), "price") * n(rate, "percent") / 100 * nights;
        return total - total * promotionPercent / 100;
    }

    private static long packagePrice(JsonObject pkg, LocalDate[] dates) {
        return n(pkg, "price") * (pkg.get("perNight").getAsBoolean() ? nights(dates) : 1);
    }

    /** A package is offered when the whole stay falls within its season. */
    private static boolean offered(JsonObject pkg, LocalDate[] dates) {
        return !dates[0].isBefore(LocalDate.parse(text(pkg, "from"))) && !dates[1].isAfter(LocalDate.parse(text(pkg, "to")));
    }

    private long promotionPercent(JsonObject d, String code) throws TwirpError {
        if (code == null || code.isBlank()) return 0;
        JsonObject promotion = o(o(d, "promotionCodes"), code.trim().toUpperCase());
        if (promotion == null) throw TwirpError.failed("INVALID_PROMOTION_CODE", "INVALID_PROMOTION_CODE: unknown code " + code);
        if (promotion.has("blacklisted")) throw TwirpError.failed("BLACKLISTED_PROMOTION_CODE", "BLACKLISTED_PROMOTION_CODE: code " + code + " is not in use");
        return n(promotion, "percent");
    }

    // ---- reservations

    private JsonObject createReservation(JsonObject d, JsonObject body, String user) throws TwirpError {
        String hotelId = text(body, "hotelId");
        JsonObject hotel = hotel(d, hotelId);
        LocalDate[] dates = stay(o(body, "dateRange"));
        JsonArray requested = a(body, "roomReservations");
        if (requested == null || requested.isEmpty()) throw TwirpError.invalid("no rooms");
        JsonArray rooms = new JsonArray();
        Map<String, Long> wanted = new HashMap<>();
        long points = 0;
        for (int i = 0; i < requested.size(); i++) {
            JsonObject rr = requested.get(i).getAsJsonObject();
            String type = text(rr, "roomType");
            String plan = text(rr, "ratePlanType");
            JsonObject room = o(o(hotel, "rooms"), type);
            if (room == null || !a(hotel, "ratePlans").contains(new JsonPrimitive(String.valueOf(plan)))) {
                throw TwirpError.invalid("room " + (i + 1) + ": no " + type + " at rate " + plan + " in " + hotelId);
            }
            JsonObject ratePlan = o(o(o(d, "ratePlans"), plan), "plan");
            if (text(rr, "rateCategory") != null && !text(rr, "rateCategory").equals(text(ratePlan, "rateCategory"))) {
                throw TwirpError.invalid("room " + (i + 1) + ": rate " + plan + " is not of category " + text(rr, "rateCategory"));
            }
            if (guests(o(rr, "configuration")) > n(room, "capacity")) throw TwirpError.invalid("room " + (i + 1) + ": too many guests for " + type);
            long price = roomPrice(d, hotelId, type, plan, dates, isAward(ratePlan) ? 0 : promotionPercent(d, text(rr, "promotionCode")));
            if (n(rr, "price") != price) {
                throw TwirpError.failed("PRICE_NOT_EQUAL", "PRICE_NOT_EQUAL: room " + (i + 1) + " costs " + price + ", not " + n(rr, "price"));
            }
            if (isAward(ratePlan)) points += price;
            JsonArray packages = new JsonArray();
            JsonArray packageReservations = a(rr, "packageReservations");
            for (JsonElement p : packageReservations == null ? new JsonArray() : packageReservations) {
                JsonObject pr = p.getAsJsonObject();
                JsonObject pkg = hotelPackage(hotel, text(pr, "packageType"));
                if (pkg == null || !offered(pkg, dates) || n(pr, "quantity") < 1 || n(pr, "quantity") > n(pkg, "maxQuantity")) {
                    throw TwirpError.invalid("room " + (i + 1) + ": package " + text(pr, "packageType") + " x " + n(pr, "quantity") + " not offered");
                }
                if (n(pr, "pricePerPackage") != packagePrice(pkg, dates)) {
                    throw TwirpError.failed("PRICE_NOT_EQUAL", "PRICE_NOT_EQUAL: package " + text(pkg, "type") + " costs " + packagePrice(pkg, dates));
                }
                packages.add(json("type", text(pkg, "type"), "quantity", n(pr, "quantity"), "price", packagePrice(pkg, dates)));
            }
            wanted.merge(type, 1L, Long::sum);
            rooms.add(json("type", type, "ratePlan", plan, "price", price, "status", "RESERVED", "guaranteeStatus", "NOTGUARANTEED",
                    "roomNumber", null, "passengerCard", null, "items", new JsonArray(), "configuration", o(rr, "configuration"),
                    "packages", packages, "guest", o(rr, "guest")));
        }
        for (Map.Entry<String, Long> w : wanted.entrySet()) {
            if (free(d, hotelId, w.getKey(), dates) < w.getValue()) {
                throw TwirpError.failed("ROOM_UNAVAILABLE", "ROOM_UNAVAILABLE: not enough " + w.getKey() + " rooms free in " + hotelId);
            }
        }
        if (points > 0) {
            if (LoyaltyService.points(backend, signedIn(user)) < points) {
                throw TwirpError.failed("NOT_ENOUGH_SPOINTS", "NOT_ENOUGH_SPOINTS: " + points + " points needed");
            }
        }
        JsonObject r = json("id", nextId(d), "owner", user, "hotelId", hotelId, "startDate", dates[0].toString(),
                "endDate", dates[1].toString(), "paid", 0, "mobilekeyId", null, "rooms", rooms);
        a(d, "reservations").add(r);
        boolean deposit = false, guarantee = false;
        for (JsonElement room : rooms) {
            JsonObject plan = plan(d, room.getAsJsonObject());
            deposit |= plan.get("depositNeeded").getAsBoolean();
            guarantee |= plan.get("guaranteeNeeded").getAsBoolean();
        }
        long total = total(r);
        return json("reservationId", text(r, "id"), "totalPrice", total, "currency", text(hotel, "currency"),
                "paymentRequired", deposit && total > 0, "spointPaymentRequired", points > 0, "guaranteeRequired", guarantee && !deposit);
    }

    private JsonObject deleteReservation(JsonObject d, JsonObject body, String user) throws TwirpError {
        JsonObject r = owned(d, text(body, "reservationId"), user);
        for (JsonElement room : a(r, "rooms")) {
            if (!"RESERVED".equals(text(room.getAsJsonObject(), "status"))) {
                throw TwirpError.failed("NOT_CANCELLABLE", "NOT_CANCELLABLE: reservation " + text(r, "id") + " is already " + text(room.getAsJsonObject(), "status"));
            }
        }
        a(d, "reservations").remove(r);
        return new JsonObject();
    }

    /** By id and the last name of a guest of the reservation; no sign-in needed. */
    private JsonObject getReservation(JsonObject d, JsonObject body) throws TwirpError {
        JsonObject r = find(d, text(body, "reservationId"));
        String lastName = text(body, "lastName");
        if (r != null && lastName != null) {
            for (JsonElement room : a(r, "rooms")) {
                JsonObject name = o(o(room.getAsJsonObject(), "guest"), "name");
                if (name != null && lastName.trim().equalsIgnoreCase(text(name, "lastName"))) return json("reservation", render(d, r, text(body, "language")));
            }
        }
        throw TwirpError.notFound("reservation " + text(body, "reservationId") + " of " + lastName);
    }

    private JsonObject getReservations(JsonObject d, JsonObject body, String user) throws TwirpError {
        signedIn(user);
        JsonArray answer = new JsonArray();
        JsonArray ids = a(body, "reservationIds");
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            JsonObject r = find(d, id.getAsString());
            if (r != null && user.equals(text(r, "owner"))) answer.add(render(d, r, text(body, "language")));
        }
        return json("reservations", answer);
    }

    private JsonObject listReservationInfos(JsonObject d, String user) throws TwirpError {
        signedIn(user);
        List<JsonObject> mine = reservationsOf(d, user);
        mine.sort((x, y) -> start(x).compareTo(start(y)));
        JsonArray infos = new JsonArray();
        for (JsonObject r : mine) infos.add(info(d, r));
        return json("reservationInfos", infos);
    }

    // ---- invoices and payment

    private JsonObject addMinibarInvoices(JsonObject d, JsonObject body, String user) throws TwirpError {
        JsonObject r = owned(d, text(body, "reservationId"), user);
        JsonObject minibar = o(body, "minibarInvoices");
        JsonArray prices = a(infoHotel(text(r, "hotelId")), "minibarItems");
        for (Map.Entry<String, JsonElement> invoice : minibar == null ? new JsonObject().entrySet() : minibar.entrySet()) {
            JsonObject room = roomByNumber(r, invoice.getKey());
            if (room == null || !"CHECKEDIN".equals(text(room, "status"))) throw TwirpError.failed("NOT_CHECKED_IN", "NOT_CHECKED_IN: room " + invoice.getKey());
            for (JsonElement e : a(invoice.getValue().getAsJsonObject(), "minibarItems")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject known = null;
                for (JsonElement p : prices == null ? new JsonArray() : prices) {
                    if (text(p.getAsJsonObject(), "articleCode").equals(text(item, "articleCode"))) known = p.getAsJsonObject();
                }
                if (known == null || n(item, "quantity") < 1) throw TwirpError.invalid("minibar item " + text(item, "articleCode") + " x " + n(item, "quantity"));
                a(room, "items").add(json("description", "Minibar: " + local(known.get("description"), "en") + " x " + n(item, "quantity"),
                        "amount", n(known, "price") * n(item, "quantity")));
            }
        }
        return new JsonObject();
    }

    /** Records the payment as pending and answers the request that completes it; there is no terminal page here. */
    private JsonObject makePayment(JsonObject d, JsonObject body, String user) throws TwirpError {
        JsonObject r = owned(d, text(body, "reservationId"), user);
        String method = text(body, "paymentMethod") == null ? "NONE" : text(body, "paymentMethod");
        long amount = 0, points = 0;
        JsonObject roomInvoices = o(body, "roomInvoices");
        if ("SPOINT_PAYMENT".equals(method)) {
            for (JsonElement room : a(r, "rooms")) {
                if (isAward(plan(d, room.getAsJsonObject())) && !"SPOINT".equals(text(room.getAsJsonObject(), "guaranteeStatus"))) points += n(room.getAsJsonObject(), "price");
            }
            if (points == 0) throw TwirpError.invalid("nothing to pay with points");
        } else if (roomInvoices != null && !roomInvoices.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : roomInvoices.entrySet()) {
                JsonObject room = roomByNumber(r, e.getKey());
                for (JsonElement i : a(e.getValue().getAsJsonObject(), "invoices")) {
                    long pay = n(i.getAsJsonObject(), "paymentAmount");
                    if (room == null || pay <= 0 || pay > balance(room)) throw TwirpError.invalid("room " + e.getKey() + ": cannot pay " + pay);
                    amount += pay;
                }
            }
        } else {
            long due = total(r) - n(r, "paid");
            amount = body.has("paymentAmount") && !body.get("paymentAmount").isJsonNull() ? n(body, "paymentAmount")
                    : "PAY".equals(text(body, "paymentOption")) ? due : 0;
            if (amount < 0 || amount > due) throw TwirpError.invalid("payment " + amount + " exceeds the open " + due);
        }
        String transactionId = "T" + nextId(d);
        JsonObject card = o(body, "addNewCardReq");
        o(d, "payments").add(transactionId, json("reservationId", text(r, "id"), "option", text(body, "paymentOption"), "method", method,
                "amount", amount, "points", points, "roomInvoices", roomInvoices, "cardType", card == null ? null : text(card, "cardType"),
                "saveCard", card != null && card.has("saveCard") && card.get("saveCard").getAsBoolean()));
        JsonObject complete = json("reservationId", text(r, "id"), "transactionId", transactionId, "hotelId", text(r, "hotelId"),
                "service", null, "orderNumber", "O" + transactionId.substring(1), "language", text(body, "language"),
                "roomInvoices", roomInvoices, "paymentMethod", method);
        return json("cancelRedirectUrl", null, "completeReq", complete, "okRedirectUrl", null, "terminalUrl", null);
    }

    private JsonObject completePayment(JsonObject d, JsonObject body, String user) throws TwirpError {
        JsonObject r = owned(d, text(body, "reservationId"), user);
        String transactionId = text(body, "transactionId");
        JsonObject p = o(o(d, "payments"), String.valueOf(transactionId));
        if (p == null || !text(r, "id").equals(text(p, "reservationId"))) throw TwirpError.notFound("payment " + transactionId);
        String cardName = text(p, "cardType") == null ? "Card" : text(p, "cardType");
        if (n(p, "points") > 0) {
            if (LoyaltyService.points(backend, signedIn(user)) < n(p, "points")) {
                throw TwirpError.failed("NOT_ENOUGH_SPOINTS", "NOT_ENOUGH_SPOINTS: " + n(p, "points") + " points needed");
            }
            LoyaltyService.spendPoints(backend, user, n(p, "points"));
            for (JsonElement room : a(r, "rooms")) {
                if (isAward(plan(d, room.getAsJsonObject()))) room.getAsJsonObject().addProperty("guaranteeStatus", "SPOINT");
            }
        } else if (o(p, "roomInvoices") != null && !o(p, "roomInvoices").isEmpty()) {
            for (Map.Entry<String, JsonElement> e : o(p, "roomInvoices").entrySet()) {
                for (JsonElement i : a(e.getValue().getAsJsonObject(), "invoices")) {
                    a(roomByNumber(r, e.getKey()), "items").add(json("description", cardName + " payment", "amount", -n(i.getAsJsonObject(), "paymentAmount")));
                }
            }
        } else {
            r.addProperty("paid", n(r, "paid") + n(p, "amount"));
            boolean paid = n(r, "paid") >= total(r);
            for (JsonElement room : a(r, "rooms")) {
                JsonObject rm = room.getAsJsonObject();
                if (isAward(plan(d, rm)) || "CHECKEDOUT".equals(text(rm, "status"))) continue;
                if (paid && n(p, "amount") > 0) rm.addProperty("guaranteeStatus", "PAID");
                else if ("NOTGUARANTEED".equals(text(rm, "guaranteeStatus"))) rm.addProperty("guaranteeStatus", "GUARANTEED");
            }
        }
        if (p.get("saveCard").getAsBoolean() && text(p, "cardType") != null) {
            String digits = String.format("%04d", Math.abs(transactionId.hashCode()) % 10000);
            WalletService.saveCard(backend, signedIn(user), cardName, "492910******" + digits);
        }
        o(d, "payments").remove(transactionId);
        return new JsonObject();
    }

    // ---- stay

    private JsonObject checkIn(JsonObject d, JsonObject body, String user) throws TwirpError {
        JsonObject r = owned(d, text(body, "reservationId"), user);
        if (!start(r).equals(HotelBackend.today())) {
            throw TwirpError.failed("CHECK_IN_NOT_AVAILABLE", "CHECK_IN_NOT_AVAILABLE: check-in is on the day of arrival, " + start(r));
        }
        JsonObject hotel = hotel(d, text(r, "hotelId"));
        List<String> taken = new ArrayList<>();
        for (JsonElement e : a(d, "reservations")) {
            for (JsonElement room : a(e.getAsJsonObject(), "rooms")) {
                if ("CHECKEDIN".equals(text(room.getAsJsonObject(), "status"))) taken.add(text(room.getAsJsonObject(), "roomNumber"));
            }
        }
        long advance = n(r, "paid");
        long nights = nights(new LocalDate[] {start(r), end(r)});
        for (JsonElement e : a(r, "rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (!"RESERVED".equals(text(room, "status"))) {
                throw TwirpError.failed("CHECK_IN_NOT_AVAILABLE", "CHECK_IN_NOT_AVAILABLE: room is " + text(room, "status"));
            }
            String number = null;
            for (JsonElement no : a(o(o(hotel, "rooms"), text(room, "type")), "numbers")) {
                if (number == null && !taken.contains(no.getAsString())) number = no.getAsString();
            }
            if (number == null) throw TwirpError.failed("ROOM_UNAVAILABLE", "ROOM_UNAVAILABLE: no clean " + text(room, "type") + " room yet");
            taken.add(number);
            room.addProperty("roomNumber", number);
            room.addProperty("status", "CHECKEDIN");
            JsonArray items = new JsonArray();
            String title = roomText(text(r, "hotelId"), text(room, "type"), "title", "en");
            boolean award = isAward(plan(d, room));
            items.add(json("description", title + ", " + nights + (award ? " award nights" : " nights"), "amount", award ? 0 : n(room, "price")));
            for (JsonElement pkg : a(room, "packages")) {
                JsonObject p = pkg.getAsJsonObject();
                items.add(json("description", text(hotelPackage(hotel, text(p, "type")), "title") + " x " + n(p, "quantity"), "amount", n(p, "quantity") * n(p, "price")));
            }
            room.add("items", items);
            long share = Math.min(advance, balance(room));
            if (share > 0) items.add(json("description", "Advance payment", "amount", -share));
            advance -= share;
        }
        return new JsonObject();
    }

    private JsonObject checkOut(JsonObject d, JsonObject body, String user) throws TwirpError {
        JsonObject r = owned(d, text(body, "reservationId"), user);
        long charged = 0;
        for (JsonElement e : a(r, "rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (!"CHECKEDIN".equals(text(room, "status"))) throw TwirpError.failed("CHECK_OUT_NOT_AVAILABLE", "CHECK_OUT_NOT_AVAILABLE: room is " + text(room, "status"));
            if (balance(room) > 0) throw TwirpError.failed("OPEN_BALANCE", "OPEN_BALANCE: room " + text(room, "roomNumber") + " has " + balance(room) + " to pay");
            for (JsonElement i : a(room, "items")) charged += Math.max(0, n(i.getAsJsonObject(), "amount"));
        }
        for (JsonElement e : a(r, "rooms")) e.getAsJsonObject().addProperty("status", "CHECKEDOUT");
        r.add("mobilekeyId", JsonNull.INSTANCE);
        LoyaltyService.addStay(backend, user, text(hotel(d, text(r, "hotelId")), "name"), charged, nights(new LocalDate[] {start(r), end(r)}) * a(r, "rooms").size());
        return new JsonObject();
    }

    private JsonObject uploadPassengerCard(JsonObject d, JsonObject body, String user) throws TwirpError {
        JsonObject r = owned(d, text(body, "reservationId"), user);
        JsonObject card = o(body, "passengerCard");
        if (card == null || o(card, "mainPassenger") == null) throw TwirpError.invalid("passenger card without main passenger");
        for (JsonElement e : a(r, "rooms")) {
            if (!"CHECKEDOUT".equals(text(e.getAsJsonObject(), "status"))) e.getAsJsonObject().add("passengerCard", card);
        }
        return new JsonObject();
    }

    // ---- mobile keys

    private JsonObject registerDevice(JsonObject d, String user) {
        String id = nextId(d);
        JsonObject device = json("deviceId", "MKD-" + id, "invitationCode", "INV-" + Integer.toHexString((user + id).hashCode()).toUpperCase());
        o(d, "mobilekeyDevices").add(user, device);
        for (JsonObject r : reservationsOf(d, user)) r.add("mobilekeyId", JsonNull.INSTANCE);
        return device;
    }

    private JsonObject requestMobilekey(JsonObject d, JsonObject body, String user) throws TwirpError {
        JsonObject r = owned(d, text(body, "reservationId"), user);
        JsonObject device = o(o(d, "mobilekeyDevices"), user);
        if (device == null) throw TwirpError.failed("MOBILEKEY_NO_DEVICE", "MOBILEKEY_NO_DEVICE: register the device first");
        for (JsonElement e : a(r, "rooms")) {
            if (!"CHECKEDIN".equals(text(e.getAsJsonObject(), "status"))) throw TwirpError.failed("NOT_CHECKED_IN", "NOT_CHECKED_IN: a key is issued after check-in");
        }
        r.addProperty("mobilekeyId", "MK-" + text(device, "deviceId") + "-" + text(r, "id"));
        return new JsonObject();
    }

    /**
     * The lock vendor's side, asked by the device's key SDK on an endpoint update: the keys issued to the device that
     * was registered with [invitationCode] (its endpoint was set up with that code), one per reservation whose key was
     * requested for that device and not yet revoked (unregister, check-out). A key's card number is the reservation's
     * mobilekeyId; its label is "site:lockCode", the hotel's site and the room's number. An unknown code has no keys.
     */
    JsonObject endpointKeys(JsonObject body) {
        JsonObject d = backend.data("interaction");
        String code = text(body, "invitationCode");
        JsonArray keys = new JsonArray();
        for (Map.Entry<String, JsonElement> e : o(d, "mobilekeyDevices").entrySet()) {
            JsonObject device = e.getValue().getAsJsonObject();
            if (code == null || !code.equals(text(device, "invitationCode"))) continue;
            String prefix = "MK-" + text(device, "deviceId") + "-";
            for (JsonObject r : reservationsOf(d, e.getKey())) {
                String key = text(r, "mobilekeyId");
                if (key == null || !key.startsWith(prefix)) continue;
                String site = String.valueOf(Math.abs(text(r, "hotelId").hashCode()) % 1000);
                for (JsonElement room : a(r, "rooms")) {
                    String number = text(room.getAsJsonObject(), "roomNumber");
                    if (number != null) keys.add(json("cardNumber", key, "label", site + ":" + number));
                }
            }
        }
        return json("keys", keys);
    }

    // ---- the reservation as the app reads it

    private JsonObject render(JsonObject d, JsonObject r, String language) {
        JsonObject hotel = hotel(d, text(r, "hotelId"));
        JsonArray rooms = new JsonArray();
        boolean editable = true;
        for (JsonElement e : a(r, "rooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonArray packages = new JsonArray();
            for (JsonElement p : a(room, "packages")) {
                JsonObject pkg = p.getAsJsonObject();
                packages.add(packageJson(hotel, hotelPackage(hotel, text(pkg, "type")), n(pkg, "quantity"), n(pkg, "price"), true));
            }
            editable &= "RESERVED".equals(text(room, "status"));
            rooms.add(json("type", text(room, "type"), "title", roomText(text(r, "hotelId"), text(room, "type"), "title", language),
                    "description", roomText(text(r, "hotelId"), text(room, "type"), "description", language),
                    "status", text(room, "status"), "guaranteeStatus", text(room, "guaranteeStatus"), "ratePlan", plan(d, room),
                    "configuration", o(room, "configuration"), "packages", packages, "guest", o(room, "guest"),
                    "roomNumber", text(room, "roomNumber"), "roomUpgradeStatus", null, "roomTypeCharged", text(room, "type"),
                    "passengerCard", o(room, "passengerCard") != null));
        }
        return json("info", info(d, r), "reservedRooms", rooms, "ratePlan", plan(d, a(r, "rooms").get(0).getAsJsonObject()),
                "currency", text(hotel, "currency"), "totalPrice", total(r), "editable", editable, "isGDSOTA", false,
                "mobilekeyId", text(r, "mobilekeyId"));
    }

    private JsonObject info(JsonObject d, JsonObject r) {
        return json("id", text(r, "id"), "hotelId", text(r, "hotelId"),
                "dateRange", json("startDate", text(r, "startDate"), "endDate", text(r, "endDate")),
                "timeZone", text(hotel(d, text(r, "hotelId")), "timeZone"));
    }

    /** Room number -> the room's one invoice; rooms get their number and invoice at check-in. */
    private JsonObject invoices(JsonObject d, JsonObject r) {
        String currency = text(hotel(d, text(r, "hotelId")), "currency");
        JsonObject answer = new JsonObject();
        for (JsonElement e : a(r, "rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (text(room, "roomNumber") == null) continue;
            JsonArray lines = new JsonArray();
            for (JsonElement i : a(room, "items")) {
                lines.add(json("description", text(i.getAsJsonObject(), "description"),
                        "chargeAmount", String.valueOf(n(i.getAsJsonObject(), "amount")), "currency", currency));
            }
            JsonArray invoices = new JsonArray();
            invoices.add(json("id", text(r, "id") + "-" + text(room, "roomNumber"), "totalBalance", String.valueOf(balance(room)),
                    "currency", currency, "invoiceItems", lines));
            answer.add(text(room, "roomNumber"), json("invoices", invoices));
        }
        return answer;
    }

    private static JsonObject packageJson(JsonObject hotel, JsonObject pkg, Long quantity, long price, boolean available) {
        return json("available", available, "category", text(pkg, "category"), "currency", text(hotel, "currency"),
                "description", json("title", text(pkg, "title"), "text", text(pkg, "text")), "imageUrl", text(pkg, "imageUrl"),
                "maxQuantity", n(pkg, "maxQuantity"), "price", price, "priceCurrencyEstimate", null, "quantity", quantity, "type", text(pkg, "type"));
    }

    // ---- texts of INFO's data (information.json): room titles and minibar items

    private JsonObject infoHotel(String hotelId) {
        for (JsonElement h : backend.data("information").getAsJsonArray("hotels")) {
            if (h.getAsJsonObject().get("id").getAsString().equals(hotelId)) return h.getAsJsonObject();
        }
        return null;
    }

    /** The [field] ("title", "description") of room [type] in [language] ("en", else Finnish, as the information service). */
    private String roomText(String hotelId, String type, String field, String language) {
        for (JsonElement room : a(infoHotel(hotelId), "rooms")) {
            if (type.equals(text(room.getAsJsonObject(), "type"))) return local(room.getAsJsonObject().get(field), language);
        }
        return type;
    }

    private static String local(JsonElement text, String language) {
        if (text == null || text.isJsonNull()) return null;
        return text.isJsonObject() ? text(text.getAsJsonObject(), "en".equals(language) ? "en" : "fi") : text.getAsString();
    }

    // ---- state helpers

    /** Money of the reservation: money-rate rooms and packages (award rooms are paid with points). */
    private long total(JsonObject r) {
        long total = 0;
        for (JsonElement e : a(r, "rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (!isAward(plan(backend.data("interaction"), room))) total += n(room, "price");
            for (JsonElement p : a(room, "packages")) total += n(p.getAsJsonObject(), "quantity") * n(p.getAsJsonObject(), "price");
        }
        return total;
    }

    private static long balance(JsonObject room) {
        long balance = 0;
        for (JsonElement i : a(room, "items")) balance += n(i.getAsJsonObject(), "amount");
        return balance;
    }

    private static JsonObject roomByNumber(JsonObject r, String number) {
        for (JsonElement e : a(r, "rooms")) {
            if (number.equals(text(e.getAsJsonObject(), "roomNumber"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject plan(JsonObject d, JsonObject room) {
        return o(o(o(d, "ratePlans"), text(room, "ratePlan")), "plan");
    }

    private static boolean isAward(JsonObject plan) {
        return text(plan, "rateCategory").contains("AWARD");
    }

    private static JsonObject hotelPackage(JsonObject hotel, String type) {
        for (JsonElement p : a(hotel, "packages")) {
            if (text(p.getAsJsonObject(), "type").equals(type)) return p.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject hotel(JsonObject d, String hotelId) {
        JsonObject hotel = o(o(d, "hotels"), String.valueOf(hotelId));
        if (hotel == null) throw new IllegalArgumentException("unknown hotel " + hotelId);
        return hotel;
    }

    private static JsonObject find(JsonObject d, String id) {
        for (JsonElement e : a(d, "reservations")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The signed-in user's reservation [id]. */
    private static JsonObject owned(JsonObject d, String id, String user) throws TwirpError {
        JsonObject r = find(d, id);
        if (r == null || !signedIn(user).equals(text(r, "owner"))) throw TwirpError.notFound("reservation " + id);
        return r;
    }

    private static List<JsonObject> reservationsOf(JsonObject d, String user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : a(d, "reservations")) {
            if (String.valueOf(user).equals(text(e.getAsJsonObject(), "owner"))) mine.add(e.getAsJsonObject());
        }
        return mine;
    }

    private static String signedIn(String user) throws TwirpError {
        if (user == null) throw TwirpError.unauthenticated();
        return user;
    }

    private static String nextId(JsonObject d) {
        long id = n(d, "nextId");
        d.addProperty("nextId", id + 1);
        return String.valueOf(id);
    }

    /** Arrival and departure of a stay of at least one night that does not start in the past. */
    private static LocalDate[] stay(JsonObject range) throws TwirpError {
        if (range == null) throw TwirpError.invalid("dateRange missing");
        LocalDate[] dates = {LocalDate.parse(text(range, "startDate")), LocalDate.parse(text(range, "endDate"))};
        if (!dates[0].isBefore(dates[1]) || dates[0].isBefore(HotelBackend.today())) {
            throw TwirpError.invalid("no stay from " + dates[0] + " to " + dates[1]);
        }
        return dates;
    }

    private static long nights(LocalDate[] dates) {
        return ChronoUnit.DAYS.between(dates[0], dates[1]);
    }

    private static LocalDate start(JsonObject r) {
        return LocalDate.parse(text(r, "startDate"));
    }

    private static LocalDate end(JsonObject r) {
        return LocalDate.parse(text(r, "endDate"));
    }

    private static long guests(JsonObject configuration) {
        return configuration == null ? 1 : n(configuration, "adults") + n(configuration, "children");
    }

    // ---- JSON helpers

    private static long n(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static JsonObject o(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    private static JsonArray a(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonArray() ? null : e.getAsJsonArray();
    }

    /** An object of key, value pairs; values are JSON elements, strings, numbers, booleans or null. */
    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
