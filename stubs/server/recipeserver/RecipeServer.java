/*
 * A small stand-in for the app's recipe server, serving made-up recipes from recipes.json
 * (and one placeholder PNG for every image), for runs and tests on this machine.
 * Every answer is computed from that data and the request.
 */
package recipeserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RecipeServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private final JsonArray categories, recipes;
    private final byte[] placeholder;
    private final HttpServer server;

    private RecipeServer(int port) throws IOException {
        try (InputStream in = resource("/recipes.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            categories = data.getAsJsonArray("categories");
            recipes = data.getAsJsonArray("recipes");
        }
        try (InputStream in = resource("/placeholder.png")) {
            placeholder = in.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle); // default executor: requests run on the server's own thread
        server.start();
    }

    /** Starts the server on 127.0.0.1 only; port 0 picks a free port. */
    public static RecipeServer start(int port) throws IOException {
        return new RecipeServer(port);
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    /** Port from args[0] (default 8080); prints the base URL and runs until killed. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = RecipeServer.class.getResourceAsStream(name);
        if (in == null) throw new FileNotFoundException(name + " is not on the class path");
        return in;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            route(ex, path, query(ex.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) { // a bad number in the query is the caller's fault, anything else ours
            text(ex, e instanceof NumberFormatException ? 400 : 500, "Cannot answer " + path + ": " + e);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.equals("/recipes")) {
            Set<String> ids = new HashSet<>(); // the numbers in e.g. ids="[3, 7]"; no ids parameter means all recipes
            for (Matcher m = NUMBER.matcher(q.getOrDefault("ids", "")); m.find(); ) ids.add(new BigInteger(m.group()).toString());
            JsonArray out = new JsonArray();
            for (JsonElement r : recipes) if (!q.containsKey("ids") || ids.contains(str(r, "id"))) out.add(summary(r));
            json(ex, out);
        } else if (path.equals("/recipe")) {
            if (q.containsKey("limit")) Integer.parseInt(q.get("limit").trim()); // accepted, no other effect
            JsonObject r = null;
            for (JsonElement e : recipes) if (str(e, "id").equals(q.get("id"))) r = e.getAsJsonObject();
            if (r == null) text(ex, 404, "No recipe with id " + q.getOrDefault("id", "(none given)"));
            else json(ex, detail(r));
        } else if (path.equals("/search")) {
            String keyword = q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
            long limit = Long.parseLong(q.getOrDefault("limit", "" + Integer.MAX_VALUE).trim());
            long offset = Long.parseLong(q.getOrDefault("offset", "0").trim());
            JsonArray list = new JsonArray();
            int total = 0;
            for (JsonElement r : recipes) {
                if (!str(r, "name").toLowerCase(Locale.ROOT).contains(keyword)) continue;
                if (total >= offset && total < offset + limit) list.add(summary(r));
                total++;
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("toTal", total);
            json(ex, out);
        } else if (path.equals("/categories")) {
            JsonArray out = new JsonArray();
            for (JsonElement c : categories) {
                JsonObject cat = c.getAsJsonObject().deepCopy();
                JsonArray list = new JsonArray();
                for (JsonElement r : recipes) if (str(r, "category").equals(str(c, "id"))) list.add(summary(r));
                cat.add("list", list);
                out.add(cat);
            }
            json(ex, out);
        } else if (path.startsWith("/images/") && path.length() > "/images/".length()) {
            send(ex, 200, "image/png", placeholder);
        } else {
            text(ex, 404, "Not found: " + path);
        }
    }

    private static JsonObject summary(JsonElement r) {
        JsonObject s = new JsonObject();
        for (String k : new String[] {"id", "name", "image"}) s.addProperty(k, str(r, k));
        s.add("info", r.getAsJsonObject().get("info").deepCopy());
        return s;
    }

    private static JsonObject detail(JsonObject r) {
        JsonObject d = summary(r);
        d.remove("info");
        d.addProperty("time_detail", GSON.toJson(r.get("info")));
        d.addProperty("description", str(r, "description"));
        d.addProperty("ingredients", GSON.toJson(r.get("ingredients")));
        StringBuilder html = new StringBuilder("<ol>");
        for (JsonElement step : r.getAsJsonArray("method")) html.append("<li>").append(escape(step.getAsString())).append("</li>");
        d.addProperty("method", html.append("</ol>").toString());
        return d;
    }

    private static String str(JsonElement o, String key) { return o.getAsJsonObject().get(key).getAsString(); }

    private static String escape(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void text(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
