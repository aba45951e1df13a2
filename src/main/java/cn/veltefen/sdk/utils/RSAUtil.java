/*
 * Generates RSA key pairs as Base64 strings and uses them for PKCS#1 encryption and decryption.
 * String [1] from genKeyPair() is the public key for encrypt(), and [0] is the private key for
 * decrypt(). The class holds no state, and every call parses its key again.
 */
package cn.veltefen.sdk.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {



    /**

     * 生成密钥对，[0] 为私钥，[1] 为公钥（Base64）

     */

    public static String[] genKeyPair() throws NoSuchAlgorithmException {

        // Keys are 2048-bit RSA; with PKCS1 padding encrypt() accepts at most 245 bytes of input.
        KeyPairGenerator keyPairGen=KeyPairGenerator.getInstance("RSA");//创建密钥生成器

        keyPairGen.initialize(2048, new SecureRandom());//密钥长度

        KeyPair keyPair=keyPairGen.generateKeyPair();



        RSAPrivateKey rsaPrivateKey=(RSAPrivateKey)keyPair.getPrivate();

        // getEncoded() gives X.509 bytes for the public key and PKCS#8 bytes for the private key,
        // which matches the key specs used in encrypt() and decrypt().
        RSAPublicKey rsaPublicKey=(RSAPublicKey) keyPair.getPublic();

        // Base64.DEFAULT inserts line breaks; decode with the same flags.
        String publicKeyString=new String(Base64.encode(rsaPublicKey.getEncoded(),Base64.DEFAULT));

        String[]  key = new String[2];

        key[0] = new String(Base64.encode(rsaPrivateKey.getEncoded(),Base64.DEFAULT));

        key[1] = publicKeyString;

        return key;

    }



    /**

     * 公钥加密

     */

    public static String encrypt(String source,String publicKeyString) throws Exception {

        byte[] keyBytes= Base64.decode(publicKeyString,Base64.DEFAULT);

        X509EncodedKeySpec keySpec=new X509EncodedKeySpec(keyBytes);

        KeyFactory keyFactory=KeyFactory.getInstance("RSA");

        RSAPublicKey publicKey=(RSAPublicKey) keyFactory.generatePublic(keySpec);

        // PKCS#1 padding is random, so the same input encrypts to a different output on each call.
        Cipher cipher=Cipher.getInstance("RSA/ECB/PKCS1Padding");//填充方式

        cipher.init(Cipher.ENCRYPT_MODE, publicKey);



        // getBytes() and the new String() in decrypt() both use the platform default charset, so
        // text survives the round trip only when both ends share that charset.
        return Base64.encodeToString(cipher.doFinal(source.getBytes()),Base64.DEFAULT);

    }

    /**

     * 私钥解密

     */

    public static String decrypt(String encrypted,String privateKeyString) throws Exception{

        byte[] encryptedBytes=Base64.decode(encrypted.getBytes(),Base64.DEFAULT);

        byte[] keyBytes=Base64.decode(privateKeyString,Base64.DEFAULT);

        PKCS8EncodedKeySpec keySpec=new PKCS8EncodedKeySpec(keyBytes);

        KeyFactory keyFactory=KeyFactory.getInstance("RSA");

        RSAPrivateKey privateKey=(RSAPrivateKey) keyFactory.generatePrivate(keySpec);

        Cipher cipher=Cipher.getInstance("RSA/ECB/PKCS1Padding");

        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // A wrong key or corrupted input makes doFinal throw, and the exception is passed to the
        // caller.
        return new String(cipher.doFinal(encryptedBytes));

    }



}
