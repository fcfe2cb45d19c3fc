// Stand-in for the Konka TV pay SDK's MD5 helper: real MD5, lower-case hex.
package com.konka.tvpay.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /** MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits. */
    public static String MD5Encode(String text) {
        return MD5Encode(text, "UTF-8");
    }

    /**
     * MD5 of text's bytes in charsetName (UTF-8 when null or empty), as 32 lower-case hex digits.
     * An unknown charset name throws IllegalArgumentException.
     */
    public static String MD5Encode(String text, String charsetName) {
        try {
            String charset = (charsetName == null || charsetName.isEmpty()) ? "UTF-8" : charsetName;
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Unknown charset: " + charsetName, e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
