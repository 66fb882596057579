// Back-end replacement for the app's tests and local runs: a loopback HTTP server with the app's REST endpoints, data kept in memory.
package com.app.shadow.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** One call: the JSON body, or the parts of a multipart body, and where the call came in. */
    static class Req {
        JsonObject body = new JsonObject();
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        String baseUrl;
    }

    interface Route {
        JsonObject handle(Req r) throws IOException;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    final Path files;

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        files = Files.createTempDirectory("shadow-server-files");
        AccountApi.register(this, store);
        ActivityApi.register(this, store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(port, Store.load(seedPath()));
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("back end failed to start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Back end listening on http://127.0.0.1:" + b.port() + "/");
        Thread.currentThread().join();
    }

    /** seed.json: -Dshadow.seed, else stubs/server/seed.json from the working dir or above the class files. */
    private static Path seedPath() throws IOException {
        String p = System.getProperty("shadow.seed");
        if (p != null) return Paths.get(p);
        List<Path> tries = new ArrayList<>(Arrays.asList(Paths.get("stubs/server/seed.json"), Paths.get("seed.json")));
        try {
            Path dir = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; i < 6 && dir != null; i++, dir = dir.getParent()) tries.add(dir.resolve("stubs/server/seed.json"));
        } catch (URISyntaxException | RuntimeException ignored) {
        }
        for (Path t : tries) if (Files.isRegularFile(t)) return t;
        throw new IOException("seed.json not found; set -Dshadow.seed");
    }

    void route(String path, Route r) {
        routes.put(path, r);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            int files = path.indexOf("/files/");
            if (files >= 0 && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring(files + 7));
                return;
            }
            String key = null, prefix = null;
            for (int i = path.indexOf('/'); i >= 0 && key == null; i = path.indexOf('/', i + 1))
                if (routes.containsKey(path.substring(i + 1))) { key = path.substring(i + 1); prefix = path.substring(0, i + 1); }
            if (key == null) {
                send(ex, 404, reply("404", "No such endpoint: " + path));
                return;
            }
            Req r = new Req();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + port()) + prefix;
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) parseMultipart(bytes, type, r);
            else if (bytes.length > 0) {
                JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            }
            JsonObject out;
            synchronized (store) {
                out = routes.get(key).handle(r);
            }
            send(ex, 200, out);
        } catch (RuntimeException e) {
            send(ex, 400, reply("400", "Bad request: " + e.getMessage()));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = files.resolve(name).normalize();
        if (!f.startsWith(files) || !Files.isRegularFile(f)) {
            send(ex, 404, reply("404", "No such file"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        ex.sendResponseHeaders(200, Files.size(f));
        try (OutputStream o = ex.getResponseBody()) {
            Files.copy(f, o);
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] b = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static void parseMultipart(byte[] b, String type, Req r) {
        byte[] delim = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(b, delim, 0); pos >= 0; ) {
            int start = pos + delim.length, headEnd = indexOf(b, gap, start), next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd);
            if (next < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                r.parts.put(name.group(1), Arrays.copyOfRange(b, headEnd + 4, next - 2));
                if (file.find()) r.fileNames.put(name.group(1), file.group(1));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers shared by the handlers ----

    static JsonObject reply(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject reply(String status, String message, JsonElement data) {
        JsonObject o = reply(status, message);
        o.add("data", data);
        return o;
    }

    /** The first of these members that is present and not JSON null, as text. */
    static String str(JsonObject in, String... keys) {
        for (String k : keys) {
            JsonElement e = in.get(k);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
        }
        return null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int num(JsonObject in, String key, int dflt) {
        try { return Integer.parseInt(str(in, key).trim()); } catch (RuntimeException e) { return dflt; }
    }

    /** pageIndex/pageSize when sent; without a page size, page 0 is everything and later pages are empty. */
    static <T> List<T> page(List<T> list, JsonObject in) {
        int index = Math.max(0, num(in, "pageIndex", 0)), size = num(in, "pageSize", 0);
        if (size <= 0) return index == 0 ? list : new ArrayList<>();
        int from = (int) Math.min((long) index * size, list.size());
        return list.subList(from, Math.min(list.size(), from + size));
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }
}
