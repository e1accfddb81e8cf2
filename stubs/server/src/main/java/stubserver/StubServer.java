// Stand-in backend for the app's HTTP API: routing, parameters, the {code, msg, data} envelope, static files.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The app's backend on 127.0.0.1: every path answers GET and POST with {code, msg, data}. */
public final class StubServer {
    /** Success code; the app tests {@code code == 0}. */
    public static final int OK = 0;
    /** Missing or unknown token. The app has no code of its own for this, so the server uses 401. */
    public static final int NOT_LOGGED_IN = 401;
    /** Bad or refused request. */
    public static final int BAD_REQUEST = 400;
    /** Withdrawal refused until the user's real name is verified (PocketMoneyDialog opens the auth dialog on it). */
    public static final int REAL_NAME_REQUIRED = 40058;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r);
    }

    /** An answer with a code other than 0. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError(BAD_REQUEST, msg);
    }

    private final HttpServer http;
    private final BarrageSocket socket;
    private final State state = new State();
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        socket = new BarrageSocket(state);
        AccountApi.register(routes);
        RewardApi.register(routes);
        GroupApi.register(routes);
        MustGetApi.register(routes);
        DramaApi.register(routes);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
    }

    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            server.socket.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        socket.stop();
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8899;
        StubServer server = start(port);
        System.out.println("stub server on http://127.0.0.1:" + server.port());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith("/download/") || path.startsWith("/oss/") || path.startsWith("/h5/")) {
                serveFile(ex, path);
                return;
            }
            Req req = new Req(ex, state, socket.port());
            Handler handler = routes.get(path);
            if (handler == null) {
                send(ex, 404, "application/json", envelope(404, "not found: " + path, null));
                return;
            }
            byte[] body;
            try {
                Object data;
                synchronized (state) {
                    data = handler.handle(req);
                }
                body = envelope(OK, req.msg, data);
            } catch (ApiError e) {
                body = envelope(e.code, e.getMessage(), null);
            }
            send(ex, 200, "application/json; charset=utf-8", body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", envelope(500, String.valueOf(e), null));
        }
    }

    private static byte[] envelope(int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        return GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The update APK, uploaded and generated images under /oss/, and plain H5 pages. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/download/") && path.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk(path.substring("/download/".length())));
        } else if (path.startsWith("/oss/")) {
            byte[] stored;
            synchronized (state) {
                stored = state.files.get(path.substring("/oss/".length()));
            }
            send(ex, 200, "image/png", stored != null ? stored : png(120, 160, path.hashCode()));
        } else if (path.startsWith("/h5/")) {
            String q = ex.getRequestURI().getRawQuery();
            String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + path.substring(4)
                + "</h3><p>" + (q == null ? "" : q.replace("&", " &amp; ").replace("<", "&lt;")) + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "application/json", envelope(404, "not found: " + path, null));
        }
    }

    /** A small zip named as the APK of the newest version, so the update download has a file to fetch. */
    private byte[] apk(String name) throws IOException {
        String version;
        synchronized (state) {
            version = String.valueOf(state.appConfig.get("newest_app_version"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/VERSION"));
            zip.write((name + "\n" + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A PNG of the given size; cells are coloured from the bits of {@code seed}. */
    static byte[] png(int width, int height, long seed) {
        int cell = Math.max(1, Math.min(width, height) / 8);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int bit = (int) ((seed >>> (((x / cell) + (y / cell) * 8) % 64)) & 1);
                int base = (int) (seed & 0x7f) + 64;
                raw.write(bit == 1 ? 255 : base);
                raw.write(bit == 1 ? 111 : base / 2);
                raw.write(bit == 1 ? 0 : 200 - base / 2);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(ihdr, 0, width);
        putInt(ihdr, 4, height);
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.writeBytes(len);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.writeBytes(c);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * One request: query parameters, then form, multipart or JSON body fields (all values kept per name),
     * uploaded files, and the user its token names.
     */
    static final class Req {
        final String path;
        final State state;
        final String host;
        final int socketPort;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The envelope's msg; a handler sets it where the app shows the server's message. */
        String msg = "success";
        private final List<String> tokens = new ArrayList<>();

        Req(HttpExchange ex, State state, int socketPort) throws IOException {
            this.state = state;
            this.socketPort = socketPort;
            this.path = ex.getRequestURI().getPath();
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            this.host = hostHeader != null ? hostHeader : "127.0.0.1:" + ex.getLocalAddress().getPort();
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (body.length > 0) {
                if (type.startsWith("multipart/form-data")) {
                    parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
                } else if (type.startsWith("application/json")) {
                    JsonElement json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
                    if (json != null && json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                            JsonElement v = e.getValue();
                            add(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8));
                }
            }
            String header = ex.getRequestHeaders().getFirst("token");
            if (header != null) tokens.add(header.trim());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) tokens.add(auth.substring(7).trim());
            tokens.addAll(all("token"));
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String contentType) {
            int b = contentType.toLowerCase().indexOf("boundary=");
            if (b < 0) return;
            String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 maps every byte to one char, so offsets stay byte offsets.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attribute(head, "name");
                if (name == null) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (attribute(head, "filename") != null) files.put(name, bytes);
                else add(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }

        private static String attribute(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        List<String> all(String name) {
            return params.getOrDefault(name, List.of());
        }

        boolean has(String name) {
            return !all(name).isEmpty() && !all(name).get(0).isEmpty();
        }

        String str(String name) {
            List<String> v = all(name);
            return v.isEmpty() ? "" : v.get(0).trim();
        }

        long num(String name, long def) {
            try {
                String v = str(name);
                return v.isEmpty() ? def : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int intv(String name, int def) {
            return (int) num(name, def);
        }

        /** http://host:port as the client reached the server. */
        String base() {
            return "http://" + host;
        }

        String hostName() {
            int colon = host.lastIndexOf(':');
            return colon > 0 ? host.substring(0, colon) : host;
        }

        /** The user whose token came with the request, or null. */
        State.User userOrNull() {
            for (String t : tokens) {
                State.User u = state.usersByToken.get(t);
                if (u != null) return u;
            }
            return null;
        }

        /** The signed-in user; refuses with 401 otherwise. */
        State.User user() {
            State.User u = userOrNull();
            if (u != null) return u;
            throw new ApiError(NOT_LOGGED_IN, tokens.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        }

        /** Token values that name no user (bind/account sends the third-party code as {@code token}). */
        List<String> foreignTokens() {
            List<String> out = new ArrayList<>();
            for (String t : all("token")) if (!state.usersByToken.containsKey(t)) out.add(t);
            return out;
        }
    }
}
