// Stand-in for the app's backend (its sign-in and game server), which can't be had here.
package com.prilatec.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on loopback (a free port) with the routes the app calls, keeping users,
 * sessions, devices, uploads and logs in memory. Every API answer is {"code", "msg", "data"}:
 * code 0 success, 1 failure, -2 the app's exit signal. The caller sets the config values, cards,
 * images and ads, and may close registration or ban a device id.
 */
public class BackendStandIn {

    /** One account; did is the session of its newest login. */
    public static class User {
        public final String id;
        public final String username;
        final String password;
        public final String openid;
        public volatile String did;

        User(String id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.openid = UUID.randomUUID().toString().replace("-", "");
        }

        JSONObject json() throws JSONException {
            return new JSONObject().put("id", id).put("username", username).put("openid", openid).put("did", did);
        }
    }

    /** One request as the server received it. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;

        Request(String path, Map<String, String> params, Map<String, byte[]> files) {
            this.path = path;
            this.params = params;
            this.files = files;
        }
    }

    private interface Route {
        Object answer(Request request) throws Exception;
    }

    /** An answer other than success. */
    private static class Fail extends Exception {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    public final Map<String, String> config = new ConcurrentHashMap<>();
    public final Map<String, String> configImg = new ConcurrentHashMap<>();
    /** Files served at /data/upload/name. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Activation cards: card_no to card_secret; a card registers one account. */
    public final Map<String, String> cards = new ConcurrentHashMap<>();
    public final Set<String> bannedDeviceIds = Collections.synchronizedSet(new HashSet<>());
    /** When set, registration answers -2 with this message. */
    public volatile String registrationClosedMsg;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Device reports by device_id. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();

    /** ad_type, app_id and app_key of /api/ad_config/config; empty: no ads configured. */
    public final Map<String, String> adConfig = new ConcurrentHashMap<>();
    /** The app's own (virtual) ads: id, ad_id, img, video, ad_url, ad_ecpm; the first is served. */
    public final List<Map<String, String>> virtualAds = Collections.synchronizedList(new ArrayList<>());
    /** SDK ad slots by kind (splash, banner, native, new_intersititial, reward): id, ad_id, ad_with_min_price. */
    public final Map<String, Map<String, String>> appAds = new ConcurrentHashMap<>();

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    public BackendStandIn() throws IOException {
        routes.put("/api/config/config_all", r -> new JSONObject(config));
        routes.put("/api/config_img/config_all", r -> new JSONObject(configImg));
        routes.put("/api/login/register", r -> register(r, false));
        routes.put("/api/login/register_card_secret", r -> register(r, true));
        routes.put("/api/login/login", this::login);
        routes.put("/api/login/code_openid", r -> userByOpenid(r).json());
        routes.put("/api/user/check_did", this::checkDid);
        routes.put("/api/user/save_device_id", this::saveDeviceId);
        routes.put("/api/user/upload", this::upload);
        routes.put("/api/share/share_luo_url", r -> new JSONObject()
                .put("url_me_share", url() + "/index/share/index/openid/" + userByOpenid(r).openid));

        routes.put("/api/ad_config/config", r -> {
            if (adConfig.isEmpty()) throw new Fail(1, "广告未配置", "");
            return new JSONObject(adConfig);
        });
        for (String kind : new String[]{"splash", "banner", "new_intersititial", "reward"}) {
            routes.put("/api/ad/virtual_ad_" + kind, r -> {
                if (virtualAds.isEmpty()) throw new Fail(1, "无广告", "");
                Map<String, String> ad = virtualAds.get(0);
                return new JSONObject().put("id", ad.get("id")).put("ad_id", ad.get("ad_id"));
            });
        }
        routes.put("/api/ad_virtual/ad_data", r -> {
            synchronized (virtualAds) {
                for (Map<String, String> ad : virtualAds) {
                    if (ad.get("id").equals(r.params.get("ad_id"))) return new JSONObject(ad);
                }
            }
            throw new Fail(1, "广告不存在", "");
        });
        for (String kind : new String[]{"splash", "banner", "native", "new_intersititial", "reward"}) {
            routes.put("/api/ad/app_ad_" + kind, r -> {
                Map<String, String> slot = appAds.get(kind);
                if (slot == null) throw new Fail(1, "无广告", "");
                return new JSONObject(slot);
            });
        }
        routes.put("/api/ad_ecpm/ad_log", r -> "");

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to hand to App.setHost. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received for path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.equals(path)) found.add(r);
            }
        }
        return found;
    }

    private Object register(Request r, boolean withCard) throws Fail {
        if (registrationClosedMsg != null) {
            throw new Fail(-2, registrationClosedMsg, "");
        }
        String username = r.params.getOrDefault("username", "");
        String password = r.params.getOrDefault("password", "");
        if (username.isEmpty() || password.isEmpty()) {
            throw new Fail(1, "账号和密码不能为空", "账号和密码不能为空");
        }
        if (!password.equals(r.params.get("again_password"))) {
            throw new Fail(1, "两次密码不一致", "两次密码不一致");
        }
        if (findUser(username) != null) {
            throw new Fail(1, "账号已存在", "账号已存在");
        }
        if (withCard) {
            String cardNo = r.params.getOrDefault("card_no", "");
            String secret = cards.get(cardNo);
            if (secret == null || !secret.equals(r.params.get("card_secret"))) {
                throw new Fail(1, "激活失败", "激活卡号或密钥错误");
            }
            cards.remove(cardNo);
        }
        addUser(username, password);
        return "";
    }

    /** A registered account, as registration makes it. */
    public synchronized User addUser(String username, String password) {
        User user = new User(String.valueOf(users.size() + 1), username, password);
        users.put(user.id, user);
        return user;
    }

    private Object login(Request r) throws Exception {
        User user = findUser(r.params.getOrDefault("username", ""));
        if (user == null || !user.password.equals(r.params.get("password"))) {
            throw new Fail(1, "账号或密码错误", "");
        }
        user.did = UUID.randomUUID().toString();
        return user.json();
    }

    private Object checkDid(Request r) throws Fail {
        User user = userByOpenid(r);
        if (user.did == null || !user.did.equals(r.params.get("did"))) {
            throw new Fail(1, "账号在别处登录", "");
        }
        return "";
    }

    private Object saveDeviceId(Request r) throws Fail {
        String deviceId = r.params.getOrDefault("device_id", "");
        if (bannedDeviceIds.contains(deviceId)) {
            throw new Fail(-2, "设备已被禁用", "");
        }
        devices.put(deviceId, r.params);
        return "";
    }

    private Object upload(Request r) throws Exception {
        JSONObject saved = new JSONObject();
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            uploads.put(file.getKey(), file.getValue());
            saved.put(file.getKey(), file.getValue().length);
        }
        return saved;
    }

    private User findUser(String username) {
        for (User user : users.values()) {
            if (user.username.equals(username)) return user;
        }
        return null;
    }

    private User userByOpenid(Request r) throws Fail {
        String openid = r.params.getOrDefault("openid", "");
        for (User user : users.values()) {
            if (user.openid.equals(openid)) return user;
        }
        throw new Fail(1, "用户不存在", "");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        byte[] out;
        if (path.startsWith("/data/upload/")) {
            out = uploads.get(path.substring("/data/upload/".length()));
            if (out == null) {
                status = 404;
                out = new byte[0];
            }
        } else {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            Request request = new Request(path, params, files);
            requests.add(request);
            out = answer(request).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(Request request) {
        Route route = routes.get(request.path);
        try {
            if (route == null) {
                throw new Fail(1, "没有这个接口 " + request.path, "");
            }
            return new JSONObject().put("code", 0).put("msg", "成功").put("data", route.answer(request)).toString();
        } catch (Fail f) {
            return "{\"code\":" + f.code + ",\"msg\":" + JSONObject.quote(f.getMessage())
                    + ",\"data\":" + (f.data instanceof String ? JSONObject.quote((String) f.data) : f.data) + "}";
        } catch (Exception e) {
            return "{\"code\":1,\"msg\":" + JSONObject.quote(String.valueOf(e)) + ",\"data\":\"\"}";
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    /** Form fields into params; file parts into files by their file name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.endsWith("\r\n")) continue;
            Matcher m = NAME.matcher(part.substring(0, headersEnd));
            if (!m.find()) continue;
            byte[] content = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (m.group(3) != null) {
                files.put(m.group(3), content);
            } else {
                params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }
}
