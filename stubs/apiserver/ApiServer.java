// Stand-in for the app's API server (every HomeService call): HTTPS on 127.0.0.1 with the
// certificate in server.p12, each answer {"code": 0 or an error code, "msg", "data"}. Nodes,
// protocols, navigation sites, products and the daily free-traffic cards come from data.json;
// accounts, tokens, favourites, protocol choices, orders, claims, FCM tokens, disconnects and
// behaviour reports are kept in memory. Purchase verification always refuses, so VIP is never
// granted. It also opens the plain-HTTP /config listener that the VPN nodes serve (port 31801).
// Start: java apiserver.ApiServer [port, 8443] [config port, 31801; 0 = none] [data.json]
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    /** Codes of this server beside those of ErrorCode. */
    public static final int ALREADY_CLAIMED = 810200, NOT_VERIFIED = 810300, NO_SUCH_ORDER = 810301,
            NO_SUCH_PROTOCOL = 810302, NO_SUCH_API = 810404;
    private static final char[] PASSWORD = "dormetia".toCharArray();
    private static final Gson GSON = new Gson();
    /** The calls that need no token. */
    private static final Set<String> OPEN = Set.of("api/v1/oauth-login", "api/local-info");

    private final JsonObject data;
    private final PrivateKey signKey;
    private final HttpsServer https;
    private HttpServer config;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** Behaviour events as reported, each with the reporting user's id. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** Disconnects, WireGuard connects and protocol reports, with the user's id and the path. */
    public final List<JsonObject> sessions = new CopyOnWriteArrayList<>();

    private static class User {
        final String id, device;
        String email, password, token, fcmToken, claimDay;
        int protocolId = -1, flow, claims;
        final Set<Integer> favorites = new LinkedHashSet<>();
        final List<Integer> recent = new ArrayList<>();

        User(String id, String device) {
            this.id = id;
            this.device = device;
        }
    }

    /** An answer with an error code. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private ApiServer(Path dataFile, int port, int configPort) throws Exception {
        Path dir = dataFile.toAbsolutePath().getParent();
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        signKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(Files.readString(dir.resolve("sign.key")))));
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.start();
        if (configPort > 0) {
            config = HttpServer.create(new InetSocketAddress(loopback, configPort), 0);
            config.createContext("/config", new NodeConfigHandler(data));
            config.start();
        }
    }

    /** Starts the server on port (0 = a free one) and, unless configPort is 0, the /config listener. */
    public static ApiServer start(int port, int configPort, String dataFile) throws Exception {
        return new ApiServer(Paths.get(dataFile), port, configPort);
    }

    public int port() {
        return https.getAddress().getPort();
    }

    /** Stops the /config listener alone, as a node that answers no config. */
    public void stopNodeConfig() {
        config.stop(0);
        config = null;
    }

    public void stop() {
        https.stop(0);
        if (config != null) config.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443,
                args.length > 1 ? Integer.parseInt(args[1]) : 31801,
                args.length > 2 ? args[2] : "stubs/apiserver/data.json");
        System.out.println("API server on https://127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange exchange) {
        JsonObject answer = new JsonObject();
        try {
            String path = exchange.getRequestURI().getRawPath();
            JsonObject body = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            answer.add("data", answer(path.substring(1), check(path, exchange.getRequestHeaders()), body,
                    exchange.getRemoteAddress().getAddress().getHostAddress()));
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
        } catch (Refusal refusal) {
            answer.addProperty("code", refusal.code);
            answer.addProperty("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", 500);
            answer.addProperty("msg", e.toString());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = exchange.getResponseBody()) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            out.write(bytes);
        } catch (Exception e) {
            System.err.println("API server: " + e);
        }
    }

    /**
     * Checks the signature (timestamp and path, encrypted with the public key), the version fields
     * and, except on the open calls, the token. Returns the token's user.
     */
    private User check(String path, Headers headers) {
        String time = headers.getFirst("timestamp");
        if (time == null || !(time + path).equals(open(headers.getFirst("sign")))) {
            throw new Refusal(400115, "no valid signature");
        }
        if (blank(headers.getFirst("version-code")) || blank(headers.getFirst("system-version"))) {
            throw new Refusal(400117, "no version or system version");
        }
        User user = tokens.get(headers.getFirst("token"));
        if (user == null && !OPEN.contains(path.substring(1))) {
            throw new Refusal(400112, "token unknown or missing");
        }
        return user;
    }

    private String open(String sign) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, signKey);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sign)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private JsonElement answer(String path, User user, JsonObject body, String remote) {
        switch (path) {
            case "api/v1/oauth-login":
                // The advertising id may be empty; the AppsFlyer id then tells the device apart.
                return signIn(anonymous(blank(str(body, "open_user_id")) ? str(body, "appsflyer_uid") : str(body, "open_user_id")));
            case "api/local-info": {
                JsonObject place = data.getAsJsonObject("geo").getAsJsonObject(remote);
                JsonObject address = place == null ? new JsonObject() : place.deepCopy();
                address.addProperty("ip", remote);
                return address;
            }
            case "api/v1/email-register":
                return register(user, str(body, "email"), str(body, "password"));
            case "api/v1/email-login":
                return emailLogin(str(body, "email"), str(body, "password"));
            case "api/v1/logout":
                tokens.remove(user.token);
                user.token = null;
                return new JsonObject();
            case "api/v1/user/info":
            case "api/v1/free-times":
                return account(user);
            case "api/service/list":
                return countryList(user);
            case "api/service/all":
                return serverList();
            case "api/node/favorite": {
                int id = num(body, "app_node_id");
                if (!user.favorites.remove(id)) user.favorites.add(id);
                return new JsonObject();
            }
            case "api/node/conn":
                return connect(user, body);
            case "api/v2/protocol/node/init":
            case "api/wg/connected":
                return record(sessions, user, path, body);
            case "api/protocol/report": {
                record(sessions, user, path, body);
                JsonObject state = account(user);
                state.addProperty("protocol", num(body, "protocol_id"));
                return state;
            }
            case "api/app/protocol/list":
                return protocols(user);
            case "api/user/app/protocol":
                user.protocolId = protocol(num(body, "protocol_id")).get("protocol_id").getAsInt();
                return new JsonObject();
            case "api/v1/track/report":
                if (body.get("data") instanceof JsonArray) {
                    for (JsonElement event : body.getAsJsonArray("data")) {
                        record(reports, user, path, event.getAsJsonObject());
                    }
                }
                return new JsonObject();
            case "api/v1/fcm-token":
                user.fcmToken = str(body, "fcm_token");
                return new JsonObject();
            case "api/pay/google/products":
                return data.get("products");
            case "api/pay/order/create": {
                String id = "GP" + (1000 + orders.size());
                orders.put(id, obj("order_id", id, "user_id", user.id, "pay_type", num(body, "pay_type"),
                        "status", "created"));
                return obj("order_id", id);
            }
            case "api/pay/order/abolish": {
                JsonObject order = order(user, str(body, "order_id"));
                order.addProperty("status", "cancelled");
                order.addProperty("sku", str(body, "sku"));
                order.addProperty("pay_order_id", str(body, "pay_order_id"));
                return new JsonObject();
            }
            case "api/pay/google/notify":
                order(user, str(body, "order_id")).addProperty("status", "refused");
                throw new Refusal(NOT_VERIFIED, "purchase not verified");
            case "api/v2/user/flow_detail":
                return flowDetail(user);
            case "api/v2/user/sign":
                return claim(user);
            case "api/v2/user/flow_remain":
                return obj("flow", user.flow);
            case "api/node/nav":
                return data.get("navigation");
            default:
                throw new Refusal(NO_SUCH_API, "no such api: " + path);
        }
    }

    /** The device's account without an email, made on its first call. */
    private User anonymous(String device) {
        if (blank(device)) throw new Refusal(400108, "no device id");
        for (User user : users.values()) {
            if (device.equals(user.device) && user.email == null) return user;
        }
        return newUser(device);
    }

    private User newUser(String device) {
        User user = new User(String.valueOf(10000 + users.size()), device);
        user.flow = data.getAsJsonObject("flow").get("init").getAsInt();
        users.put(user.id, user);
        return user;
    }

    /** Gives the user a token unless it has one, and answers its account. */
    private JsonObject signIn(User user) {
        if (user.token == null) {
            user.token = UUID.randomUUID().toString();
            tokens.put(user.token, user);
        }
        return account(user);
    }

    /** Puts email and password on the caller's account, or on a new one if it has an email. */
    private JsonObject register(User user, String email, String password) {
        if (blank(email) || !email.contains("@") || blank(password)) {
            throw new Refusal(700011, "email or password malformed");
        }
        if (byEmail(email) != null) throw new Refusal(700012, "email already registered");
        if (user.email != null) user = newUser(user.device);
        user.email = email;
        user.password = password;
        return signIn(user);
    }

    private JsonObject emailLogin(String email, String password) {
        User user = email == null ? null : byEmail(email);
        if (user == null) throw new Refusal(700011, "user does not exist");
        if (!user.password.equals(password)) throw new Refusal(400146, "wrong password");
        return signIn(user);
    }

    private User byEmail(String email) {
        for (User user : users.values()) {
            if (email.equalsIgnoreCase(user.email)) return user;
        }
        return null;
    }

    /** The keys of LoginModel, UserModel, EmailRegisterModel and FreeTimesModel for one user. */
    private JsonObject account(User user) {
        JsonObject account = data.getAsJsonObject("account").deepCopy();
        account.addProperty("user_id", user.id);
        account.addProperty("access_token", user.token);
        account.addProperty("remote_account", "u" + user.id);
        account.addProperty("email", user.email);
        account.addProperty("status", true);
        account.addProperty("vip_status", 0);
        account.add("expiry_time_millis", null);
        return account;
    }

    /** The smart entries, then the user's recent nodes, then all online nodes (list types 0, 1, 2). */
    private JsonArray countryList(User user) {
        JsonArray list = new JsonArray();
        for (JsonElement smart : data.getAsJsonArray("smart")) {
            list.add(entry(smart.getAsJsonObject(), user, list.size() + 1, 0, 1));
        }
        for (int id : user.recent) {
            list.add(entry(node(id), user, list.size() + 1, 1, 0));
        }
        for (JsonElement node : data.getAsJsonArray("nodes")) {
            if (node.getAsJsonObject().get("online").getAsBoolean()) {
                list.add(entry(node.getAsJsonObject(), user, list.size() + 1, 2, 0));
            }
        }
        return list;
    }

    private JsonObject entry(JsonObject node, User user, int webId, int listType, int smartType) {
        int id = node.get("app_node_id").getAsInt();
        return obj("web_id", webId, "app_node_id", id, "country_code", str(node, "country_code"),
                "title", str(node, "title"), "subtitle", str(node, "subtitle"),
                "favorite", user.favorites.contains(id), "smart_type", smartType, "list_type", listType);
    }

    /** The plain list: one entry per online node, with its first protocol. */
    private JsonObject serverList() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("nodes")) {
            JsonObject node = element.getAsJsonObject();
            if (!node.get("online").getAsBoolean()) continue;
            JsonObject way = node.getAsJsonArray("protocols").get(0).getAsJsonObject();
            list.add(obj("id", node.get("app_node_id"), "channel_type", channel(way), "country",
                    str(node, "country_code"), "country_name", str(node, "title"), "host", str(node, "host"),
                    "port", str(way, "port"), "enable", true));
        }
        return obj("list", list);
    }

    /**
     * The chosen node (or for smart type 1 the first free node with the user's protocol) with the
     * host, port and credentials of the user's protocol, or the node's first one.
     */
    private JsonObject connect(User user, JsonObject body) {
        JsonObject node = null;
        if (num(body, "smart_type") == 1) {
            for (JsonElement element : data.getAsJsonArray("nodes")) {
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.get("online").getAsBoolean() && !candidate.get("vip").getAsBoolean()
                        && (user.protocolId < 0 || way(candidate, user.protocolId).get("protocol_id").getAsInt() == user.protocolId)) {
                    node = candidate;
                    break;
                }
            }
        } else {
            node = node(num(body, "app_node_id"));
        }
        if (node == null || !node.get("online").getAsBoolean()) throw new Refusal(810100, "node offline");
        if (node.get("vip").getAsBoolean()) throw new Refusal(700014, "premium node");
        if (user.flow <= 0) throw new Refusal(810101, "no free traffic left");
        Integer id = node.get("app_node_id").getAsInt();
        user.recent.remove(id);
        user.recent.add(0, id);
        if (user.recent.size() > 3) user.recent.remove(3);
        JsonObject way = way(node, user.protocolId);
        long now = System.currentTimeMillis();
        JsonObject answer = account(user);
        answer.addProperty("channel_type", channel(way));
        answer.add("protocol", way.get("protocol_id"));
        answer.addProperty("remote_host", str(node, "host"));
        answer.addProperty("remote_port", str(way, "port"));
        answer.addProperty("remote_password", str(way, "password"));
        // A protocol without a key answers "": the app stores psk as a non-null setting.
        answer.addProperty("psk", way.has("psk") ? str(way, "psk") : "");
        answer.addProperty("internal_ip", str(node, "internal_ip"));
        answer.addProperty("public_ip", str(node, "public_ip"));
        answer.addProperty("request_time", now);
        answer.addProperty("server_time", now);
        answer.addProperty("retry_count", num(body, "retry_count"));
        return answer;
    }

    private JsonObject node(int id) {
        for (JsonElement node : data.getAsJsonArray("nodes")) {
            if (node.getAsJsonObject().get("app_node_id").getAsInt() == id) return node.getAsJsonObject();
        }
        return null;
    }

    /** The node's entry for a protocol, or its first entry. */
    private static JsonObject way(JsonObject node, int protocolId) {
        JsonArray ways = node.getAsJsonArray("protocols");
        for (JsonElement way : ways) {
            if (way.getAsJsonObject().get("protocol_id").getAsInt() == protocolId) return way.getAsJsonObject();
        }
        return ways.get(0).getAsJsonObject();
    }

    private int channel(JsonObject way) {
        return protocol(way.get("protocol_id").getAsInt()).get("channel_type").getAsInt();
    }

    private JsonObject protocol(int id) {
        for (JsonElement protocol : data.getAsJsonArray("protocols")) {
            if (protocol.getAsJsonObject().get("protocol_id").getAsInt() == id) return protocol.getAsJsonObject();
        }
        throw new Refusal(NO_SUCH_PROTOCOL, "no such protocol: " + id);
    }

    private JsonArray protocols(User user) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("protocols")) {
            int id = element.getAsJsonObject().get("protocol_id").getAsInt();
            list.add(obj("protocol_id", id, "protocol_name", str(element.getAsJsonObject(), "protocol_name"),
                    "select_status", id == user.protocolId ? 1 : 0));
        }
        return list;
    }

    private JsonObject order(User user, String id) {
        JsonObject order = id == null ? null : orders.get(id);
        if (order == null || !user.id.equals(str(order, "user_id"))) throw new Refusal(NO_SUCH_ORDER, "no such order");
        return order;
    }

    /** Today's claim state and the daily cards from today on (after the user's claims so far). */
    private JsonObject flowDetail(User user) {
        JsonObject flow = data.getAsJsonObject("flow");
        JsonArray cards = flow.getAsJsonArray("cards");
        boolean claimed = LocalDate.now().toString().equals(user.claimDay);
        int first = claimed ? user.claims - 1 : user.claims;
        JsonArray list = new JsonArray();
        for (int i = 0; i < cards.size(); i++) list.add(cards.get((first + i) % cards.size()));
        return obj("sign", claimed ? 1 : 0, "signflow", list.get(0), "initflow", flow.get("init"),
                "cardnum", cards.size(), "signFlowList", list, "flow", user.flow, "warningflow", flow.get("warning"));
    }

    /** Adds today's card to the user's traffic, once a day. */
    private JsonObject claim(User user) {
        String today = LocalDate.now().toString();
        if (today.equals(user.claimDay)) throw new Refusal(ALREADY_CLAIMED, "already claimed today");
        JsonObject flow = data.getAsJsonObject("flow");
        JsonArray cards = flow.getAsJsonArray("cards");
        int amount = cards.get(user.claims % cards.size()).getAsInt();
        user.claims++;
        user.claimDay = today;
        user.flow += amount;
        return obj("signflow", amount, "initflow", flow.get("init"), "sign", 1);
    }

    private static JsonObject record(List<JsonObject> list, User user, String path, JsonObject body) {
        JsonObject entry = body.deepCopy();
        entry.addProperty("user_id", user.id);
        entry.addProperty("path", path);
        list.add(entry);
        return new JsonObject();
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return object;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? -1 : value.getAsInt();
    }

    private static boolean blank(String text) {
        return text == null || text.isEmpty();
    }
}
