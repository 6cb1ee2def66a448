// Stand-in for the app's backend (ApiConstants.baseUrl, a server that can't be had), for the carrier gateway
// that issues one-key login tokens and for the SMS service. A small JDK HTTP server on 127.0.0.1 keeping
// users, sessions, SMS codes, feedback, orders and the app version in memory. Accounts are issued at login;
// an unknown Authorization token gets code 401; membership stays unpaid unless setMember (a test's call) sets
// it; WeChat pay orders stay unpaid. start() serves at the port of the system property api.baseUrl, or on a
// free port that it then writes to that property (before ApiConstants loads). SMS codes are printed.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.common.SignatureUtils;
import app.hash.HashUtil;

public class BackendServer {
    private static BackendServer running;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> loginTokens = new HashMap<>();
    private final Map<String, Long> smsTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private Map<String, String> lastHeaders = new HashMap<>();
    private int versionCode = 1;
    private String versionName = "1.0";
    private int nextUserId = 10001;

    static class User {
        String id, phone;
        boolean member;
        int memberType;
        String expireTime;
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            String url = System.getProperty("api.baseUrl");
            running = new BackendServer(url == null ? 0 : new URL(url).getPort());
            if (url == null) System.setProperty("api.baseUrl", running.baseUrl());
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in at " + start().baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/wallpaper/";
    }

    // ---- a test's own calls ----

    public synchronized void setMember(String userId, int memberType, String expireTime) {
        for (User u : usersByPhone.values()) {
            if (u.id.equals(userId)) {
                u.member = true;
                u.memberType = memberType;
                u.expireTime = expireTime;
            }
        }
    }

    public synchronized void setVersion(int code, String name) {
        versionCode = code;
        versionName = name;
    }

    /** The code last texted to phone (what the user reads on the phone). */
    public synchronized String smsCode(String phone) {
        String code = null;
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            if (e.getKey().endsWith("|" + phone)) code = e.getValue();
        }
        return code;
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<Map<String, Object>> orders() {
        return new ArrayList<>(orders);
    }

    /** Headers of the last request to the app's API, names in lower case. */
    public synchronized Map<String, String> lastHeaders() {
        return lastHeaders;
    }

    // ---- serving ----

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, Object> reply;
        synchronized (this) {
            reply = route(ex, body);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> route(HttpExchange ex, String body) {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        Map<String, String> json = body.isEmpty() ? new HashMap<>()
                : gson.fromJson(body, new TypeToken<Map<String, String>>() { }.getType());
        Map<String, String> query = query(uri.getRawQuery(), true);
        switch (path) {
            case "/gateway/token":
                return gatewayToken(json.get("phone"));
            case "/sms/send":
                return sendSms(json.get("bizToken"), json.get("phone"));
            default:
                break;
        }
        if (!path.startsWith("/wallpaper/")) return reply(404, "not found");
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        lastHeaders = headers;
        String api = path.substring("/wallpaper/".length());
        String token = headers.getOrDefault("authorization", "");
        User user = sessions.get(token);
        boolean login = api.equals("user/oneKeyLogin") || api.equals("user/smsLogin") || api.equals("sms/getToken");
        if (!login && !token.isEmpty() && user == null) return reply(401, "登录已失效，请重新登录");
        String sign = headers.get("sign");
        if (sign != null && !sign.isEmpty()) {
            Map<String, String> signed = "GET".equals(ex.getRequestMethod()) ? query(uri.getRawQuery(), false) : json;
            if (!sign.equals(SignatureUtils.sign(null, signed, headers.get("userid"), headers.get("timestamp"), headers.get("nonce")))) {
                return reply(0, "签名错误");
            }
        }
        switch (api) {
            case "sms/getToken":
                return smsToken();
            case "user/oneKeyLogin": {
                String phone = loginTokens.remove(json.get("token"));
                return phone == null ? reply(0, "登录令牌无效") : login(phone);
            }
            case "user/smsLogin": {
                String key = json.get("token") + "|" + json.get("phone");
                String code = smsCodes.get(key);
                if (code == null || !code.equals(json.get("code"))) return reply(0, "验证码错误");
                smsCodes.remove(key);
                return login(json.get("phone"));
            }
            case "user/getMemberShipInfo": {
                Map<String, Object> r = reply(1, "");
                r.put("data", membership(user));
                return r;
            }
            case "feedback/submit": {
                String content = json.get("local");
                if (content == null || content.trim().isEmpty()) return reply(0, "反馈内容不能为空");
                Map<String, String> item = new HashMap<>(json);
                item.put("userid", user == null ? "" : user.id);
                feedback.add(item);
                return reply(1, "反馈成功");
            }
            case "app/getNewApp": {
                if (!SignatureUtils.sign(null, null, query.get("userid"), query.get("ts"), query.get("num")).equals(query.get("sign"))) {
                    return reply(0, "签名错误");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("versionCode", versionCode);
                data.put("versionName", versionName);
                Map<String, Object> r = reply(1, "");
                r.put("data", data);
                return r;
            }
            case "pay/weixin":
                return weixinOrder(user, query);
            default:
                return reply(404, "not found");
        }
    }

    private Map<String, Object> gatewayToken(String phone) {
        Map<String, Object> r = new HashMap<>();
        if (phone == null || !phone.matches("1\\d{10}")) {
            r.put("message", "号码无效");
        } else {
            String token = randomHex(16);
            loginTokens.put(token, phone);
            r.put("token", token);
        }
        return r;
    }

    private Map<String, Object> smsToken() {
        String bizToken = randomHex(16);
        long expired = System.currentTimeMillis() + 10 * 60 * 1000;
        smsTokens.put(bizToken, expired);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bizToken", bizToken);
        info.put("expiredTimeMills", expired);
        info.put("accessKeyId", randomHex(8));
        info.put("accessKeySecret", randomHex(16));
        info.put("stsToken", randomHex(16));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", "OK");
        data.put("tokenInfo", info);
        Map<String, Object> r = reply(1, "");
        r.put("data", data);
        return r;
    }

    private Map<String, Object> sendSms(String bizToken, String phone) {
        Map<String, Object> r = new HashMap<>();
        Long expired = smsTokens.get(bizToken);
        if (expired == null || expired < System.currentTimeMillis()) {
            r.put("code", "InvalidToken");
            r.put("message", "短信凭证无效");
        } else if (phone == null || !phone.matches("1\\d{10}")) {
            r.put("code", "InvalidPhone");
            r.put("message", "手机号格式不正确");
        } else {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(bizToken + "|" + phone, code);
            System.out.println("[backend stand-in] SMS to " + phone + ": verification code " + code);
            r.put("code", "OK");
        }
        return r;
    }

    private Map<String, Object> login(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(nextUserId++);
            user.phone = phone;
            usersByPhone.put(phone, user);
        }
        String token = randomHex(16);
        sessions.put(token, user);
        Map<String, Object> r = reply(1, "登录成功");
        r.put("token", token);
        r.put("userid", user.id);
        r.put("userName", phone.substring(0, 3) + "****" + phone.substring(7));
        r.put("memberShipBean", membership(user));
        return r;
    }

    private Map<String, Object> weixinOrder(User user, Map<String, String> query) {
        if (user == null) return reply(0, "请先登录");
        if (!"1".equals(query.get("payType"))) return reply(0, "不支持的支付方式");
        String term = query.get("termType");
        if (term == null || !term.matches("[123]")) return reply(0, "无效的会员期限");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appid", "wx_stand_in_app_id");
        data.put("partnerid", "stand-in-partner");
        data.put("prepayid", "wx" + randomHex(12));
        data.put("packageValue", "Sign=WXPay");
        data.put("noncestr", randomHex(8));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", HashUtil.md5(data.toString()));
        Map<String, Object> order = new HashMap<>(data);
        order.put("userid", user.id);
        order.put("termType", term);
        order.put("paid", false);
        orders.add(order);
        Map<String, Object> r = reply(1, "");
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> membership(User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isMember", user != null && user.member);
        m.put("memberType", user == null ? 0 : user.memberType);
        if (user != null && user.expireTime != null) m.put("expireTime", user.expireTime);
        return m;
    }

    private static Map<String, Object> reply(int code, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    /** The query's parameters, values decoded or as sent (the app signs them as sent). */
    private static Map<String, String> query(String raw, boolean decode) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            String v = kv.length > 1 ? kv[1] : "";
            m.put(kv[0], decode ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v);
        }
        return m;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x & 255));
        return hex.toString();
    }
}
