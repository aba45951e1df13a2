/*
 * Loads the properties file bundled in the app's assets and builds SDKParams from it. readSettings
 * logs a warning and yields null when the asset is missing or unreadable. initSDKParams passes
 * that null on, and also returns null when packetId isn't an integer.
 */
package cn.veltefen.sdk.utils;

import android.content.Context;

import cn.veltefen.sdk.SDKParams;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the SDK's settings file, assets/veltefen_sdk.properties, that ships with the app.
 */
public class SDKTools {
    private static final String SETTINGS = "veltefen_sdk.properties";

    public static Properties readSettings(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS)) {
            properties.load(in);
        } catch (Exception e) {
            Logger.w("no " + SETTINGS + ": " + e);
            return null;
        }
        return properties;
    }

    public static SDKParams initSDKParams(Context context) {
        Properties settings = readSettings(context);
        if (settings == null) {
            return null;
        }
        SDKParams sdkParams = new SDKParams();
        try {
            // An absent packetId counts as 0 and spaces are trimmed, so " 12 " gives 12, while
            // "12a" throws and makes the whole result null.
            sdkParams.setPacketId(Integer.parseInt(settings.getProperty("packetId", "0").trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        return sdkParams;
    }
}
