// Stand-in for the app's PHP backend: login.php (room pairing), user_block.php and add_list.php,
// served with the JDK's HTTP server; values come from backend.properties and the ads JSON file.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class Backend {
    private final Properties cfg;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject ads;
    private final Signalling signalling;
    private final List<String> blocks = new ArrayList<>();
    private String waitingRoom, waitingDevice;
    private int roomCount;

    Backend(Properties cfg, Signalling signalling) throws IOException {
        this.cfg = cfg;
        this.signalling = signalling;
        byte[] json = Files.readAllBytes(Paths.get(cfg.getProperty("ads.file")));
        ads = gson.fromJson(new String(json, StandardCharsets.UTF_8), JsonObject.class);
    }

    void start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(cfg.getProperty("backend.host"),
                Integer.parseInt(cfg.getProperty("backend.port"))), 0);
        route(http, "/login.php", ex -> login(form(ex)));
        route(http, "/user_block.php", ex -> block(form(ex)));
        route(http, "/add_list.php", ex -> ads(decode(ex.getRequestURI().getRawQuery()).get("app_add_list")));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Blocks recorded so far, as "blocker -> blocked" device ids. */
    public synchronized List<String> blocks() {
        return new ArrayList<>(blocks);
    }

    private JsonObject login(Map<String, String> f) {
        String device = need(f, "user_device_id"), room;
        synchronized (this) {
            // the waiting user must still be alone in its room, another device, and blocked by neither
            boolean pair = waitingRoom != null && signalling.members(waitingRoom) == 1 && !device.equals(waitingDevice)
                    && !blocks.contains(device + " -> " + waitingDevice) && !blocks.contains(waitingDevice + " -> " + device);
            room = pair ? waitingRoom : cfg.getProperty("room.prefix") + ++roomCount;
            waitingRoom = pair ? null : room;
            waitingDevice = device;
        }
        System.out.println("[backend] login " + device + " (" + f.get("user_name") + ") -> " + room);
        JsonObject o = new JsonObject();
        o.addProperty("video_link", cfg.getProperty("video.link"));
        o.addProperty("room_id", room);
        o.addProperty("video_count", Integer.parseInt(cfg.getProperty("video.count")));
        JsonArray ice = new JsonArray();
        for (int i = 1; cfg.getProperty("ice." + i + ".url") != null; i++) {
            JsonObject s = new JsonObject();
            for (String k : new String[]{"url", "unm", "psw"}) s.addProperty(k, cfg.getProperty("ice." + i + "." + k, ""));
            ice.add(s);
        }
        o.add("stun_server", ice);
        return o;
    }

    private JsonObject block(Map<String, String> f) {
        String entry = need(f, "user_id") + " -> " + need(f, "block_by_user");
        synchronized (this) {
            blocks.add(entry);
        }
        System.out.println("[backend] block " + entry);
        return status(true, "User blocked");
    }

    private JsonElement ads(String appId) {
        JsonElement e = appId == null ? null : ads.get(appId);
        if (e == null) throw new IllegalStateException("No ads for app " + appId);
        return e;
    }

    private void route(HttpServer http, String path, Function<HttpExchange, JsonElement> handler) {
        http.createContext(path, ex -> {
            int code = 200;
            JsonElement body;
            try {
                if (!"POST".equals(ex.getRequestMethod())) throw new UnsupportedOperationException("POST only");
                body = handler.apply(ex);
            } catch (RuntimeException e) {
                code = e instanceof IllegalStateException ? 404 : e instanceof IllegalArgumentException ? 400 : 405;
                body = status(false, e.getMessage());
            }
            byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
    }

    private static Map<String, String> form(HttpExchange ex) {
        try {
            return decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    private static Map<String, String> decode(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    private static String need(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("Missing " + key);
        return v;
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.addProperty("message", message);
        return o;
    }
}
