/*
 * Stand-in for WeChat's OAuth API (WeChat's own sign-in service, which can't be had here), on the
 * loopback server of the SDK server's stand-in: /sns/oauth2/access_token gives an access token
 * for the authorization code it is sent, for the WeChat user of the data file, and /sns/userinfo
 * gives that user's openid, nickname and head image for a token it gave; anything else gets
 * WeChat's error answer. Plain JSON, as WeChat answers; it prints each call.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WeChatOAuth {
    /** The setting that points ThirdService at WeChat's API. */
    public static final String DOMAIN_PROPERTY = "wechat.api.domain";

    private final JsonObject user;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private WeChatOAuth(JsonObject user) {
        this.user = user;
    }

    static void serve(HttpServer http, JsonObject user) {
        WeChatOAuth oAuth = new WeChatOAuth(user);
        http.createContext("/sns/", exchange -> {
            try {
                oAuth.handle(exchange);
            } catch (RuntimeException e) {
                // HttpServer drops a handler's exception without a word
                e.printStackTrace();
                throw e;
            }
        });
    }

    /** Points ThirdService at this stand-in unless the setting already names a host. */
    static void pointAt(int port) {
        if (System.getProperty(DOMAIN_PROPERTY) == null) {
            System.setProperty(DOMAIN_PROPERTY, "http://127.0.0.1:" + port);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        System.out.println("wechat oauth: GET " + path);
        JsonObject answer = new JsonObject();
        if (path.equals("/sns/oauth2/access_token") && notEmpty(query.get("appid")) && notEmpty(query.get("secret"))
                && notEmpty(query.get("code")) && "authorization_code".equals(query.get("grant_type"))) {
            String token = "token-" + query.get("code");
            tokens.add(token);
            answer.addProperty("access_token", token);
            answer.addProperty("expires_in", 7200);
            answer.add("openid", user.get("openid"));
            answer.addProperty("scope", "snsapi_userinfo");
        } else if (path.equals("/sns/userinfo") && tokens.contains(query.get("access_token"))
                && user.get("openid").getAsString().equals(query.get("openid"))) {
            answer = user.deepCopy();
        } else {
            answer.addProperty("errcode", 40029);
            answer.addProperty("errmsg", "invalid code");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
