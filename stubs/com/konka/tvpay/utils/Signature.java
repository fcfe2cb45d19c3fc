// Stand-in for the Konka TV pay SDK's order signer: real MD5 signature of the sorted parameters.
package com.konka.tvpay.utils;

import java.util.Map;
import java.util.TreeMap;

public class Signature {

    /**
     * Keys sorted, "k=v" joined by "&" (null or empty values skipped), then "&key=" + key;
     * returns the MD5 of that text in charset, as upper-case hex.
     */
    public static String doSign(Map<String, String> params, String key, String charset) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        text.append("&key=").append(key);
        return MD5Util.MD5Encode(text.toString(), charset).toUpperCase();
    }
}
