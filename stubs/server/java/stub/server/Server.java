// Stand-in for the app's API server (not the real one): HTTP on 127.0.0.1 for the API, the chat relay, pictures and the app download.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.*;

public class Server {
    private final HttpServer http;
    private final ChatRelay relay = new ChatRelay();
    private final Store store;
    private final Api api;

    private Server(int port, String seedFile) throws IOException {
        store = new Store(JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)), relay);
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        relay.register(http);
        http.createContext("/index.php/Api/Index", this::api);
        http.createContext("/Uploads/", ex -> send(ex, 200, "image/png", png(ex.getRequestURI().getPath())));
        http.createContext("/app/nobb.apk", ex -> send(ex, 200, "application/vnd.android.package-archive", apk()));
        http.createContext("/", this::page);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with the seed file of system property nobb.seed, default stubs/server/seed.json. */
    public static Server start(int port) throws IOException {
        return new Server(port, System.getProperty("nobb.seed", "stubs/server/seed.json"));
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("nobb.port", 8090));
        System.out.println("Stand-in API server at http://" + s.host() + "/ (run the app with -Dnobb.host=" + s.host() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "127.0.0.1:port", the value for the system property nobb.host. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public Store store() {
        return store;
    }

    public ChatRelay relay() {
        return relay;
    }

    /** Runs one API action in-process, e.g. as another user: call("toupiao", Map.of("uaccount", "lisi0002", "roomid", 1, "roleid", 2)). */
    public JSONObject call(String action, Map<String, ?> data) {
        return api.call(action, new JSONObject(new java.util.HashMap<>(data)), host());
    }

    private void api(HttpExchange ex) throws IOException {
        JSONObject reply;
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), key = body.trim();
        if (ex.getRequestURI().getRawQuery() != null) body = ex.getRequestURI().getRawQuery() + "&" + body;
        for (String kv : body.split("&")) if (kv.startsWith("key=")) key = URLDecoder.decode(kv.substring(4), "UTF-8");
        if (!key.startsWith("{")) {
            reply = Api.err(200, "ok");
        } else {
            try {
                JSONObject q = JSON.parseObject(key);
                Object d = q.get("data");
                JSONObject data = d instanceof JSONObject ? (JSONObject) d : d instanceof String ? JSON.parseObject((String) d) : q;
                reply = api.call(q.getString("action"), data, ex.getRequestHeaders().getFirst("Host"));
            } catch (RuntimeException e) {
                reply = Api.err(500, String.valueOf(e));
            }
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), title = null, text = "";
        if (path.startsWith("/Article/")) {
            synchronized (store) {
                String n = path.substring(9).split("/")[0];
                JSONObject a = n.matches("\\d+") ? store.articles.get(Integer.valueOf(n)) : null;
                if (a != null) {
                    title = a.getString("title");
                    text = a.getString("content");
                }
            }
        } else if (path.matches("/WebShare/.*/roomid/\\d+.*")) {
            synchronized (store) {
                Store.Room r = store.room(Integer.parseInt(path.replaceAll(".*/roomid/(\\d+).*", "$1")));
                if (r != null) {
                    title = r.d.getString("name");
                    text = r.d.getString("role1") + " " + r.d.getString("role1votecount") + " : " + r.d.getString("role2votecount") + " " + r.d.getString("role2");
                }
            }
        }
        if (title == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** A 48x48 PNG of one solid colour taken from the name, so different pictures look different. */
    static byte[] png(String name) throws IOException {
        int c = name.hashCode() | 0x404040, w = 48;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0, p = 0; y < w; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++, p += 3) {
                raw[p] = (byte) (c >> 16);
                raw[p + 1] = (byte) (c >> 8);
                raw[p + 2] = (byte) c;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        o.writeInt(data.length);
        o.writeBytes(type);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    /** The "new version" download: a small zip standing in for the app package. */
    static byte[] apk() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write("Stand-in download of the nobb app (not a real package).\n".getBytes(StandardCharsets.UTF_8));
        }
        return b.toByteArray();
    }
}
