/*
 * Handles WeChat sign-in and web page sharing through the WeChat open SDK, keeping all state in
 * static fields. setWxParams must run first to store the app id and secret. login then wraps the
 * caller's listener, builds or reuses an IWXAPI and sends an auth request. The client's reply
 * comes back through onWxResp, which passes it to the wrapper. On success the wrapper exchanges
 * the code for a token, fetches the user's profile and binds the account, with each step nested in
 * the previous callback. shareWebPageToWechat builds a web page message and sends it to a chat.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.entity.response.WxResponse;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.Utils.VeltefenUtils;
import cn.veltefen.sdk.utils.Logger;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ThirdService {

    /**
     * WeChat's OAuth API; the setting wechat.api.domain (a system property) points it at another host.
     */
    private static final String WX_API = System.getProperty("wechat.api.domain", "https://api.weixin.qq.com");

    /**
     * Format string whose placeholders take the app id, the secret and the authorization code, in
     * that order. It is built from WX_API once, when the class loads.
     */
    public static final String OAUTH2_TOKEN = WX_API + "/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";

    /**
     * Placeholders take the access token and then the openid.
     */
    public static final String USER_INFO = WX_API + "/sns/userinfo?access_token=%s&openid=%s";

    /**
     * setWxParams fills this and APP_ID with the same value; login and sharing read this one.
     */
    public static String appId;
    public static String secret;

    private static final String DEFAULT_SCOPE = "snsapi_userinfo";

    public static String APP_ID = "";
    /**
     * Holds the wrapper from the latest login call, and onWxResp delivers to whatever is here. A
     * second login therefore replaces the first caller's listener.
     */
    public static OnLoginListener onLoginListener;

    /**
     * Every public entry point sets this before createWXAPI runs, because that method needs it for
     * the toast and for the application context.
     */
    private static Activity mContext;
    /**
     * The cached API is kept as an Object and cast on return. It is built once and reused for as
     * long as the class stays loaded.
     */
    private static Object iWxapi;

    /**
     * Call this before login or share. Without it appId is null, so createWXAPI shows a toast and
     * returns null.
     */
    public static void setWxParams(String wxAppId, String wxSecret) {
        appId = wxAppId;
        APP_ID = wxAppId;
        secret = wxSecret;
    }


    /**
     * Maps the auth error code to the wrapper: ERR_OK passes the auth code to onLoginSucceed,
     * ERR_USER_CANCEL calls onLoginCancel, and any other code calls onLoginFailed(null).
     */
    private static void onWxLoginResp(Activity context, BaseResp resp) {
        mContext = context;
        // If no login has set a listener, the response is dropped.
        if (onLoginListener == null) {
            return;
        }
        try {
            if (resp instanceof SendAuth.Resp) {
                SendAuth.Resp loginResp = (SendAuth.Resp) resp;
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        if (onLoginListener != null)
                            onLoginListener.onLoginSucceed(loginResp.code);
                        break;

                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        if (onLoginListener != null)
                            onLoginListener.onLoginCancel();
                        break;

                    default:
                        if (onLoginListener != null)
                            onLoginListener.onLoginFailed(null);
                        break;
                }
            } else {
                // A response of any other type is thrown here so that the catch below reports it
                // as a login failure.
                throw new RuntimeException("resp not instanceof SendAuth.Resp");
            }
        } catch (Throwable t) {
            if (onLoginListener != null)
                onLoginListener.onLoginFailed(null);
        }
    }


    private static IWXAPI createWXAPI(String wxAppId) {
        // Once an API is cached, the argument is ignored, so a later setWxParams with another id
        // does not rebuild it.
        if (iWxapi != null) {
            return (IWXAPI) iWxapi;
        }
        if (TextUtils.isEmpty(wxAppId)) {
            Toast.makeText(mContext, "未配置[ wxAppId ]", Toast.LENGTH_LONG).show();
            return null;
        }

        // Uses the application context, so the cached API does not refer to the activity.
        // Registering the app id right after creation happens before any sendReq.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), wxAppId, true);
        iwxapi.registerApp(wxAppId);

        iWxapi = iwxapi;
        return iwxapi;
    }

    public static void onWxResp(Activity context, BaseResp resp) {
        onWxLoginResp(context, resp);
    }

    /**
     * The wrapper must be stored before sendReq, because the client's reply reaches it only
     * through onWxResp.
     */
    public static void login(Activity context, final OnLoginListener listener) {
        mContext = context;
        onLoginListener = new OnLoginListener() {
            @Override
            public void onLoginSucceed(String code) {
                // When the caller passed a null listener, the auth code is never exchanged.
                if (listener == null) return;
                // Step one exchanges the auth code for an access token and an openid.
                Veltefen.getInstance().getWxAcctoken(appId, code, secret, new IVeltefenBaseListener() {
                    @Override
                    public void baseCallBack(int code, String msg, Object obj) {
                        WxResponse wxResponse = (WxResponse) obj;
                        if (wxResponse == null) {
                            listener.onLoginFailed(msg);
                            return;
                        }
                        String wxOpenId = wxResponse.getOpenid();
                        // An empty openid ends in onLoginFailed with the message from the token
                        // call.
                        if (!TextUtils.isEmpty(wxOpenId)) {
                            // Step two fetches the WeChat profile using the token and the openid.
                            Veltefen.getInstance().getWxUserInfo(wxResponse.getAccess_token(), wxOpenId, new IVeltefenBaseListener() {
                                @Override
                                public void baseCallBack(int code, String msg, Object object) {
                                    if (object == null) {
                                        Logger.d("获取微信用户信息失败");
                                        listener.onLoginFailed(msg);
                                        return;
                                    }

                                    WxResponse response = (WxResponse) object;

                                    if (response == null) {
                                        Logger.d("获取微信用户信息失败");
                                        return;
                                    }

                                    // Step three binds the openid, nickname and avatar URL on the
                                    // SDK's server.
                                    Veltefen.getInstance().bindWeChat(wxOpenId, response.getNickname(), response.getHeadimgurl(), new IVeltefenBaseListener() {
                                        @Override
                                        public void baseCallBack(int code, String msg, Object obj) {
                                            BaseResponse baseResponse = (BaseResponse) obj;
                                            if (baseResponse == null) {
                                                listener.onLoginFailed(msg);
                                                return;
                                            }
                                            // The server message is always shown. Only code 0
                                            // reaches onLoginSucceed, which receives that message
                                            // instead of a WeChat code; any other code calls no
                                            // callback.
                                            Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                            if (baseResponse.getCode() == 0) {
                                                listener.onLoginSucceed(baseResponse.getMsg());
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            listener.onLoginFailed(msg);
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(String error) {
                if (listener != null) listener.onLoginFailed(error);
            }

            @Override
            public void onLoginCancel() {
                if (listener != null) listener.onLoginCancel();
            }
        };
        try {
            IWXAPI iwxapi = createWXAPI(appId);
            if (iwxapi == null) {
                throw new RuntimeException("IWXAPI is null");
            }
            // If the client is not installed, no request is sent and failure is reported with a
            // message.
            if (!iwxapi.isWXAppInstalled()) {    // 判断是否安装微信客户端
                onLoginListener.onLoginFailed("没有安装微信");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            //授权（注意scope字段的含义）
            req.scope = DEFAULT_SCOPE;
            // The state is the current time in milliseconds as a string; onWxLoginResp does not
            // read it back.
            req.state = System.currentTimeMillis() + "";
            iwxapi.sendReq(req);
        } catch (Throwable t) {
            onLoginListener.onLoginFailed(null);
        }

    }

    public static void shareWebPageToWechat(Activity context, final String title, final String description, final String webpageUrl) {
        mContext = context;
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = title;
        msg.description = description;
        // The thumbnail is always the default head drawable, encoded to bytes.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), ResUtils.id(mContext, R.drawable.veltefen_img_default_head));
        msg.thumbData = VeltefenUtils.Bitmap2Bytes(bmp);
        SendMessageToWX.Req sendMessageToWX = new SendMessageToWX.Req();
        // An empty URL tags the transaction "text_share", and any other URL tags it "webpage".
        sendMessageToWX.transaction = TextUtils.isEmpty(webpageUrl) ? "text_share" : "webpage";
        sendMessageToWX.message = msg;
        // WXSceneSession sends the message to a chat session.
        sendMessageToWX.scene = SendMessageToWX.Req.WXSceneSession;
        // 发送数据到微信客户端
        IWXAPI iwxapi = createWXAPI(appId);
        // A missing app id returns quietly here, since createWXAPI has already shown a toast.
        if (iwxapi == null) {
            return;
        }

        // A false result from sendReq is reported to the user as the client not being installed.
        if (!iwxapi.sendReq(sendMessageToWX)) {
            Toast.makeText(mContext, "微信客户端未安装", Toast.LENGTH_SHORT).show();
        }
    }

}
