// Stand-in for the app's REST backend (https://api.fitvendor.example/indoor, not reachable here): an HTTP server on this
// machine, written from the app's callers. State lives in memory for the server's life; every answer is computed from it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Server, routing, the {code, data, error} envelope and token checks. All app paths are under /indoor; the upload store
 * (see RideApi) answers at / and /files/, and the course images and the promo page under /indoor/static/.
 * Every request is logged as one line, e.g. "POST /indoor/v1/app/login -> 200" (the envelope code for API calls).
 */
public class BackendServer {

    /** Token lifetimes in seconds; a test may shorten them to make a token expire. */
    public static long accessTokenSeconds = 2 * 3600;
    public static long refreshTokenSeconds = 30 * 24 * 3600;
    /** Lifetime of an SMS code in seconds; a test may shorten it to make a code expire. */
    public static long smsCodeSeconds = 5 * 60;
    /** Days per page of /v1/app/data/riding/detail. */
    public static int detailPageDays = 10;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static final String TOKEN_FAIL = "Authorization onConnectFail!";

    /** The in-memory state; reset() starts a new one. */
    static Store s = new Store();

    private static BackendServer running;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.segs = path.substring(1).split("/");
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** One API request: path parameters ({} segments), query, JSON body, the caller's user (for auth routes). */
    static final class Req {
        String host;
        String token;
        List<String> params = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Store.User user;

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** A number sent as a JSON number or as a string; null when absent, NumberFormatException when not a number. */
        Double num(String key) {
            String v = str(key);
            return v == null ? null : Double.valueOf(v);
        }

        String p(int i) {
            return params.get(i);
        }
    }

    static final class Reply {
        final int code;
        final Object data;
        final String error;

        Reply(int code, Object data, String error) {
            this.code = code;
            this.data = data;
            this.error = error;
        }
    }

    static Reply ok(Object data) {
        return new Reply(200, data, "");
    }

    static Reply fail(int code, String error) {
        return new Reply(code, null, error);
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        // accounts
        add("POST", "/v1/mobile/code/register", false, AccountApi::codeRegister);
        add("POST", "/v1/mobile/code/reset", false, AccountApi::codeReset);
        add("POST", "/v1/mobile/code/verify", false, AccountApi::codeVerify);
        add("POST", "/v1/app/register", false, AccountApi::register);
        add("POST", "/v1/app/login", false, AccountApi::login);
        add("POST", "/v1/mobile/reset/passwd", false, AccountApi::resetPassword);
        add("POST", "/v1/reset/mail/passwd", false, AccountApi::resetMail);
        add("GET", "/v1/app/token/refresh", false, AccountApi::refresh);
        add("POST", "/v1/boot/log", false, AccountApi::bootLog);
        add("POST", "/v1/profile", true, AccountApi::profile);
        add("GET", "/v1/app/user/info", true, AccountApi::userInfo);
        add("POST", "/v1/app/bind/wechat", true, AccountApi::bindWechat);
        add("POST", "/v1/app/unbind/wechat", true, AccountApi::unbindWechat);
        add("POST", "/v1/app/feedback", true, AccountApi::feedback);
        // courses and plans
        add("GET", "/v2/workout/catalog", true, CourseApi::catalog);
        add("GET", "/v2/workout/class/{}", true, CourseApi::classDetail);
        add("GET", "/v2/workout/{}", true, CourseApi::workout);
        add("GET", "/v1/workout/activity", true, CourseApi::activity);
        add("POST", "/v1/app/train/del/{}", true, CourseApi::leave);
        add("POST", "/v1/app/train/{}", true, CourseApi::join);
        add("GET", "/v1/app/main/riding", true, CourseApi::mainRiding);
        add("POST", "/v1/app/plan", true, CourseApi::addPlan);
        add("POST", "/v1/app/plan/del/{}", true, CourseApi::deletePlan);
        add("GET", "/v1/app/plan/{}", true, CourseApi::monthPlans);
        add("GET", "/v1/app/plan/{}/detail", true, CourseApi::dayPlans);
        // rides
        add("POST", "/v1/app/record/uptoken", true, RideApi::uploadToken);
        add("POST", "/v1/app/record/riding", true, RideApi::record);
        add("GET", "/v1/app/data/riding", true, RideApi::stats);
        add("GET", "/v1/app/data/riding/detail", true, RideApi::detail);
        add("GET", "/v1/app/data/riding/fit/{}", true, RideApi::fit);
    }

    private void add(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    /** Starts the server once per JVM (later calls return the running one). */
    public static synchronized BackendServer start(int port) throws IOException {
        if (running == null) {
            running = new BackendServer(port);
            running.http.start();
            System.out.println("[backend] listening on http://127.0.0.1:" + port + "/indoor");
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** Starts on the port of the system property "dear.server" (default 18089). */
    public static void main(String[] args) throws Exception {
        int port = URI.create(System.getProperty("dear.server", "http://127.0.0.1:18089")).getPort();
        start(port < 0 ? 18089 : port);
    }

    // ---- accessors for tests (what a person would read in the log, or what the app cannot do) ----

    /** Forgets every account, token, ride, plan, file and log. */
    public static synchronized void reset() {
        s = new Store();
    }

    /** The last SMS code sent to a mobile (as printed in the log), or null. */
    public static synchronized String lastSmsCode(String mobile) {
        return s.lastSms.get(mobile);
    }

    /** The decoded feedback texts, oldest first. */
    public static synchronized List<String> feedbacks() {
        return new ArrayList<>(s.feedback);
    }

    /** The boot log entries as received (JSON text), oldest first. */
    public static synchronized List<String> bootLogs() {
        return new ArrayList<>(s.bootLogs);
    }

    /** The mails that would have been sent (as logged), oldest first. */
    public static synchronized List<String> mails() {
        return new ArrayList<>(s.mails);
    }

    /** Gives an account an e-mail address (the app has no screen that sets one). */
    public static synchronized void setEmail(String mobile, String email) {
        s.userByMobile(mobile).email = email;
    }

    /** The WeChat openid bound to an account, or null; log in with WeChat again by sending the code "wx-" + openid. */
    public static synchronized String wechatOpenid(String mobile) {
        return s.userByMobile(mobile).openid;
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        int status;
        try {
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/indoor/static/")) {
                status = serveStatic(ex, path.substring("/indoor/static/".length()));
            } else if (path.equals("/") || path.startsWith("/files/")) {
                synchronized (BackendServer.class) {
                    status = RideApi.store(ex, method, path, raw);
                }
            } else if (path.startsWith("/indoor/")) {
                Reply reply;
                synchronized (BackendServer.class) {
                    reply = api(ex, method, path.substring("/indoor".length()), raw);
                }
                Map<String, Object> envelope = obj("code", reply.code, "data", reply.data, "error", reply.error);
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
                status = reply.code;
            } else {
                status = send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(method + " " + path + " -> " + status);
    }

    private Reply api(HttpExchange ex, String method, String path, byte[] raw) throws Exception {
        String[] segs = path.substring(1).split("/");
        for (Route route : routes) {
            if (!route.method.equals(method) || route.segs.length != segs.length) continue;
            Req r = new Req();
            boolean match = true;
            for (int i = 0; i < segs.length && match; i++) {
                if (route.segs[i].equals("{}")) r.params.add(URLDecoder.decode(segs[i], "UTF-8"));
                else match = route.segs[i].equals(segs[i]);
            }
            if (!match) continue;
            r.host = "http://" + ex.getRequestHeaders().getFirst("Host");
            r.token = ex.getRequestHeaders().getFirst("Authorization");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) r.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (raw.length > 0) {
                try {
                    r.body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    return fail(400, "body is not a JSON object");
                }
            }
            if (route.auth) {
                r.user = s.userOfToken(r.token, false);
                if (r.user == null) return fail(403, TOKEN_FAIL);
            }
            try {
                return route.handler.handle(r);
            } catch (NumberFormatException e) {
                return fail(400, "not a number: " + e.getMessage());
            }
        }
        return fail(404, "no such endpoint");
    }

    /** Course images (a solid colour per name, made here) and the promo pages that the course banners link to. */
    private int serveStatic(HttpExchange ex, String name) throws IOException {
        if (name.startsWith("img/") && name.endsWith(".png")) {
            byte[] png;
            synchronized (images) {
                png = images.get(name);
                if (png == null) {
                    BufferedImage image = new BufferedImage(394, 200, BufferedImage.TYPE_INT_RGB);
                    java.awt.Graphics g = image.getGraphics();
                    g.setColor(Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f));
                    g.fillRect(0, 0, 394, 200);
                    g.dispose();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", out);
                    png = out.toByteArray();
                    images.put(name, png);
                }
            }
            return send(ex, 200, "image/png", png);
        }
        String page = name.startsWith("promo/") && name.endsWith(".html") ? CourseApi.promoPage(name.substring(6, name.length() - 5)) : null;
        if (page == null) return send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        return send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
        return status;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- small helpers shared by the handlers ----

    /** An ordered JSON object: obj("a", 1, "b", 2). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    static String base64Url(String text, boolean padding) {
        Base64.Encoder encoder = padding ? Base64.getUrlEncoder() : Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static double round(double value, int places) {
        double f = Math.pow(10, places);
        return Math.round(value * f) / f;
    }

    /** A new access or refresh token: Base64 of {"uid","exp"} (what the app decodes), a dot, then a random part. */
    static String newToken(int uid, boolean refresh) {
        long exp = now() + (refresh ? refreshTokenSeconds : accessTokenSeconds);
        String token = base64Url(GSON.toJson(obj("uid", uid, "exp", exp)), false) + "." + randomHex(16);
        s.tokens.put(token, new Store.Token(uid, exp, refresh));
        return token;
    }
}
