/*
 * Stand-in for the SDK's server, which can't be had here: a small HTTP server on this machine's
 * loopback, at the address the app's settings name (sdk_url). It keeps in memory the users, their
 * SDK tokens, orders, game reports and online states, and serves the gift list from a data file
 * (stubs/gifts.json). Every answer is JSON with a boolean "status"; a refusal says why in "msg".
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SdkServer {
    /** The uid of each channel user, the uid of each live SDK token, and what each uid reported. */
    public static final Map<String, String> uidOfChannelUser = new ConcurrentHashMap<>();
    public static final Map<String, String> uidOfToken = new ConcurrentHashMap<>();
    public static final Map<String, List<Map<String, String>>> reports = new ConcurrentHashMap<>();
    public static final Map<String, String> onlineOf = new ConcurrentHashMap<>();
    public static volatile Path giftFile = Paths.get("stubs", "gifts.json");

    private static final AtomicLong serial = new AtomicLong(10000);
    private static HttpServer server;
    private static String address;

    /** Starts the server at url (such as http://127.0.0.1:18090/) unless it is running. */
    public static synchronized void start(String url) throws IOException {
        if (server == null) {
            URI uri = URI.create(url);
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", SdkServer::handle);
            server.start();
            address = url;
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try {
            body = answer(path.substring(path.lastIndexOf('/') + 1), form).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            body = refuse("bad data: " + e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject answer(String request, Map<String, String> form) throws JSONException, IOException {
        String token = form.getOrDefault("token", "");
        String uid = uidOfToken.get(token);
        switch (request) {
            case "login": {
                // The channel's auth token names its user before the '.'.
                String authToken = form.getOrDefault("auth_token", "");
                if (authToken.isEmpty()) {
                    return refuse("no channel auth token");
                }
                String userUid = uidOfChannelUser.computeIfAbsent(authToken.split("\\.")[0], user -> String.valueOf(serial.incrementAndGet()));
                String newToken = UUID.randomUUID().toString();
                uidOfToken.put(newToken, userUid);
                return ok().put("uid", userUid).put("token", newToken);
            }
            case "order":
                if (uid == null) {
                    return refuse("not logged in");
                }
                if (!form.getOrDefault("money", "").matches("[0-9]+(\\.[0-9]{1,2})?")) {
                    return refuse("money must be an amount in yuan");
                }
                return ok().put("order", "ZS" + serial.incrementAndGet()).put("receive_url", address + "notify");
            case "report":
                if (uid == null) {
                    return refuse("not logged in");
                }
                reports.computeIfAbsent(uid, u -> Collections.synchronizedList(new ArrayList<>())).add(form);
                return ok();
            case "logout":
                if (uid == null) {
                    return refuse("not logged in");
                }
                uidOfToken.remove(token);
                return ok();
            case "online":
                if (!uidOfChannelUser.containsValue(form.getOrDefault("uid", ""))) {
                    return refuse("unknown user");
                }
                onlineOf.put(form.get("uid"), form.get("online"));
                return ok();
            case "gift":
                String gifts = Files.exists(giftFile) ? new String(Files.readAllBytes(giftFile), StandardCharsets.UTF_8).trim() : "";
                JSONArray info = gifts.isEmpty() ? new JSONArray() : new JSONArray(gifts);
                return info.length() == 0 ? refuse("no gifts") : ok().put("info", info);
            default:
                return refuse("unknown request " + request);
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", true);
    }

    private static JSONObject refuse(String why) {
        try {
            return new JSONObject().put("status", false).put("msg", why);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
