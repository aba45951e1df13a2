/*
 * One static call reverses the server's encoding in three steps: Base64-decode the text,
 * AES-decrypt the bytes, then read the result as UTF-8.
 */
package cn.veltefen.sdk.utils;

import android.util.Base64;

import cn.veltefen.sdk.exception.AesDecryptException;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the server's answers: Base64 of AES/ECB/PKCS5Padding under the app key's bytes.
 */
public class AESUtil {

    public static String decrypt(String data, String key) throws AesDecryptException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES accepts only 16, 24 or 32 byte keys, so a key string with a UTF-8 length other
            // than these makes init throw.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key and bad padding all reach the caller as a single
            // AesDecryptException that wraps the cause.
            throw new AesDecryptException(e);
        }
    }
}
