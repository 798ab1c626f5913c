// Replacement for the outside HTTP services the app calls (Unsplash photo search, LocationIQ place
// autocomplete) and for web pages whose preview the app reads: a small server on 127.0.0.1 (a free port)
// that answers by searching the data file stubs/replacement-data.json (or the file named by the system
// property "stub.server.data"). start() also points the app's settings at it: the system properties
// "evlenia.unsplash.url" and "evlenia.locationiq.url".
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

public final class ReplacementServer implements AutoCloseable {
    private final HttpServer server;
    private final JsonObject data;
    private final String base;

    private ReplacementServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the default data file and points the app's settings at it. */
    public static ReplacementServer start() throws IOException {
        String path = System.getProperty("stub.server.data", "stubs/replacement-data.json");
        return start(new File(path));
    }

    public static ReplacementServer start(File dataFile) throws IOException {
        String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        ReplacementServer s = new ReplacementServer(new Gson().fromJson(json, JsonObject.class));
        System.setProperty("evlenia.unsplash.url", s.unsplashUrl());
        System.setProperty("evlenia.locationiq.url", s.locationIqUrl());
        return s;
    }

    public String baseUrl() {
        return base;
    }

    public String unsplashUrl() {
        return base + "unsplash/";
    }

    public String locationIqUrl() {
        return base + "locationiq/v1/";
    }

    /** URL of a page from the data file's "pages" (for website previews). */
    public String pageUrl(String name) {
        return base + "pages/" + name;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * No request is checked for credentials. The Authorization header that Unsplash needs and the
     * key parameter that LocationIQ needs are ignored here, while both services reject requests
     * without them.
     */
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        try {
            if (path.equals("/unsplash/search/photos")) {
                // per_page is used as given, while Unsplash caps it at 30.
                json(ex, searchPhotos(q.getOrDefault("query", ""), intOr(q.get("page"), 1), intOr(q.get("per_page"), 10)));
            } else if (path.matches("/unsplash/photos/[^/]+/download")) {
                JsonObject o = new JsonObject();
                o.addProperty("url", base + "images/" + path.split("/")[3] + ".png");
                json(ex, o);
            } else if (path.equals("/locationiq/v1/autocomplete")) {
                json(ex, searchPlaces(q.getOrDefault("q", "")));
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path.substring("/images/".length())));
            } else if (path.startsWith("/pages/") && data.has("pages") && data.getAsJsonObject("pages").has(path.substring(7))) {
                String html = data.getAsJsonObject("pages").get(path.substring(7)).getAsString().replace("{base}", base);
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "application/json", "{\"errors\":[\"Not found\"]}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Photos whose description or tags hold every word of the query. */
    private JsonObject searchPhotos(String query, int page, int perPage) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("photos")) {
            JsonObject p = e.getAsJsonObject();
            String text = (p.has("description") && !p.get("description").isJsonNull() ? p.get("description").getAsString() : "")
                    + " " + (p.has("tags") ? p.get("tags").toString() : "");
            if (matches(text, query)) found.add(withBase(p));
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) pageItems.add(found.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("total", found.size());
        out.addProperty("total_pages", (found.size() + perPage - 1) / Math.max(1, perPage));
        out.add("results", pageItems);
        return out;
    }

    /** Places whose name or address holds every word of the query. */
    private JsonArray searchPlaces(String query) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (matches(p.get("display_place").getAsString() + " " + p.get("display_address").getAsString(), query)) found.add(p);
        }
        // A search with no match gives an empty array with status 200, where LocationIQ answers
        // with status 404 and an error object.
        return found;
    }

    private static boolean matches(String text, String query) {
        String t = text.toLowerCase(Locale.ROOT);
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        if (words.length == 1 && words[0].isEmpty()) return false;
        for (String w : words) if (!t.contains(w)) return false;
        return true;
    }

    private JsonObject withBase(JsonObject p) {
        JsonObject copy = new Gson().fromJson(p.toString().replace("{base}", base), JsonObject.class);
        copy.remove("tags");
        return copy;
    }

    /** A small solid-colour PNG whose colour comes from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int intOr(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
