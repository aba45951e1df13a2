/*
 * Sends the SDK's requests to its backend and turns every outcome into a ResponseWrapper. Each
 * endpoint method builds a request object and hands it to post, which serializes it with Gson,
 * encrypts it, POSTs it synchronously, then decrypts the reply's payload and parses it into the
 * requested class. Encryption, network, non-200 and empty-reply failures do not throw; they come
 * back as a wrapper holding an ErrorCode.Server code and message. weChat is the one path that
 * skips encryption and does a plain GET.
 */
package cn.veltefen.sdk;

import android.text.TextUtils;

import cn.veltefen.sdk.entity.request.AdEventRequest;
import cn.veltefen.sdk.entity.request.CheckRequest;
import cn.veltefen.sdk.entity.request.InitRequest;
import cn.veltefen.sdk.entity.request.KeyBehaviorEventRequest;
import cn.veltefen.sdk.entity.request.LoginRequest;
import cn.veltefen.sdk.entity.request.RealNameRequest;
import cn.veltefen.sdk.entity.response.CheckResponse;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.entity.response.KeyBehaviorEventResponse;
import cn.veltefen.sdk.entity.response.LoginResponse;
import cn.veltefen.sdk.entity.response.ResponseWrapper;
import cn.veltefen.sdk.entity.response.WxResponse;
import cn.veltefen.sdk.exception.AesDecryptException;
import cn.veltefen.sdk.utils.AESUtil;
import cn.veltefen.sdk.utils.EncryptUtils;
import cn.veltefen.sdk.utils.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class VeltefenApi {

    private final static MediaType JSON = MediaType.get("application/json; charset=utf-8");
    // The system property veltefen.api.domain points it at another server.
    private static String DOMAIN = System.getProperty("veltefen.api.domain", BuildConfig.API_SERVER_URL);

    static ResponseWrapper<InitResponse> appInit(String appKey) {
        return post(DOMAIN + "/app-init", InitRequest.create(appKey), InitResponse.class);
    }

    static ResponseWrapper<KeyBehaviorEventResponse> keyBehaviorEvent(String gameCode, long userId) {
        return post(DOMAIN + "/key-behavior-event", KeyBehaviorEventRequest.create(gameCode, userId), KeyBehaviorEventResponse.class);
    }

    static ResponseWrapper<Void> adEvent(String channel, String label, String action, int duration, String note) {
        return post(DOMAIN + "/ad-event", AdEventRequest.create(channel, label, action, duration, note), Void.class);
    }

    static ResponseWrapper<LoginResponse> login(String username, String password, String appId) {
        return post(DOMAIN + "/auth/login", LoginRequest.create(username, password, appId), LoginResponse.class);
    }

    static ResponseWrapper<LoginResponse> register(String username, String password, String appId) {
        return post(DOMAIN + "/auth/register", LoginRequest.create(username, password, appId), LoginResponse.class);
    }

    static ResponseWrapper<CheckResponse> checkAuth(String name, String ID) {
        return post(DOMAIN + "/real-info/check", CheckRequest.create(name, ID), CheckResponse.class);
    }

    static ResponseWrapper<LoginResponse> certification(String name, String ID, String game_sdk_id, String token) {
        return post(DOMAIN + "/real-info/enter", RealNameRequest.create(name, ID, game_sdk_id, token), LoginResponse.class);
    }

    /**
     * Posts to DOMAIN + path the app id and the given names and values, in pairs.
     */
    static <T> ResponseWrapper<T> call(String path, String appId, Class<T> clazz, Object... namesAndValues) {
        // A LinkedHashMap keeps appId first and the other pairs in the order given, and that order
        // becomes the field order of the JSON that is encrypted.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appId", appId);
        // Names sit at even indexes and values at the next index. With an odd count the last name
        // has no value and the read throws ArrayIndexOutOfBoundsException. A repeated name, or
        // "appId" itself, overwrites the earlier value. Example: call("/x", "a1", C.class,
        // "level", 3) sends {"appId":"a1","level":3}.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return post(DOMAIN + path, params, clazz);
    }

    /**
     * Asks WeChat's OAuth API, whose answers are plain JSON.
     */
    static ResponseWrapper<WxResponse> weChat(String url) {
        Logger.i("request: url:" + url);
        ResponseWrapper<WxResponse> ret = new ResponseWrapper<>();
        // execute() blocks the calling thread, and a new client is built for each call.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.code() != 200) {
                ret.setCode(ErrorCode.Server.SERVER_ERROR.code);
                ret.setMsg(ErrorCode.Server.SERVER_ERROR.msg);
                return ret;
            }
            // The body is parsed straight into WxResponse with no decryption. Only the HTTP status
            // decides success, so an empty 200 body gives SUCCESS with a null object.
            ret.setObject(new Gson().fromJson(response.body().string(), WxResponse.class));
            ret.setCode(ErrorCode.Server.SUCCESS.code);
            ret.setMsg(ErrorCode.Server.SUCCESS.msg);
        } catch (IOException e) {
            e.printStackTrace();
            ret.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            ret.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
        }
        return ret;
    }

    /**
     * Returns at the first failing step, so callers only need to check the wrapper's code. The
     * object is set only on the success path, when the reply carries a payload.
     */
    private static <T> ResponseWrapper<T> post(String url, Object params, Class<T> clazz) {
        Logger.i("request: url:" + url);

        String data = null;
        try {
            // Any exception from serializing or encrypting ends the call with ENCRYPT_ERROR before
            // anything is sent.
            data = EncryptUtils.encryptRequest(new Gson().toJson(params));
        } catch (Exception e) {
            e.printStackTrace();
            ResponseWrapper<T> ret = new ResponseWrapper<>();
            ret.setCode(ErrorCode.Server.ENCRYPT_ERROR.code);
            ret.setMsg(ErrorCode.Server.ENCRYPT_ERROR.msg);
            return ret;
        }
        RequestBody body = RequestBody.create(data, JSON);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();

        // The call is synchronous, so on Android it has to run off the main thread.
        try (Response response = client.newCall(request).execute()) {
            if (response.code() != 200) {
                ResponseWrapper<T> ret = new ResponseWrapper<>();
                ret.setCode(ErrorCode.Server.SERVER_ERROR.code);
                ret.setMsg(ErrorCode.Server.SERVER_ERROR.msg);
                return ret;
            }

            String string = response.body().string();
            // A 200 reply with an empty body is reported the same way as a non-200 status.
            if (!TextUtils.isEmpty(string)) {
                // T is not known at runtime here, so the payload is read as a plain JSON value and
                // its toString() is what gets decrypted. It only gets its real type from the
                // fromJson call with clazz.
                ResponseWrapper<T> ret = new Gson().fromJson(string, new TypeToken<ResponseWrapper<T>>() {
                }.getType());
                if (ret.getObject() != null) {
                    // the payload is AES-encrypted with the app key
                    String s = AESUtil.decrypt(ret.getObject().toString(), Veltefen.getInstance().getSdkParams().getAppKey());
                    T t = new Gson().fromJson(s, clazz);
                    ret.setObject(t);
                }
                Logger.i("response: url:" + url + ", body:" + new GsonBuilder().setPrettyPrinting().create().toJson(ret));
                return ret;

            } else {
                ResponseWrapper<T> ret = new ResponseWrapper<>();
                ret.setCode(ErrorCode.Server.SERVER_ERROR.code);
                ret.setMsg(ErrorCode.Server.SERVER_ERROR.msg);
                return ret;
            }

        } catch (IOException e) {
            // Timeouts are IOExceptions too, so they also end up as NETWORK_ERROR.
            e.printStackTrace();
            ResponseWrapper<T> ret = new ResponseWrapper<>();
            ret.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            ret.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return ret;
        } catch (AesDecryptException e1){
            // A payload that fails to decrypt reports ENCRYPT_ERROR, the same code as a failed
            // request encryption, and the parsed wrapper is discarded.
            ResponseWrapper<T> ret = new ResponseWrapper<>();
            ret.setCode(ErrorCode.Server.ENCRYPT_ERROR.code);
            ret.setMsg(ErrorCode.Server.ENCRYPT_ERROR.msg);
            return ret;
        }
    }
}
