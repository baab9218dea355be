/*
 * Stand-in for the game's server, which cannot be had here. It answers the eleven POST endpoints
 * of APPApi under /Logins/ on 127.0.0.1, from backend.json (games, slider, admin bank details,
 * contacts, limits, users) and from what the requests bring: new OTPs, registrations and fund requests
 * live in memory for as long as it runs.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StubBackend {
    private final JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, JsonObject> lastRequests = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private int nextRequestNumber = 1001;

    private StubBackend(JsonObject data) {
        this.data = data;
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.get("user_id").getAsString(), u);
            nextUserId = Math.max(nextUserId, u.get("user_id").getAsInt() + 1);
        }
    }

    /** Starts the stand-in on 127.0.0.1 (port 0: a free one) and returns the running server. */
    public static HttpServer start(int port) throws IOException {
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                StubBackend.class.getResourceAsStream("/backend.json"), StandardCharsets.UTF_8), JsonObject.class);
        StubBackend backend = new StubBackend(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Logins/", backend::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/Logins/".length());
        JsonObject request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject answer = answer(endpoint, request == null ? new JsonObject() : request);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer.has("status") ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String endpoint, JsonObject request) {
        JsonObject user = users.get(text(request, "user_id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "true");
        switch (endpoint) {
            case "apigetdashboarddata":
                for (Map.Entry<String, JsonElement> field : data.getAsJsonObject("dashboard").entrySet()) {
                    answer.add(field.getKey(), field.getValue());
                }
                answer.addProperty("wallet_amt", user == null ? "0" : text(user, "wallet"));
                JsonArray result = data.getAsJsonArray("games").deepCopy();
                for (JsonElement game : result) {
                    game.getAsJsonObject().remove("game_status");
                }
                answer.add("result", result);
                break;
            case "apigetsliderimages":
                JsonArray slider = new JsonArray();
                for (JsonElement image : data.getAsJsonArray("slider_images")) {
                    JsonObject item = new JsonObject();
                    item.add("slider_image", image);
                    slider.add(item);
                }
                answer.add("sliderdata", slider);
                break;
            case "apicheckgamestatus":
                for (JsonElement game : data.getAsJsonArray("games")) {
                    if (text(game.getAsJsonObject(), "game_id").equals(text(request, "game_id"))) {
                        answer.add("game_status", game.getAsJsonObject().get("game_status"));
                        return answer;
                    }
                }
                return failure("Game not found");
            case "resendOtp":
                answer.addProperty("otp", String.valueOf(1000 + random.nextInt(9000)));
                answer.addProperty("msg", "OTP sent");
                break;
            case "signIn":
                for (JsonObject known : users.values()) {
                    if (text(known, "mobile").equals(text(request, "mobile"))) {
                        return failure("Mobile number already registered");
                    }
                }
                JsonObject registered = new JsonObject();
                registered.addProperty("user_id", String.valueOf(nextUserId++));
                registered.addProperty("user_name", text(request, "name"));
                registered.addProperty("email", text(request, "email"));
                registered.addProperty("mobile", text(request, "mobile"));
                registered.addProperty("password", text(request, "pass"));
                registered.addProperty("security_pin", text(request, "pin"));
                registered.addProperty("wallet", "0");
                users.put(text(registered, "user_id"), registered);
                for (String key : new String[]{"user_id", "user_name", "email", "mobile", "security_pin"}) {
                    answer.add(key, registered.get(key));
                }
                answer.addProperty("msg", "Registration successful");
                break;
            case "apigetprofile":
                JsonObject profile = new JsonObject();
                profile.addProperty("user_name", user == null ? "" : text(user, "user_name"));
                profile.addProperty("wallet_balance", user == null ? "0" : text(user, "wallet"));
                JsonArray profiles = new JsonArray();
                profiles.add(profile);
                answer.add("profile", profiles);
                break;
            case "apigetcontactdetails":
                answer.add("whatsapp_no", data.get("whatsapp_no"));
                answer.add("mobile_1", data.get("mobile_1"));
                break;
            case "apiuserwalletbalance":
                answer.add("upi_payment_status", data.get("upi_payment_status"));
                answer.add("qr_code_status", data.get("qr_code_status"));
                break;
            case "apiadminbankdetails":
                JsonArray banks = new JsonArray();
                banks.add(data.get("bank_details"));
                answer.add("bank_details", banks);
                break;
            case "apilastfundrequestdetail":
                answer.add("min_amt", data.get("min_amt"));
                answer.add("max_amt", data.get("max_amt"));
                JsonArray last = new JsonArray();
                if (lastRequests.containsKey(text(request, "user_id"))) {
                    last.add(lastRequests.get(text(request, "user_id")));
                } else {
                    answer.addProperty("status", "false");
                    answer.addProperty("msg", "No fund request yet");
                }
                answer.add("last_req_detail", last);
                break;
            case "apiaddmoneyviaupi":
                if (user == null) {
                    return failure("Unknown user");
                }
                JsonObject fund = new JsonObject();
                fund.addProperty("fund_request_id", String.valueOf(nextRequestNumber));
                fund.addProperty("request_amount", text(request, "amount"));
                fund.addProperty("request_number", "RQ" + nextRequestNumber++);
                fund.addProperty("request_status", "0");
                fund.addProperty("insert_date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                fund.addProperty("txn_id", text(request, "txn_id"));
                fund.addProperty("txn_ref", text(request, "txn_ref"));
                lastRequests.put(text(user, "user_id"), fund);
                answer.addProperty("msg", "Fund request submitted");
                break;
            default:
                return new JsonObject();
        }
        return answer;
    }

    private static JsonObject failure(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "false");
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
