/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding, using the fixed key and IV below, and
 * returns the ciphertext as lowercase hex. For example, 5 input bytes pad to one 16-byte block and
 * give 32 hex characters. Any failure is rethrown as IllegalStateException.
 */
package com.garrezo.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加密后上传（encrypt=1），服务端用同一密钥解密
 */
public class AES {
    private static final String KEY = "appPasswordKey01";
    private static final String IV = "appPasswordIv001";

    public String encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(data)) {
                // "%02x" keeps the leading zero and treats a negative byte as unsigned: 0x0a gives
                // "0a" and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
