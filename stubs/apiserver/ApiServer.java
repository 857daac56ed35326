// Stand-in for the app's API server: answers the host check and the calls of CartoonApi.
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Listens on 127.0.0.1. Any path outside /api/ is the host check and answers "ok". Under /api/,
 * user/guest_login issues a new user with a token and an app_config; content/report_data,
 * ad/report_impressions and ad/ad_click keep the report under the user its userid and
 * login_token name and answer limit_ad, "1" once that user has sent adLimit reports.
 * Start: java -cp target/classes:gson.jar apiserver.ApiServer [port [adLimit]]
 */
public class ApiServer {

    public static final int DEFAULT_PORT = 18080;
    public static final int DEFAULT_AD_LIMIT = 20;

    private final HttpServer server;
    private final int adLimit;
    private final Gson gson = new Gson();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<Map<String, String>>> reports = new HashMap<>();
    private int lastUserId = 10000;

    public ApiServer(int port, int adLimit) throws IOException {
        this.adLimit = adLimit;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        int adLimit = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_AD_LIMIT;
        ApiServer apiServer = new ApiServer(port, adLimit);
        System.out.println("API server stand-in listening on 127.0.0.1:" + apiServer.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The reports the user has sent, each its parameters plus "path".
     */
    public synchronized List<Map<String, String>> getReports(String userId) {
        List<Map<String, String>> list = reports.get(userId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/api/")) {
            send(exchange, 200, "text/plain; charset=UTF-8", "ok");
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(readBody(exchange.getRequestBody())));
        Map<String, Object> answer;
        switch (path) {
            case "/api/user/guest_login":
                answer = guestLogin();
                break;
            case "/api/content/report_data":
            case "/api/ad/report_impressions":
            case "/api/ad/ad_click":
                params.put("path", path);
                answer = report(params);
                break;
            default:
                send(exchange, 404, "text/plain; charset=UTF-8", "not found");
                return;
        }
        send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer));
    }

    private synchronized Map<String, Object> guestLogin() {
        String userId = String.valueOf(++lastUserId);
        String token = UUID.randomUUID().toString();
        tokens.put(userId, token);
        reports.put(userId, new ArrayList<>());
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("delay_unlock_vip", "5");
        config.put("unlock_vip_num", "3");
        config.put("popup_cpm_num", "2");
        config.put("limit_ad", "0");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userid", userId);
        user.put("usertoken", token);
        user.put("nickname", "guest" + userId);
        user.put("avatar", "");
        user.put("app_config", config);
        return result(1, "success", user);
    }

    private synchronized Map<String, Object> report(Map<String, String> params) {
        String userId = params.get("userid");
        String token = params.get("login_token");
        if (userId == null || token == null || !token.equals(tokens.get(userId))) {
            return result(0, "unknown user", null);
        }
        List<Map<String, String>> list = reports.get(userId);
        list.add(params);
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("limit_ad", list.size() >= adLimit ? "1" : "0");
        return result(1, "success", report);
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
