/*
 * DES in CBC mode with PKCS5 padding, using one string as both key and initialization vector, plus
 * Base64 and character-swap helpers. decrypt takes standard Base64 text and returns the plaintext,
 * and encrypt is its inverse. toUrlSafe and fromUrlSafe swap the characters + and / with - and _,
 * in opposite directions.
 */
package ssp.api.ad.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 描述：des 对称加密
 */

public class DesCipher {
    /**
     * des 解密
     *
     * @param str
     * @param key
     * @return
     * @throws UnsupportedEncodingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decrypt(String str, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The UTF-8 bytes of key must number exactly eight. DESKeySpec needs at least eight and
        // uses the first eight, and CBC needs an eight-byte IV, which the same bytes supply. An
        // eight-character ASCII key, such as shortenId returns, fits.
        byte[] buf = base64Decode(str);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(dks);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(key.getBytes("UTF-8")));
        byte[] decryptData = cipher.doFinal(buf);
        // The bytes are decoded with the platform default charset, which on Android is UTF-8,
        // matching what encrypt encodes.
        String result = new String(decryptData);
        return result;
    }

    /**
     * des 加密
     *
     * @param str
     * @param key
     * @return
     * @throws UnsupportedEncodingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String encrypt(String str, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(dks);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(key.getBytes(("UTF-8"))));
        byte[] encryptData = cipher.doFinal(str.getBytes("UTF-8"));
        return base64Encode(encryptData);
    }

    public static byte[] base64Decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static String base64Encode(byte[] buf) {
        // DEFAULT inserts line breaks into long output, and base64Decode with DEFAULT accepts
        // them.
        return Base64.encodeToString(buf, Base64.DEFAULT);
    }

    public static String toUrlSafe(String str) {
        return str.replace("+", "-").replace("/", "_");
    }

    /**
     * Reverses toUrlSafe, restoring the standard Base64 alphabet before base64Decode is called.
     */
    public static String fromUrlSafe(String str) {
        return str.replace("-", "+").replace("_", "/");
    }
}
