/*
 * Checked exception that wraps the cause of an AES decryption failure.
 */
package cn.veltefen.sdk.exception;

public class AesDecryptException extends Exception {
    public AesDecryptException(Throwable cause) {
        super(cause);
    }
}
