package com.zalmeno.blslib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 与 UTF-8 字符串互转。
 */
public class Base64Utils {

    private Base64Utils() {
    }

    /**
     * Decodes standard or URL-safe Base64, with or without "=" padding, such as one segment of a
     * token, into UTF-8 text.
     */
    public static String base64ToStr(String base64) {
        // Maps URL-safe '-' and '_' back to '+' and '/'. Padding example: "YWI" (3 chars) becomes
        // "YWI=". A length of 1 mod 4 gets "===", which the decoder rejects with
        // IllegalArgumentException. A null input throws NullPointerException.
        String str = base64.trim().replace('-', '+').replace('_', '/');
        while (str.length() % 4 != 0) {
            str += "=";
        }
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Standard Base64 of the UTF-8 bytes, on one line with padding.
     */
    public static String strToBase64(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
