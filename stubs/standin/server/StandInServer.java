// Stand-in for the app's own backend server, which is not rebuilt. A small HTTP server on a free
// loopback port that speaks the app's protocol: it decrypts `value` (DES of "k===v&&&..." keyed by
// token plus the salt each client uses), routes by path and answers
// {"resultCode":0,"msg":"","obj":...}. It keeps one account per token in memory and computes each
// answer from that state and the request; fixed configuration comes from backend.json beside it.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StandInServer {

    /** The salts of the two clients: HttpDataLoad.encryptRequest and RetrofitRequest. */
    static final String[] SALTS = {"YOUR_REQUEST_SALT", ";DES_KEY_PLACEHOLDER"};
    /** The code the app handles as a plain failure (McnException / onAfterFailure). */
    public static final int ERROR = 1000;

    /** One request: its path, its decrypted parameters and the account of its token. */
    public static final class Call {
        public final String path;
        public final Map<String, String> params;
        public final Account account;

        Call(String path, Map<String, String> params, Account account) {
            this.path = path;
            this.params = params;
            this.account = account;
        }

        public String param(String key) {
            return params.get(key);
        }

        public int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (Exception e) {
                return fallback;
            }
        }
    }

    /** Thrown by a route to answer with an error code and message. */
    public static final class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Route {
        Object answer(Call call);
    }

    final ObjectMapper json = new ObjectMapper();
    final JsonNode config;
    final Map<String, Account> accountsByToken = new HashMap<>();
    final Map<String, Account> accountsByDevice = new HashMap<>();
    final Map<String, Account> accountsByOpenId = new HashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    /** Every path asked for, in order, for a look at what the app requested. */
    public final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private int nextUserId = 10001;

    public StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("backend.json")) {
            config = json.readTree(in);
        }
        Routes.install(this);
    }

    /** Starts the server on a free loopback port and returns it. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.server.createContext("/", s::handle);
        s.server.setExecutor(Executors.newFixedThreadPool(4));
        s.server.start();
        return s;
    }

    /** The base URL to give the app's server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public JsonNode config(String key) {
        return config.get(key);
    }

    /** The account of a token, for tests and routes. */
    public synchronized Account account(String token) {
        return accountsByToken.get(token);
    }

    synchronized Account guest(String device) {
        Account a = accountsByDevice.get(device);
        if (a == null) {
            a = new Account(nextUserId++, "T" + Long.toHexString(System.nanoTime()) + device.hashCode());
            a.defaultImage = baseUrl() + "img/newUser.png";
            accountsByDevice.put(device, a);
            accountsByToken.put(a.token, a);
        }
        return a;
    }

    /** Signs the account of this token in with a WeChat identity; the same identity finds its account again. */
    synchronized Account signIn(Account current, String openId) {
        Account known = accountsByOpenId.get(openId);
        if (known == null) {
            known = current;
            known.openId = openId;
            known.ifFirstTime = 1;
            known.regdate = System.currentTimeMillis();
            accountsByOpenId.put(openId, known);
        } else {
            known.ifFirstTime = 0;
            known.newUser = 0;
            accountsByToken.put(current.token, known);
            // the token it answers with signs the account in again, after a log-out too
            accountsByToken.put(known.token, known);
        }
        return known;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").trim();
        requested.add(path);
        if (path.equals("/")) {
            // the H5 pages (TASK_URL_BASE + "/#/Name"): one plain page that shows the part its hash names
            send(ex, "text/html; charset=utf-8", readAll(StandInServer.class.getResourceAsStream("pages.html")));
            return;
        }
        try {
            Map<String, String> wire = form(ex.getRequestURI().getRawQuery());
            wire.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            String token = wire.containsKey("token") ? wire.get("token") : "";
            Map<String, String> params = wire.containsKey("value") ? decrypt(wire.get("value"), token) : new HashMap<String, String>();
            Route route = routes.get(path);
            if (route == null) {
                throw new Failure(ERROR, "unknown path " + path);
            }
            Account account;
            synchronized (this) {
                account = accountsByToken.get(token);
            }
            if (account == null && params.containsKey("phoneImei")) {
                account = guest(params.get("phoneImei"));
            }
            Object obj;
            synchronized (this) {
                obj = route.answer(new Call(path, params, account));
            }
            if (obj instanceof byte[]) {
                // a file (an image, a package) rather than an answer
                send(ex, "application/octet-stream", (byte[]) obj);
                return;
            }
            body.put("resultCode", 0);
            body.put("msg", "");
            body.put("obj", obj);
        } catch (Failure f) {
            body.put("resultCode", f.code);
            body.put("msg", f.getMessage());
            body.put("obj", null);
        } catch (Exception e) {
            body.put("resultCode", ERROR);
            body.put("msg", String.valueOf(e));
            body.put("obj", null);
        }
        send(ex, "application/json; charset=utf-8", json.writeValueAsBytes(body));
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Reads the parameters the app encrypted, trying the key of each client. */
    static Map<String, String> decrypt(String value, String token) {
        for (String salt : SALTS) {
            try {
                Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                        .generateSecret(new DESKeySpec((token + salt).getBytes(StandardCharsets.UTF_8))));
                String plain = new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
                Map<String, String> params = new HashMap<>();
                for (String entry : plain.split("&&&")) {
                    int i = entry.indexOf("===");
                    if (i < 0) {
                        throw new IllegalArgumentException("not a parameter: " + entry);
                    }
                    params.put(entry.substring(0, i), entry.substring(i + 3));
                }
                return params;
            } catch (Exception tryNextSalt) {
                // the other client's key
            }
        }
        throw new Failure(ERROR, "value cannot be read");
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
