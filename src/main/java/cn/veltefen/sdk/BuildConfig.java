package cn.veltefen.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.veltefen.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "2.0.5";
  // Fields from default config.
  public static final String API_SERVER_URL = "http://203.0.113.10:8080/v2";
  public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6yDcs7HrKwhncmXOngQTjWeCLwKUlMPv6fnB/13sn1jAoQ9NXqTKevMYKkJ9PDFGLq4V8EzK4XbpmVZS5udyOhRYSBnP8MIMP8a7CYP6Y77fn+WZJcnUReMaGOGXGvlrV4yxjoLuhwyG9OEOpV2x4apUlAk9ghogbHNrEZyTzUQIDAQAB";
}
