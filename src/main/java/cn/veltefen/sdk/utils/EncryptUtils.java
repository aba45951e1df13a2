package cn.veltefen.sdk.utils;

import android.util.Base64;

import cn.veltefen.sdk.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Encrypts a request body for the server: RSA with BuildConfig.PUBLIC_KEY, block by block, the
 * encrypted blocks joined and Base64-encoded.
 */
public class EncryptUtils {

    /** PKCS#1 v1.5 padding takes 11 bytes of each block. */
    private static final int PADDING = 11;

    public static String encryptRequest(String json) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(BuildConfig.PUBLIC_KEY, Base64.DEFAULT)));
        int maxBlock = key.getModulus().bitLength() / 8 - PADDING;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int start = 0;
        while (start < json.length()) {
            int end = start;
            // RSAUtil encrypts source.getBytes(), so a block is as many characters as fit.
            while (end < json.length() && json.substring(start, end + 1).getBytes().length <= maxBlock) {
                end++;
            }
            out.write(Base64.decode(RSAUtil.encrypt(json.substring(start, end), BuildConfig.PUBLIC_KEY), Base64.DEFAULT));
            start = end;
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
