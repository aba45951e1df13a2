/*
 * Pairs numeric codes with messages in two enums. Server codes 0 to 3 describe how a server call
 * went, and Veltefen compares each response code against SUCCESS (0). Sdk codes from 1000 up mark
 * local failures in setup, login or registration. Callers read the public code and msg fields
 * directly.
 */
package cn.veltefen.sdk;

public class ErrorCode {

    /**
     * 服务器错误
     */
    public enum Server {
        /**
         * 成功
         */
        SUCCESS(0, "成功"),
        /**
         * 网络异常
         */
        NETWORK_ERROR(1, "网络异常"),
        /**
         * 服务器异常
         */
        SERVER_ERROR(2, "服务器异常"),
        /**
         * 加解密失败
         */
        ENCRYPT_ERROR(3, "加解密失败");
        /**
         * Compared against ResponseWrapper.getCode(), so these values must match what the server
         * sends.
         */
        public int code;
        public String msg;

        Server(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

    }

    /**
     * 联运sdk错误
     */
    public enum Sdk {
        /**
         * Sent to init listeners when SDKParams.create returns null.
         */
        INIT_UNKNOWN_SDK_PARAMS(1000, "init error"),

        /**
         * Sent when PluginParams cannot be built or any plugin's init returns false.
         */
        INIT_UNKNOWN_PLUGIN(1001, "init error"),

        LOGIN_UNKNOWN_PLUGIN(1002, "login error"),

        REGISTER_UNKNOWN_PLUGIN(1003, "register error");
        public int code;
        public String msg;

        Sdk(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
