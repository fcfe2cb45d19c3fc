/*
 * Lazily created singleton that parses text into numbers, printing parse errors instead of
 * throwing them.
 */
package com.torroro.tssdk.util;

public class Converter {

    private Converter() {
    }

    private static Converter instance;

    public static Converter getInstance() {
        if (instance == null) {
            synchronized (Converter.class) {
                if (instance == null) {
                    instance = new Converter();
                }
            }
        }
        return instance;
    }

    //String 转 float
    public Float FloatConvert(String price) {
        Float resultPrice = null;
        try {
            // A null or non-numeric string, such as "abc", leaves the result null.
            resultPrice = Float.valueOf(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultPrice;
    }

    //String 转 Int
    public int IntConvert(String price) {
        int resultPrice = 0;
        try {
            // Anything that is not a whole number, such as "12.5" or null, yields 0, so a real 0
            // and a failed parse look the same.
            resultPrice = Integer.valueOf(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultPrice;
    }

}
