/*
 * Static string constants for the SDK's version and server.
 */
package cn.veltefen.sdk;

/**
 * 常量
 */
public class Constants {

    public final static String VERSION_NAME = "1.0.1"; // sdk版本
    public final static String API_SERVER_URL = "1.0.1";
}
