/*
 * Stand-in for the app's own server (not available): a small HTTP server that answers every /yg-api/... endpoint
 * the app calls, on any host name (only the path counts), with the envelope {code, msg, data}. It keeps users,
 * tokens (header "token"), orders, feedback, activations and reported payments in memory, and reads products,
 * update info, promote and ad configuration and the other version's lists from data.json beside this class.
 * Links in data.json name this server as "{origin}"; it serves a small file for each under /files/.
 * Nothing here takes a payment: a user is VIP only after markVip(token).
 * Run: java com.garrivo.server.BackendServer [port], then point the app at it with -Dbackend.url=<origin>.
 */
package com.garrivo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private String origin;
    private JsonObject data;
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<Double> paidAmounts = new ArrayList<>();
    private final Set<String> activations = new HashSet<>();
    private long nextUserId = 1;
    private long nextOrderId = 1;

    private static class User {
        long userId;
        String userNumber, nickName, avator, loginChannel, openId, vipEndTime;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving on " + backend.getOrigin());
    }

    public void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            data = JsonParser.parseString(text.replace("{origin}", origin)).getAsJsonObject();
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String getOrigin() {
        return origin;
    }

    /** Records that the user of this token has paid: VIP from now on. False when the token is unknown. */
    public synchronized boolean markVip(String token) {
        User user = userOf(token);
        if (user == null) {
            return false;
        }
        user.vipEndTime = LocalDateTime.now().plusYears(99).format(TIME);
        return true;
    }

    public synchronized List<JsonObject> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<JsonObject> getOrders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized List<Double> getPaidAmounts() {
        return new ArrayList<>(paidAmounts);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int status = 200;
            byte[] body;
            String type;
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                if (name.endsWith(".png")) {
                    body = PNG;
                    type = "image/png";
                } else if (name.endsWith(".html")) {
                    body = ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html;charset=utf-8";
                } else {
                    body = new byte[4096];
                    for (int i = 0; i < body.length; i++) {
                        body[i] = (byte) (i + name.length());
                    }
                    type = "application/vnd.android.package-archive";
                }
            } else {
                JsonObject answer;
                try {
                    JsonObject req = request(exchange);
                    answer = answer(path, req, exchange.getRequestHeaders().getFirst("token"));
                    if (answer == null) {
                        status = 404;
                        answer = result(404, "接口不存在", null);
                    }
                } catch (RuntimeException e) {
                    status = 400;
                    answer = result(400, "参数错误", null);
                }
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    // The JSON body's fields plus the query string's parameters.
    private JsonObject request(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject req = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return req;
    }

    private synchronized JsonObject answer(String path, JsonObject req, String token) {
        User user = userOf(token);
        switch (path) {
            case "/yg-api/wechatApp/visitorLogin":
                User visitor = newUser();
                visitor.loginChannel = "YK";
                visitor.nickName = "游客" + visitor.userNumber;
                visitor.avator = "1";
                return login(visitor);
            case "/yg-api/wechatApp/saveQqInfo":
                return socialLogin(req, "QQ", str(req, "openId"), str(req, "nickName"), str(req, "avator"));
            case "/yg-api/wechatApp/getAccessToken":
                return socialLogin(req, "WX", str(req, "code"), null, null);
            case "/yg-api/wechatApp/userLogin":
                return user == null ? expired() : ok(null);
            case "/yg-api/wechatApp/userLogout":
                if (user == null) {
                    return expired();
                }
                tokens.remove(token);
                return ok(null);
            case "/yg-api/wechatApp/deleteUser":
                if (user == null) {
                    return expired();
                }
                users.remove(user.userId);
                tokens.values().removeIf(id -> id == user.userId);
                return ok(null);
            case "/yg-api/pay/getUserVipStatus":
                if (user == null) {
                    return expired();
                }
                JsonObject vip = new JsonObject();
                vip.addProperty("status", user.vipEndTime == null ? 0 : 1);
                vip.addProperty("endTime", user.vipEndTime);
                return ok(vip);
            case "/yg-api/pay/getProductList":
                return ok(data.get("products"));
            case "/yg-api/pay/placeOrderByWx":
            case "/yg-api/pay/placeOrderByAli":
                return user == null ? expired() : placeOrder(path.endsWith("Wx"), user, str(req, "productId"));
            case "/yg-api/app/package/getPromote":
                JsonObject latest = data.getAsJsonObject("latestVersion").deepCopy();
                String appVersion = str(req, "appVersion");
                if (appVersion != null && Integer.parseInt(appVersion) >= latest.get("versionCode").getAsInt()) {
                    latest.addProperty("isForce", 2);
                }
                return ok(latest);
            case "/yg-api/validate/app/submitFeedback":
                String feedback = str(req, "feedback");
                if (feedback == null || feedback.trim().isEmpty()) {
                    return result(400, "内容不能为空", null);
                }
                if (user != null) {
                    req.addProperty("userId", user.userId);
                }
                req.addProperty("time", LocalDateTime.now().format(TIME));
                feedbacks.add(req);
                return ok(null);
            case "/yg-api/advertisementController/user/active":
            case "/yg-api/advertisementController/youmeng/active":
                return activations.add(path + "|" + str(req, "oaid")) ? ok(null) : result(400, "已激活", null);
            case "/yg-api/advertisementController/user/pay":
                paidAmounts.add(req.has("price") ? req.get("price").getAsDouble() : 0);
                return ok(null);
            case "/yg-api/advertising/configuration/list":
                return ok(data.get("promote"));
            case "/yg-api/app/common/getAdvertOaid":
                return ok(data.get("adConfig"));
            case "/yg-api/common/adShow/getAdvertiseList":
                return ok(select("advertises", "type", str(req, "type")));
            case "/yg-api/common/adShow/getCoverImageList":
                JsonArray images = select("coverImages", "classType", str(req, "classType"));
                int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : images.size();
                int from = req.has("pageNum") ? (req.get("pageNum").getAsInt() - 1) * pageSize : 0;
                JsonArray page = new JsonArray();
                for (int i = Math.max(from, 0); i < images.size() && i < from + pageSize; i++) {
                    page.add(images.get(i));
                }
                return ok(page);
            case "/yg-api/common/adShow/getBrowserSearch":
                return ok(data.get("browserSearch"));
            case "/yg-api/article/info/list":
                return ok(data.get("articles"));
            default:
                return null;
        }
    }

    private User userOf(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private User newUser() {
        User user = new User();
        user.userId = nextUserId++;
        user.userNumber = String.valueOf(10000000 + user.userId);
        users.put(user.userId, user);
        return user;
    }

    // QQ (open id) or WeChat (code) login: finds the user of that id, or makes the sent visitor that user, or a new one.
    private JsonObject socialLogin(JsonObject req, String channel, String openId, String nickName, String avator) {
        if (openId == null || openId.isEmpty()) {
            return result(400, "登录失败", null);
        }
        User user = null;
        for (User u : users.values()) {
            if (channel.equals(u.loginChannel) && openId.equals(u.openId)) {
                user = u;
            }
        }
        if (user == null) {
            String visitorId = str(req, "userId");
            user = visitorId == null ? null : users.get(Long.valueOf(visitorId));
            if (user == null || !"YK".equals(user.loginChannel)) {
                user = newUser();
            }
            user.loginChannel = channel;
            user.openId = openId;
            user.nickName = (channel.equals("QQ") ? "QQ用户" : "微信用户") + user.userNumber;
            user.avator = "1";
        }
        if (nickName != null && !nickName.isEmpty()) {
            user.nickName = nickName;
        }
        if (avator != null && !avator.isEmpty()) {
            user.avator = avator;
        }
        return login(user);
    }

    private JsonObject login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userId);
        JsonObject json = new JsonObject();
        json.addProperty("nickName", user.nickName);
        json.addProperty("avator", user.avator);
        json.addProperty("userNumber", user.userNumber);
        json.addProperty("loginChannel", user.loginChannel);
        json.addProperty("userId", user.userId);
        JsonObject login = new JsonObject();
        login.addProperty("accessToken", token);
        login.add("user", json);
        return ok(login);
    }

    // An unpaid order for the product, and the parameters the WeChat or Alipay app needs to pay it.
    private JsonObject placeOrder(boolean wx, User user, String productId) {
        JsonObject product = null;
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(productId)) {
                product = p.getAsJsonObject();
            }
        }
        if (product == null) {
            return result(404, "商品不存在", null);
        }
        String orderId = (wx ? "WX" : "ALI") + System.currentTimeMillis() + (nextOrderId++);
        String price = product.get("productPrice").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("userId", user.userId);
        order.addProperty("productId", productId);
        order.addProperty("productName", product.get("productName").getAsString());
        order.addProperty("price", price);
        order.addProperty("payType", wx ? "WX" : "ALI");
        order.addProperty("status", "NOTPAY");
        orders.put(orderId, order);
        JsonObject pay = data.getAsJsonObject("pay");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (wx) {
            JsonObject params = new JsonObject();
            params.addProperty("appid", pay.get("wxAppId").getAsString());
            params.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            params.addProperty("package", "Sign=WXPay");
            params.addProperty("partnerid", pay.get("wxPartnerId").getAsString());
            // WeChat Pay issues the prepay id from its unified-order call; this stub sends its own
            // order id in that field.
            params.addProperty("prepayid", orderId);
            params.addProperty("timestamp", timestamp);
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue().getAsString());
            }
            // WeChat Pay computes the MD5 sign over the key-sorted pairs followed by &key= and the
            // merchant API key; this stub hashes the pairs alone, with no key appended.
            params.addProperty("sign", md5(signed.toString()));
            return ok(params);
        }
        String content = "{\"out_trade_no\":\"" + orderId + "\",\"total_amount\":\"" + price + "\",\"subject\":\""
                + product.get("productName").getAsString() + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String body = "app_id=" + pay.get("aliAppId").getAsString() + "&biz_content=" + URLEncoder.encode(content, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(LocalDateTime.now().format(TIME), StandardCharsets.UTF_8) + "&version=1.0";
        JsonObject ali = new JsonObject();
        // For sign_type RSA2, Alipay expects a Base64 RSA signature with SHA-256; this stub
        // appends an upper-case MD5 hex of the encoded body instead.
        ali.addProperty("body", body + "&sign=" + md5(body));
        return ok(ali);
    }

    private JsonArray select(String list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (value == null || item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonElement data) {
        return result(200, "ok", data);
    }

    private static JsonObject expired() {
        return result(401, "登录已过期", null);
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.add("data", data);
        return json;
    }
}
