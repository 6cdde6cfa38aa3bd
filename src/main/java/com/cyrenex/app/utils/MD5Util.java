/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.cyrenex.app.utils;

import java.security.MessageDigest;

/**
 * 请求签名用的 MD5（小写十六进制）
 */
public final class MD5Util {

    public static String MD5Encode(String origin, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = charsetName == null || charsetName.isEmpty()
                    ? md.digest(origin.getBytes()) : md.digest(origin.getBytes(charsetName));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255 and %02x pads to two digits: byte -1 gives "ff", byte 10
                // gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // An unsupported charset or a missing algorithm gives null.
            return null;
        }
    }
}
