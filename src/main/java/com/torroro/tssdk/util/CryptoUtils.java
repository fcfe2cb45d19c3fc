/*
 * Provides the SDK's hashing and symmetric encryption helpers. encrypt and decrypt form a pair.
 * Each one shortens the key to eight characters with interception and runs DES in CBC mode with
 * PKCS5 padding, using those key bytes as both key and IV. Each then encodes or decodes the result
 * as Base64. doSign, verifySign, genToken and genTokenCH build one string from a map's keys sorted
 * in natural order, append a key and hash it with MD5. They differ in separators, charset and
 * letter case.
 */
package com.torroro.tssdk.util;

import android.util.Base64;

import com.konka.tvpay.utils.MD5Util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtils {

    private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
        "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * Maps a signed byte to two lowercase hex digits. For example -1 becomes 255, so d1=15 and
     * d2=15, giving "ff"; 10 gives d1=0 and d2=10, giving "0a".
     */
    private static String byteToHex(final byte b) {
        int n = b;
        if (n < 0)
            n = 256 + n;
        final int d1 = n / 16;
        final int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * Output is always twice the input length, so a 16-byte MD5 digest gives 32 characters.
     */
    private static String bytesToHex(final byte[] b) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(byteToHex(b[i]));
        }
        return sb.toString();
    }

    private static byte[] desDecrypt(final byte[] data, final byte[] key)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // DESKeySpec needs at least 8 key bytes. The same array is the IV, which DES needs to be
        // exactly 8 bytes, so the key must be 8 bytes long.
        final DESKeySpec dks = new DESKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        final SecretKey securekey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成解密操作
        final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // 用密匙初始化Cipher对象，密匙同时用作IV
        final IvParameterSpec ivspec = new IvParameterSpec(key);
        cipher.init(Cipher.DECRYPT_MODE, securekey, ivspec);
        // 正式执行解密操作
        return cipher.doFinal(data);
    }

    private static byte[] desEncrypt(final byte[] data, final byte[] key)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 生成一个随机数源（未使用）
        final SecureRandom sr = new SecureRandom();
        // 从原始密匙数据创建DESKeySpec对象
        final DESKeySpec dks = new DESKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        final SecretKey securekey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成加密操作
        final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // 用密匙初始化Cipher对象，密匙同时用作IV
        final IvParameterSpec ivspec = new IvParameterSpec(key);
        cipher.init(Cipher.ENCRYPT_MODE, securekey, ivspec);
        // 正式执行加密操作
        return cipher.doFinal(data);
    }

    /**
     * Base64 解码，解密
     *
     * @throws UnsupportedEncodingException
     */
    public static String decrypt(final String data, final String sKey)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // A null input returns null; the decrypted bytes become a String in the platform default
        // charset.
        if (data == null) {
            return null;
        } else {
            final String strKey = interception(sKey);
            // The Base64 text must use the standard alphabet; replaceDecryptDesString converts "-"
            // and "_" into "+" and "/".
            final byte[] decryptStr = desDecrypt(Base64.decode(data, Base64.DEFAULT),
                    strKey.getBytes("UTF-8"));
            return new String(decryptStr);
        }
    }

    // 规则签名算法
    public static String doSign(final Map<String, String> argMaps,
            final String key, final String gameid) {
        try {
            /***
             * 拼装签名数据
             *
             */
            final StringBuffer toSignB = new StringBuffer();
            final ArrayList<String> lists = new ArrayList<String>(
                    argMaps.keySet());

            Collections.sort(lists);
            // 遍历排序后的字典，将所有参数按"key=value"格式拼接在一起
            int i = 0;
            String value = "";
            for (int j = 0; j < lists.size(); j++) {
                final String lable = lists.get(j);
                value = argMaps.get(lable);
                toSignB.append((i == 0 ? "" : "&") + lable + "=" + value);
                i++;
            }
            toSignB.append("&key=" + key);

            /**
             * 生成sign
             */
            final String md5KeyValue = myMD5Encode(toSignB.toString(), "UTF-8");
            return md5KeyValue.toUpperCase();
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * DES 加密后 Base64 编码
     */
    public static String encrypt(final String text, final String sKey)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        final String strKey = interception(sKey);
        // The text and the key use the platform default charset. NO_WRAP keeps the Base64 output
        // on one line, and decrypt with the same sKey reverses it.
        return Base64.encodeToString(
                desEncrypt(text.getBytes(), strKey.getBytes()), Base64.NO_WRAP);
    }

    // 令牌算法
    public static String genToken(final Map<String, String> argMaps,
            final String key) {
        try {
            final Set<String> set = argMaps.keySet();
            final List<String> keys = new ArrayList<String>(set);
            Collections.sort(keys);

            String lable = "";
            String value = "";
            final StringBuffer text = new StringBuffer();
            for (int j = 0; j < keys.size(); j++) {
                lable = keys.get(j);
                value = argMaps.get(lable);
                text.append("&" + lable + "=" + value);
            }
            text.append(key);
            return myMD5Encode(text.substring(1, text.length()));
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    // 令牌算法（拼接#gameKey）
    public static String genTokenCH(final Map<String, String> argMaps,
            final String key) {
        try {
            final Set<String> set = argMaps.keySet();
            final List<String> keys = new ArrayList<String>(set);
            Collections.sort(keys);

            String lable = "";
            String value = "";
            final StringBuffer text = new StringBuffer();
            for (int j = 0; j < keys.size(); j++) {
                lable = keys.get(j);
                value = argMaps.get(lable);
                text.append("&" + lable + "=" + value);
            }

            text.append("#gameKey=" + key);
            return getmd5(text.substring(1, text.length()));
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取MD5
     */
    public static String getmd5(final String input) {
        byte[] bytes = null;
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            bytes = md.digest(input.getBytes("UTF-8"));
        } catch (final NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (final UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        final StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            // Integer.toHexString omits a leading zero, so a byte such as 0x0a would give only "a"
            // without this pad.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Uses the same digest and hex steps as getmd5, so both return identical output for the same
     * input.
     */
    public static String hisensemd5(final String input) {
        byte[] bytes = null;
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            bytes = md.digest(input.getBytes("UTF-8"));
        } catch (final NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (final UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        final StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    // 取密钥的前4位和后4位组成8位DES密钥
    public static String interception(final String sKey) {
        // Example: "abcdefghij" gives "abcdghij". Keys of 4 to 7 characters overlap, so "abcdef"
        // gives "abcdcdef". A key shorter than 4 throws StringIndexOutOfBoundsException.
        final String subkey = sKey.substring(0, 4)
                + sKey.substring(sKey.length() - 4);
        return subkey;
    }

    public static String myMD5Encode(final String value) {
        String bizpwd = null;
        try {
            // If hashing throws after this copy, the input text itself is returned; a null value
            // returns null.
            bizpwd = new String(value);
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            bizpwd = bytesToHex(md5.digest(bizpwd.getBytes()));
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return bizpwd;
    }

    public static String myMD5Encode(final String value, final String charsetName) {
        String bizpwd = null;
        try {
            bizpwd = new String(value);
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A null or empty charsetName falls back to the platform default. An unsupported
            // charset is caught, and the unhashed text comes back.
            if (charsetName == null || "".equals(charsetName)) {
                bizpwd = bytesToHex(md5.digest(bizpwd.getBytes()));
            } else {
                bizpwd = bytesToHex(md5.digest(bizpwd.getBytes(charsetName)));
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return bizpwd;
    }

    public static String replaceDecryptDesString(final String decryptStr) {
        return decryptStr.replace("-", "+").replace("_", "/");
    }

    // 规则签名校验
    public static boolean verifySign(final Map<String, String> argMaps,
            final String key, final String gameid) {

        // The caller's map is changed: sign and randomnum are removed from it. An unmodifiable map
        // throws, and that is caught as false.
        if (argMaps == null) {
            return false;
        }

        try {
            final String requestSign = argMaps.get("sign");

            // sign和randomnum不参与签名
            argMaps.remove("sign");
            argMaps.remove("randomnum");

            // 拼装签名数据
            final StringBuffer toSignB = new StringBuffer();
            final ArrayList<String> lists = new ArrayList<String>(
                    argMaps.keySet());

            Collections.sort(lists);
            // 遍历排序后的字典，将所有参数按"key=value"格式拼接在一起
            int i = 0;
            String value = "";
            for (int j = 0; j < lists.size(); j++) {
                final String lable = lists.get(j);
                value = argMaps.get(lable);
                toSignB.append((i == 0 ? "" : "&") + lable + "=" + value);
                i++;
            }

            /**
             * 生成sign
             */
            // 拼接平台密钥
            toSignB.append("&key=" + key);

            // Builds the same string as doSign, but hashes it through MD5Util and compares it
            // case-sensitively. A missing sign gives null, which never equals the hash.
            String md5KeyValue = MD5Util.MD5Encode(toSignB.toString(), "UTF-8");
            md5KeyValue = md5KeyValue.toUpperCase();

            return md5KeyValue.equals(requestSign);
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
