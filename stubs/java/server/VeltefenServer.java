/*
 * Stand-in for the veltefen SDK's server (the project's own service, which can't be had here): a
 * plain HTTP server on the loopback address that answers the endpoints VeltefenApi posts to, as
 * ResponseWrapper JSON whose object is AES-encrypted with the app key, and prints each call it
 * gets. Its app data is veltefen-server.json beside it (or the file that VELTEFEN_SERVER_DATA
 * names). The requests are RSA-encrypted for the real server's private key, which it doesn't hold:
 * it reads no request body. So it answers as a plain sign-in service from its own state and its
 * data: register gives a new account id, login the last one (or a new one), check answers with the
 * status its data holds, enter answers as its data says (success as shipped). The other-version
 * screens' endpoints answer what its data holds for their path; once /user/bind-wechat was called,
 * /user/info shows its data's WeChat user as bound. A path its data lists under refusals is
 * refused with that code and message and no object. It also carries the WeChat OAuth stand-in.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VeltefenServer {
    /** The setting that points VeltefenApi at a server. */
    public static final String DOMAIN_PROPERTY = "veltefen.api.domain";
    private static final String DATA_FILE = "stubs/java/server/veltefen-server.json";

    private static VeltefenServer running;

    /** The answers, from the data file; a run may change them. */
    public final Data data;
    /** Each call's path, in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private int port;
    private int nextAccountId;
    private String accountId;
    private boolean weChatBound;

    public static class Data {
        public String appKey;
        public JsonObject app;
        /** The answer of /auth/login and /auth/register. */
        public Answer signIn;
        public int checkStatus;
        /** The answer of /real-info/enter. */
        public Answer enter;
        public int firstAccountId;
        /** The answers of the other-version screens' endpoints, by path. */
        public JsonObject answers;
        /** The WeChat user whom the WeChat OAuth stand-in signs in and /user/bind-wechat binds. */
        public JsonObject weChatUser;
        /** Paths the server refuses, by path: the answer's code and message, with no object. */
        public Map<String, Answer> refusals = new HashMap<>();
    }

    public static class Answer {
        public int code;
        public String msg;
    }

    private VeltefenServer(Data data) {
        this.data = data;
        this.nextAccountId = data.firstAccountId;
    }

    /**
     * Starts the server, or the stopped one again on its port, and points VeltefenApi at it unless
     * the setting already names a server.
     */
    public static synchronized VeltefenServer start() throws IOException {
        if (running == null) {
            String file = System.getenv("VELTEFEN_SERVER_DATA");
            try (Reader in = Files.newBufferedReader(Paths.get(file != null ? file : DATA_FILE), StandardCharsets.UTF_8)) {
                running = new VeltefenServer(new Gson().fromJson(in, Data.class));
            }
        }
        if (running.http == null) {
            running.listen();
        }
        return running;
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/v2/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                // HttpServer drops a handler's exception without a word
                e.printStackTrace();
                throw e;
            }
        });
        WeChatOAuth.serve(http, data.weChatUser);
        http.start();
        port = http.getAddress().getPort();
        WeChatOAuth.pointAt(port);
        if (System.getProperty(DOMAIN_PROPERTY) == null) {
            System.setProperty(DOMAIN_PROPERTY, "http://127.0.0.1:" + port + "/v2");
        }
    }

    /** Stops answering; start() listens on the same port again. */
    public synchronized void stop() {
        http.stop(0);
        http = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/v2".length());
        calls.add(path);
        System.out.println("veltefen server: " + exchange.getRequestMethod() + " " + path);
        Answer refusal = data.refusals.get(path);
        if (refusal != null) {
            reply(exchange, refusal.code, refusal.msg, null);
            return;
        }
        JsonElement object;
        switch (path) {
            case "/app-init":
                object = data.app;
                break;
            case "/key-behavior-event":
                object = new JsonObject();
                break;
            case "/ad-event":
                object = null;
                break;
            case "/auth/register":
                object = signIn(true);
                break;
            case "/auth/login":
                object = signIn(accountId == null);
                break;
            case "/real-info/check":
                object = new JsonObject();
                object.getAsJsonObject().addProperty("status", data.checkStatus);
                break;
            case "/real-info/enter":
                object = answer(data.enter, accountId);
                break;
            case "/user/bind-wechat":
                weChatBound = true;
                object = data.answers.get(path);
                break;
            case "/user/info":
                object = data.answers.get(path).deepCopy();
                if (weChatBound) {
                    object.getAsJsonObject().add("wxOpenId", data.weChatUser.get("openid"));
                    object.getAsJsonObject().add("nick", data.weChatUser.get("nickname"));
                    object.getAsJsonObject().add("userImage", data.weChatUser.get("headimgurl"));
                }
                break;
            default:
                if (data.answers.has(path)) {
                    object = data.answers.get(path);
                    break;
                }
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        reply(exchange, 0, "成功", object);
    }

    private void reply(HttpExchange exchange, int code, String msg, JsonElement object) throws IOException {
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("code", code);
        wrapper.addProperty("msg", msg);
        if (object != null) {
            wrapper.addProperty("object", encrypt(object.toString()));
        }
        byte[] body = wrapper.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject signIn(boolean newAccount) {
        if (data.signIn.code == 0 && newAccount) {
            accountId = String.valueOf(nextAccountId++);
        }
        return answer(data.signIn, data.signIn.code == 0 ? accountId : null);
    }

    private static JsonObject answer(Answer answer, String accountId) {
        JsonObject object = new JsonObject();
        object.addProperty("code", answer.code);
        object.addProperty("msg", answer.msg);
        if (accountId != null) {
            object.addProperty("accountId", accountId);
        }
        return object;
    }

    /** AES/ECB/PKCS5Padding under the app key's bytes, Base64: what AESUtil decrypts. */
    private String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(data.appKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
